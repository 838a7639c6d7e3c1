/*
 * Response body of the guardian children request: a list of child entries filled by Jackson.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import java.util.List;

public class GuardianDetailList {
    private List<GuardianDetailVo> items;

    public List<GuardianDetailVo> getItems() {
        return items;
    }
}
