package com.nd.ele.res.distribute.sdk.request.exception;

import com.nd.ele.res.distribute.sdk.request.common.ErrorEntry;

import retrofit.RetrofitError;

/**
 * HTTP 500 with an error body; the Retrofit error is the cause.
 */
public class InternalServerException extends RuntimeException {

    private final ErrorEntry mErrorEntry;

    public InternalServerException(String message, ErrorEntry errorEntry, RetrofitError cause) {
        super(message, cause);
        mErrorEntry = errorEntry;
    }
}
