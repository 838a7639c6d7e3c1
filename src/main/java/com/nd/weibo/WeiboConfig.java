package com.nd.weibo;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * The microblog settings: the org, the virtual org and the scope of the microblog lists.
 */
public class WeiboConfig {

    public static long getOrgId() {
        return Long.parseLong(AppFactory.instance().getEnvironment("weibo_org_id"));
    }

    public static long getVirtualOrgId() {
        return Long.parseLong(AppFactory.instance().getEnvironment("weibo_virtual_org_id"));
    }

    public static MicroblogScope getScope() {
        return new MicroblogScope(AppFactory.instance().getEnvironment("weibo_scope_type"),
                AppFactory.instance().getEnvironment("weibo_scope_id"));
    }
}
