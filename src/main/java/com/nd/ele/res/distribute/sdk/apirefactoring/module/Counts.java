package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import java.io.Serializable;

/**
 * The "counts" part of a resource detail.
 */
public class Counts implements Serializable {

    private static final long serialVersionUID = 1L;
}
