/*
 * Loads one resource's detail from the gateway by id and emits it, mapped from JSON, as a
 * ResourceVo through an RxJava Observable.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.store;

import com.nd.ele.res.distribute.sdk.apirefactoring.module.ResourceVo;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Action1;

public class ResourceVoStore extends BaseStore {

    public ResourceVoStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates a new store per call; nothing is cached between calls.
     */
    public static ResourceVoStore get() {
        return new ResourceVoStore();
    }

    /**
     * res_id fills the resource_id path segment of the detail request.
     */
    public Observable<ResourceVo> getResDetail(String res_id) {
        return getMarketGatewayClientApi().getResDetail(res_id).doOnNext(new Action1<ResourceVo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(ResourceVo resourceVo) {

            }
        });
    }


}
