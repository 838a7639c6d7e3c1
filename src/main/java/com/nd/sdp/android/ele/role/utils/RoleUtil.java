/*
 * Filters server role names down to the known set.
 */
package com.nd.sdp.android.ele.role.utils;

public class RoleUtil {

    /**
     * 服务端返回的角色名不是已知角色时当作未设置，返回空串
     */
    public static String checkRole(String role) {
        for (String known : UserRoleUtil.ROLES) {
            if (known.equalsIgnoreCase(role)) {
                // The match ignores case but returns the input as given, so "teacher" stays
                // lowercase; null matches nothing and yields "".
                return role;
            }
        }
        return "";
    }
}
