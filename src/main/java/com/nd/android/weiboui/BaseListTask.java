package com.nd.android.weiboui;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Loads one page of a list off the main thread. The id is the paging id: Long.MAX_VALUE asks for the
 * first page.
 */
public abstract class BaseListTask extends AsyncTask<Object, Void, Object> {

    protected Context context;
    protected long maxId;
    protected int pageSize = 20;
    protected Exception exception;
    protected long startTime = System.currentTimeMillis();

    public BaseListTask(Context context, long id) {
        this.context = context;
        this.maxId = id;
    }

    public boolean isFirstPage() {
        return maxId == Long.MAX_VALUE;
    }

    /** Runs tasks side by side, so a refresh never waits behind a running task. */
    public static void executeTask(BaseListTask task, Object... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
