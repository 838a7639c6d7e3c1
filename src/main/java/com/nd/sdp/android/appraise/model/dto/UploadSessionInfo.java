package com.nd.sdp.android.appraise.model.dto;

/**
 * The upload session a write-appraisal page uploads pictures with.
 */
public class UploadSessionInfo {
}
