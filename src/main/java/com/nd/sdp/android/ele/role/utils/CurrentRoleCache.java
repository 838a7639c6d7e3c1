/*
 * Keeps the current role in two public static fields and, separately, stores each user's role code
 * in private shared preferences keyed by the user id as text. getName maps the stored code to a
 * display string.
 */
package com.nd.sdp.android.ele.role.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.app.factory.bbjz.R;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 当前角色：内存中一份，另按用户保存在本地
 */
public class CurrentRoleCache {

    private static final String PREFS = "ele_role_current_role";
    /**
     * This array is indexed in step with UserRoleUtil.ROLES, so both arrays must keep the same
     * order.
     */
    private static final int[] NAMES = {R.string.ele_role_teacher_name, R.string.ele_role_student_name,
            R.string.ele_role_parent_name, R.string.ele_role_manager_name};

    public static String currentRole;
    public static String currentName;

    public static String getRole(long uid) {
        return prefs().getString(String.valueOf(uid), null);
    }

    /**
     * 本地保存的角色的显示名
     */
    public static String getName(long uid) {
        String role = getRole(uid);
        for (int i = 0; i < UserRoleUtil.ROLES.length; i++) {
            // The match ignores case; a user with nothing stored gets null, and so does an unknown
            // code.
            if (UserRoleUtil.ROLES[i].equalsIgnoreCase(role)) {
                return AppContextUtils.getContext().getString(NAMES[i]);
            }
        }
        return null;
    }

    public static void save(long uid, String role) {
        prefs().edit().putString(String.valueOf(uid), role).apply();
    }

    private static SharedPreferences prefs() {
        return AppContextUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
