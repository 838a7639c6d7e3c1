package com.nd.android.weiboui.utils.weibo;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

public class WeiboActivityUtils {
    private static final String USER_PAGE = "cmp://com.nd.android.weiboui/user_page?uid=";

    /** Opens the user's microblog home page through the host's page router. */
    public static void openUserPage(Context context, long uid) {
        AppFactory.instance().getIApfPage().goPage(context, USER_PAGE + uid);
    }
}
