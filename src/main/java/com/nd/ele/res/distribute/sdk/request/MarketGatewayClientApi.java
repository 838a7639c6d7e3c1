/*
 * Declares the market gateway endpoints as a Retrofit 1 interface whose methods each return an
 * RxJava Observable. They cover resource detail, the paged user list for a counter type, reporting
 * a behavior, and download verification. Retrofit builds the implementation, filling each
 * {placeholder} in a path template from the argument annotated with the matching name and
 * appending @Query arguments to the URL.
 */
package com.nd.ele.res.distribute.sdk.request;

import com.nd.ele.res.distribute.sdk.apirefactoring.module.PagerResultUcUserDisplayFacade;
import com.nd.ele.res.distribute.sdk.apirefactoring.module.ResourceVo;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface MarketGatewayClientApi {

    /**
     * These names must equal the braces in the path templates and the query keys the server
     * expects. For example, RES_ID fills {resource_id}, and PAGE_NO turns pageNo 2 into page_no=2.
     */
    String RES_ID = "resource_id";
    String USER_TYPE = "user_type";
    String PAGE_NO = "page_no";
    String PAGE_SIZE = "page_size";
    String COUNTER_TYPE = "counter_type";
    String COUNTER_FUNC = "counter_func";

    /**
     * 获取云课云资源的详情接口
     */
    @GET("/v1/resources/{resource_id}")
    Observable<ResourceVo> getResDetail(
            @Path(RES_ID) String resourceId);

    /**
     * 获取用户行为列表
     */
    @GET("/v1/resources/{resource_id}/{counter_type}/users/search")
    Observable<PagerResultUcUserDisplayFacade> getBehaviorUserList(
            @Path(RES_ID) String resourceId,
            @Path(COUNTER_TYPE) String counterType,
            @Query(PAGE_NO) int pageNo,
            @Query(PAGE_SIZE) int pageSize,
            @Query(USER_TYPE) String userType);

    /**
     * 上报用户行为
     */
    @POST("/v1/{counter_type}/{counter_func}/users/resources")
    Observable<Void> reportUserBehavior(
            @Path(COUNTER_TYPE) String counterType,
            @Path(COUNTER_FUNC) String counterFunc,
            @Body List<String> counterReportPostData);

    /**
     * 下载校验
     */
    @GET("/v1/resources/{resource_id}/download")
    Observable<Map<String, Object>> downloadVerify(
            @Path(RES_ID) String resourceId);
}
