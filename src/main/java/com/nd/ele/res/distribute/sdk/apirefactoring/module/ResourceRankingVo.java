package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import java.io.Serializable;

/**
 * The "resource_ranking" part of a resource detail.
 */
public class ResourceRankingVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
