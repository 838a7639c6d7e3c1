/*
 * Singleton store that passes the five string parameters of the evaluation query to the API
 * unchanged and caches nothing, so every subscription makes a new request.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.EvaluationListVo;

import rx.Observable;

/**
 * 孩子在一段日期(yyyy-MM-dd)内的课堂评价
 */
public class GetEvaluationsStore extends BaseStore {
    private static final GetEvaluationsStore INSTANCE = new GetEvaluationsStore();

    public static GetEvaluationsStore get() {
        return INSTANCE;
    }

    public Observable<EvaluationListVo> getEvaluations(String childId, String start, String end, String offset, String limit) {
        return getApi().getEvaluations(childId, start, end, offset, limit);
    }
}
