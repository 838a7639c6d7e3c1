package com.nd.sdp.android.appraise.model.appraisal;

/**
 * An appraisal comment that was added: the appraisal it belongs to and its text.
 */
public class AppraisalInfo {
    private String mAppraisalId;
    private String mContent;

    public AppraisalInfo(String appraisalId, String content) {
        mAppraisalId = appraisalId;
        mContent = content;
    }

    public String getAppraisalId() {
        return mAppraisalId;
    }

    public String getContent() {
        return mContent;
    }
}
