/*
 * Holds one user's id and display name, which Jackson reads from "user_id" and "display_name". A
 * missing user_id leaves the id at 0.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One user of a {@link PagerResultUcUserDisplayFacade} page, as shown.
 */
public class UcUserDisplayFacade implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("display_name")
    private String displayName;

    public long getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
