package com.nd.ele.res.distribute.sdk.request.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The error body the gateway sends with a failure.
 */
public class ErrorEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
