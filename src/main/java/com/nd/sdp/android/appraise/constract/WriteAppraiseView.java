/*
 * The callbacks a presenter uses to report back to the appraisal-writing screen: results of
 * editing and committing, template loading states, and upload-session retrieval.
 */
package com.nd.sdp.android.appraise.constract;

import com.nd.sdp.android.appraise.base.CustomLemonView;
import com.nd.sdp.android.appraise.model.dto.AppraiseTemplates;
import com.nd.sdp.android.appraise.model.dto.UploadSessionInfo;

public interface WriteAppraiseView extends CustomLemonView {

    void editAppraiseSuccess();

    /**
     * Receives the throwable from the failed edit request so the view can choose the message.
     */
    void editAppraiseFailed(Throwable e);

    void show(AppraiseTemplates appraiseTemplates);

    void showLoading();

    void showError();

    /**
     * Hands over the session obtained before an upload.
     */
    void getUploadSessionSuccess(UploadSessionInfo uploadSessionInfo);

    void commitAppraiseSuccess();

    void commitAppraiseFailed(Throwable e);
}
