package com.nd.sdp.android.appraise.model.dto;

/**
 * The appraisal templates a write-appraisal page shows.
 */
public class AppraiseTemplates {
}
