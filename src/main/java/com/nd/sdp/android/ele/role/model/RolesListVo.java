/*
 * Response of the roles list call: a list of roles, each reduced to its numeric type; undeclared
 * fields are ignored by the converter.
 */
package com.nd.sdp.android.ele.role.model;

import java.util.List;

/**
 * 租户开放的角色列表
 */
public class RolesListVo {

    private List<Roles> roles;

    public List<Roles> getRoles() {
        return roles;
    }

    public static class Roles {

        /**
         * 1 老师, 2 学生, 3 家长, 5 管理员
         */
        private int roleType;

        public int getRoleType() {
            return roleType;
        }
    }
}
