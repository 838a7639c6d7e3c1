package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import java.io.Serializable;

/**
 * The "resource" part of a resource detail.
 */
public class ResourceInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
