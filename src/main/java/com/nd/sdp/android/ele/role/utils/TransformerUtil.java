/*
 * Provides an RxJava 1 transformer that replaces each upstream item with the logged-in user's id
 * as a string; errors and completion pass through map unchanged.
 */
package com.nd.sdp.android.ele.role.utils;

import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import rx.Observable;
import rx.functions.Func1;

public class TransformerUtil {

    /**
     * 换成当前登录用户的 uid
     */
    public static <T> Observable.Transformer<T, String> getUidTransformer() {
        return new Observable.Transformer<T, String>() {
            @Override
            public Observable<String> call(Observable<T> observable) {
                return observable.map(new Func1<T, String>() {
                    @Override
                    public String call(T t) {
                        // The item itself is ignored, and the id is read at each emission rather
                        // than once when the transformer is built.
                        return String.valueOf(UCManagerUtil.getUserId());
                    }
                });
            }
        };
    }
}
