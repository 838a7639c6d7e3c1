/*
 * Singleton store that forwards the received notices request to the API; nothing is cached, so
 * every subscription makes a new request.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.NoticeCountVo;

import rx.Observable;

public class GetNoticesStore extends BaseStore {
    private static final GetNoticesStore INSTANCE = new GetNoticesStore();

    public static GetNoticesStore get() {
        return INSTANCE;
    }

    public Observable<NoticeCountVo> receivedNotices() {
        return getApi().receivedNotices();
    }
}
