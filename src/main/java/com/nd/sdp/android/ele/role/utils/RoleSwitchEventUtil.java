/*
 * Sends role events to other components through the host's AppFactory: postEvent carries the new
 * role under the key "role", while postEventAfterLoginRole carries an empty map.
 */
package com.nd.sdp.android.ele.role.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 通过宿主的事件通知其它组件角色已切换
 */
public class RoleSwitchEventUtil {

    public static final String EVENT_ROLE_SWITCH = "event_ele_role_switch";
    public static final String EVENT_AFTER_LOGIN_ROLE = "event_ele_role_after_login";

    public static void postEvent(Context context, String role) {
        MapScriptable param = new MapScriptable();
        param.put("role", role);
        // Goes through triggerEventSync, so any listener on the host side receives the role string
        // exactly as the caller passed it.
        AppFactory.instance().triggerEventSync(context, EVENT_ROLE_SWITCH, param);
    }

    public static void postEventAfterLoginRole(Context context) {
        AppFactory.instance().triggerEventSync(context, EVENT_AFTER_LOGIN_ROLE, new MapScriptable());
    }
}
