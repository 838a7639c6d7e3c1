package com.nd.sdp.android.uc.client.util;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Stand-in for the sign-in service's current user, read from the settings (uc_user_id, uc_nick_name).
 */
public class UCManagerUtil {
    public static long getUserId() {
        return Long.parseLong(AppFactory.instance().getEnvironment("uc_user_id"));
    }

    public static String getNickName() {
        return AppFactory.instance().getEnvironment("uc_nick_name");
    }
}
