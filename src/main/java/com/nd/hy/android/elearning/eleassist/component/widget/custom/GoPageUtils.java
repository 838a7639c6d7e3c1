/*
 * A single enum instance that hands a context and page address straight to the app factory's page
 * router.
 */
package com.nd.hy.android.elearning.eleassist.component.widget.custom;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 通过应用工厂的页面路由打开页面(cmp://、local:// 地址)
 */
public enum GoPageUtils {
    INSTANCE;

    public void goPage(Context context, String pageUrl) {
        AppFactory.instance().goPage(context, pageUrl);
    }
}
