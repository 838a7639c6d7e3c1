package com.nd.ele.res.distribute.sdk.request.exception;

/**
 * A system error: an HTTP or unexpected failure, or an unreadable answer.
 */
public class SysException extends RuntimeException {

    public SysException(String message) {
        super(message);
    }
}
