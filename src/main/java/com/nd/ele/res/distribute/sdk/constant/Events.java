/*
 * Holds event names as string constants so that the code posting an event and the code listening
 * for it compare the exact same text. The values differ in case, so they must be used through
 * these constants rather than retyped.
 */
package com.nd.ele.res.distribute.sdk.constant;

public interface Events {
    String APPRAISE_EVENT_NESTED_WJT = "APPRAISE_EVENT_NESTED_WJT";
    String APPRAISE_PRO_EVENT_COMMENT_SUCCESS = "APPRAISE_PRO_EVENT_COMMENT_SUCCESS";
    String APPRAISE_PRO_EVENT_HAVE_BEEN_COMMENTED = "APPRAISE_PRO_EVENT_HAVE_BEEN_COMMENTED";
    String ELE_RES_DIS_REFRESH_DETAIL = "ele_res_dis_refresh_detail";
    String ELE_RES_DIS_REFRESH_USER_COMMENT = "ele_res_dis_refresh_user_comment";
    String ELE_RES_DIS_REFRESH_USER_COMMENT_REFRESH = "ele_res_dis_refresh_user_comment_refresh";
    String ELE_RES_DIS_REFRESH_USER_LIKE = "ele_res_dis_refresh_user_like";
    String ELE_RES_EVENT_ON_COMMENT_SUCCESS = "ELE_RES_EVENT_ON_COMMENT_SUCCESS";
}
