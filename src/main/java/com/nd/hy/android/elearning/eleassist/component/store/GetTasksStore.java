/*
 * Singleton store that forwards the unfinished tasks request to the API without caching.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.TaskVo;

import rx.Observable;

public class GetTasksStore extends BaseStore {
    private static final GetTasksStore INSTANCE = new GetTasksStore();

    public static GetTasksStore get() {
        return INSTANCE;
    }

    public Observable<TaskVo> getUserTasks() {
        return getApi().getUserTasks();
    }
}
