/*
 * Returns the student and teacher homework observables from getApi() as they are, through one
 * shared store, adding no caching or scheduling.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.HomeWorkVo;
import com.nd.hy.android.elearning.eleassist.component.module.TeaHomeWorkVo;

import rx.Observable;

public class GetHomeWorkStore extends BaseStore {
    /**
     * Made when the class loads, so get() needs no lock.
     */
    private static final GetHomeWorkStore INSTANCE = new GetHomeWorkStore();

    public static GetHomeWorkStore get() {
        return INSTANCE;
    }

    public Observable<HomeWorkVo> getStuHomeWork() {
        return getApi().getStuHomeWork();
    }

    public Observable<TeaHomeWorkVo> getTeaHomeworks() {
        return getApi().getTeaHomeworks();
    }
}
