/*
 * Response body of the evaluations request; Jackson fills items, kept as untyped objects.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import java.util.List;

/**
 * 孩子的课堂评价
 */
public class EvaluationListVo {
    private List<Object> items;

    public List<Object> getItems() {
        return items;
    }
}
