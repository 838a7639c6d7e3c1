/*
 * Runtime exception that BaseStore's error handler builds from each failed Retrofit call, keeping
 * the message, the original error as cause, and its kind.
 */
package com.nd.hy.android.elearning.eleassist.component.request.exception;

import retrofit.RetrofitError;

/**
 * 助手接口请求失败，带上失败的种类(网络、HTTP、解析...)
 */
public class BizException extends RuntimeException {
    private final RetrofitError.Kind mErrorKind;

    public BizException(RetrofitError cause) {
        super(cause.getMessage(), cause);
        mErrorKind = cause.getKind();
    }

    public RetrofitError.Kind getErrorKind() {
        return mErrorKind;
    }
}
