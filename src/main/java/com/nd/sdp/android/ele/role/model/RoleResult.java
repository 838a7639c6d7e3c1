/*
 * Response of the role-state call, read through isSetting.
 */
package com.nd.sdp.android.ele.role.model;

/**
 * 用户的角色状态：是否已设置过角色
 */
public class RoleResult {

    private boolean setting;

    public boolean isSetting() {
        return setting;
    }
}
