package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the users behind a resource counter.
 */
public class PagerResultUcUserDisplayFacade implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    private List<UcUserDisplayFacade> items;

    /**
     * All the users behind the counter, not only this page's.
     */
    public int getCount() {
        return count;
    }

    public List<UcUserDisplayFacade> getItems() {
        return items;
    }
}
