package com.nd.ele.res.distribute.sdk.request.exception;

import retrofit.RetrofitError;

/**
 * The server could not be reached; the Retrofit error is the cause.
 */
public class NetErrorException extends RuntimeException {

    public NetErrorException(String message, RetrofitError cause) {
        super(message, cause);
    }
}
