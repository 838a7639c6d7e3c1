package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import java.io.Serializable;

/**
 * One page of the users behind a resource counter.
 */
public class PagerResultUcUserDisplayFacade implements Serializable {

    private static final long serialVersionUID = 1L;
}
