/*
 * Gives read access to the summary's details, kept as untyped objects.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import java.util.List;

/**
 * 孩子的课堂测评汇总
 */
public class AssessmentSummariesVo {
    private List<Object> details;

    public List<Object> getDetails() {
        return details;
    }
}
