package com.nd.ele.res.distribute.sdk.request.exception;

/**
 * A business error: the server's message for an answer that could not be read.
 */
public class BizException extends RuntimeException {

    public BizException(String message) {
        super(message);
    }
}
