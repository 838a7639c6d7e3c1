/*
 * Singleton store for a child's lesson assessment summaries; it forwards the call to the API and
 * caches nothing, so there is nothing to bind.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.AssessmentSummariesVo;

import rx.Observable;

public class GetAnalysisStore extends BaseStore {
    private static final GetAnalysisStore INSTANCE = new GetAnalysisStore();

    public static GetAnalysisStore get() {
        return INSTANCE;
    }

    public Observable<AssessmentSummariesVo> getLessonAssessmentSummaries(String childId) {
        return getApi().getLessonAssessmentSummaries(childId);
    }
}
