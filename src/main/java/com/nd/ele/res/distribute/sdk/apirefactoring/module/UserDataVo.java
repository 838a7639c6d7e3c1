package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import java.io.Serializable;

/**
 * The "user_data" part of a resource detail.
 */
public class UserDataVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
