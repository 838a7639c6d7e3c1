package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import java.io.Serializable;

/**
 * The "commodity" part of a resource detail.
 */
public class CommodityVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
