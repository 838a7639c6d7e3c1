/*
 * Asks the market gateway to verify a download for one resource id and hands back the response as
 * a loosely typed key-value map.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.store;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import rx.Observable;

public class DownLoadVerifyStore extends BaseStore {

    public DownLoadVerifyStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each call builds a fresh store rather than sharing one.
     */
    public static DownLoadVerifyStore get() {
        return new DownLoadVerifyStore();
    }


    public Observable<Map<String, Object>> downloadVerify(String res_id) {
        return getMarketGatewayClientApi().downloadVerify(res_id);
    }
}
