/*
 * Holds shared string constants used as keys, plus one formatted address template.
 */
package com.nd.ele.res.distribute.sdk.constant;

public interface BundleKey {
    String FRAME_LAYOUT_ID = "FRAME_LAYOUT_ID";
    String FRAGMENT_MANAGER = "FRAGMENT_MANAGER";
    String COMMODITY_ID = "commodity_id";
    String BIZ_ID = "biz_id";
    String OBJECT_ID = "object_id";
    String COMMODITY_NAME = "commodity_name";
    String CONTENT = "content";
    String HAVE_BEEN_COMMENTED = "have_been_commented";
    String BASE_QUESTION_PLAYER_H5_URL = "base_question_player_h5_url";
    /**
     * A format pattern with two positional arguments, filled with String.format: %1$s takes the
     * feedback code and %2$s the data.
     */
    String CMP_FEEDBACK = "cmp://com.nd.sdp.component.elearning-feedback-comp/feedback?feedbackCode=%1$s&data=%2$s";
}
