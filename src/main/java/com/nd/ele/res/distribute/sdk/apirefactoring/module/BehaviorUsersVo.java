package com.nd.ele.res.distribute.sdk.apirefactoring.module;

import java.io.Serializable;

/**
 * The "behavior_users" part of a resource detail.
 */
public class BehaviorUsersVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
