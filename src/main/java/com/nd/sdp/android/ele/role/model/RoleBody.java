/*
 * Holds the role name sent as the request body when a role is first set.
 */
package com.nd.sdp.android.ele.role.model;

/**
 * 设置角色的请求体
 */
public class RoleBody {

    private String roleName;

    public RoleBody(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }
}
