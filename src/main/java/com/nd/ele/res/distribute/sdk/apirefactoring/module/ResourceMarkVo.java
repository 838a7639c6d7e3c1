package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import java.io.Serializable;

/**
 * One of the "resource_marks" of a resource detail.
 */
public class ResourceMarkVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
