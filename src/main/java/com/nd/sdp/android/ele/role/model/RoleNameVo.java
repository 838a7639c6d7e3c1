/*
 * Response of the get-role call; its public field receives the role name.
 */
package com.nd.sdp.android.ele.role.model;

/**
 * 用户当前的角色
 */
public class RoleNameVo {

    public String roleName;
}
