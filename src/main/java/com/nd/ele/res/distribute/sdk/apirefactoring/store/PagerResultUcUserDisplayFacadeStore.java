/*
 * Fetches one page of the users recorded against a resource for a given counter type. The
 * arguments pass straight through to the gateway client inherited from BaseStore. The store adds
 * no paging logic, so page bounds and size limits are whatever the server accepts.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.store;

import com.nd.ele.res.distribute.sdk.apirefactoring.module.PagerResultUcUserDisplayFacade;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * 获取用户行为列表
 */

public class PagerResultUcUserDisplayFacadeStore extends BaseStore{
    public PagerResultUcUserDisplayFacadeStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a new instance on every call, so nothing set on one store carries over to the next
     * request.
     */
    public static PagerResultUcUserDisplayFacadeStore get() {
        return new PagerResultUcUserDisplayFacadeStore();
    }

    /**
     * resourceId and counterType become path segments. pageNo, pageSize and userType are sent
     * unchanged as query parameters.
     */
    public Observable<PagerResultUcUserDisplayFacade> getBehaviorUserList(String resourceId,
                                                                          String counterType,
                                                                          int pageNo,
                                                                          int pageSize,
                                                                          String userType) {
        return getMarketGatewayClientApi().getBehaviorUserList(resourceId, counterType, pageNo, pageSize, userType);
    }
}
