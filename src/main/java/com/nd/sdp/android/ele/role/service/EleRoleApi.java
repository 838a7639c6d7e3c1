/*
 * Retrofit description of the role service. Three GET calls read the tenant's roles, a user's role
 * state and a user's role name, and two write calls change or first set a role. Every call passes
 * the tenant code as a query parameter and returns an Observable.
 */
package com.nd.sdp.android.ele.role.service;

import com.nd.sdp.android.ele.role.model.RoleBody;
import com.nd.sdp.android.ele.role.model.RoleNameVo;
import com.nd.sdp.android.ele.role.model.RoleResult;
import com.nd.sdp.android.ele.role.model.RolesListVo;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 角色服务接口
 */
public interface EleRoleApi {

    @GET("/v1/roles")
    Observable<RolesListVo> getRoleSList(@Query("tenant_code") String tenantCode);

    @GET("/v1/users/{uid}/role/state")
    Observable<RoleResult> getRoleState(@Path("uid") String uid, @Query("tenant_code") String tenantCode);

    /**
     * Here the user id is a long, while the state and set-role calls take it as a string.
     */
    @GET("/v1/users/{uid}/role")
    Observable<RoleNameVo> getRoleName(@Path("uid") long uid, @Query("tenant_code") String tenantCode);

    /**
     * 修改当前用户的角色
     */
    @FormUrlEncoded
    @PUT("/v1/users/role")
    Observable<String> setRole(@Field("role_name") String roleName, @Query("tenant_code") String tenantCode);

    /**
     * 为用户设置角色（尚未设置过时）
     */
    @POST("/v1/users/{uid}/role")
    Observable<String> setAdminRole(@Path("uid") String uid, @Query("tenant_code") String tenantCode, @Body RoleBody body);
}
