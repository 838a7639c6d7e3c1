/*
 * Holds a resource's id and title, which Jackson reads from the "id" and "title" keys into the
 * private fields; the getters give read-only access.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The "resource" part of a resource detail.
 */
public class ResourceInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("title")
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
