/*
 * Maps page row indices to role names.
 */
package com.nd.sdp.android.ele.role.utils;

/**
 * 角色名，顺序与页面的行一致：老师、学生、家长、管理员
 */
public class UserRoleUtil {

    public static final String[] ROLES = {"TEACHER", "STUDENT", "PARENT", "MANAGER"};

    public static String getRoleName(int index) {
        // Indices outside 0..3 throw ArrayIndexOutOfBoundsException.
        return ROLES[index];
    }
}
