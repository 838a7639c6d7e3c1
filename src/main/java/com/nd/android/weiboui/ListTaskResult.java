/*
 * Carries one page load's outcome from the background work to the main thread. isSuccess is true
 * exactly when no exception was given, whatever the data holds.
 */
package com.nd.android.weiboui;

import com.nd.android.weiboui.bean.MicroblogInfoExtList;

/**
 * One page's outcome: the page, or the exception that stopped it.
 */
public class ListTaskResult {
    private MicroblogInfoExtList mData;
    private Exception mException;

    public ListTaskResult(MicroblogInfoExtList data, Exception exception) {
        mData = data;
        mException = exception;
    }

    public boolean isSuccess() {
        return mException == null;
    }

    public MicroblogInfoExtList getData() {
        return mData;
    }

    public Exception getException() {
        return mException;
    }
}
