/*
 * Singleton store for the current guardian's children: getGuardiansInfo caches each successful
 * response under guardian_children, and bindGuardianDetailListVo replays the latest one once,
 * emitting nothing before the first success.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.GuardianDetailList;

import rx.Observable;

/**
 * 当前监护人的孩子
 */
public class GetNewGuardiansInfoStore extends BaseStore {
    private static final GetNewGuardiansInfoStore INSTANCE = new GetNewGuardiansInfoStore();

    public static GetNewGuardiansInfoStore get() {
        return INSTANCE;
    }

    public Observable<GuardianDetailList> getGuardiansInfo() {
        return save("guardian_children", getApi().getGuardiansInfo());
    }

    public Observable<GuardianDetailList> bindGuardianDetailListVo() {
        return bind("guardian_children");
    }
}
