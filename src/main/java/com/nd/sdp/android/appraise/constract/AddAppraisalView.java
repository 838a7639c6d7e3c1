package com.nd.sdp.android.appraise.constract;

import com.nd.sdp.android.appraise.base.CustomLemonView;

/**
 * Result of sending a new appraisal.
 */
public interface AddAppraisalView extends CustomLemonView {

    void sendSuccess();

    void sendFail(String msg);
}
