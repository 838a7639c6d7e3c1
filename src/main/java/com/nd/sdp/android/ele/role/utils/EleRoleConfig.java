/*
 * Reads the tenant code and the customer service phone and id for the role pages from the app
 * factory environment on each call, with no caching.
 */
package com.nd.sdp.android.ele.role.utils;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 角色选择的配置项
 */
public class EleRoleConfig {

    public static String getTenantCode() {
        return AppFactory.instance().getEnvironment("ele_role_tenant_code");
    }

    public static String getCustomerServicePhone() {
        return AppFactory.instance().getEnvironment("ele_role_customer_service_phone");
    }

    public static String getCustomerServiceuid() {
        return AppFactory.instance().getEnvironment("ele_role_customer_service_uid");
    }
}
