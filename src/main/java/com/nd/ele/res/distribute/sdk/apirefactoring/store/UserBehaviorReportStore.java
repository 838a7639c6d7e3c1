/*
 * Reports a user behavior against a list of resources by forwarding to the gateway's POST
 * endpoint. The Observable carries no value, so callers only learn of completion or an error.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.store;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

/**
 * 上报用户行为
 */

public class UserBehaviorReportStore extends BaseStore {

    public UserBehaviorReportStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UserBehaviorReportStore get() {
        return new UserBehaviorReportStore();
    }

    public Observable<Void> reportUserBehavior(String counterType,
                                               String counterFunc,
                                               List<String> idList) {

        // idList is sent as the JSON request body, while counterType and counterFunc become path
        // segments.
        return getMarketGatewayClientApi().reportUserBehavior(counterType, counterFunc, idList);
    }

}
