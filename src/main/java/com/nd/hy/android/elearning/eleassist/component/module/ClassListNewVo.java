/*
 * Holds the user's classes as a list of ClassNewVo items.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import java.util.List;

public class ClassListNewVo {
    private List<ClassNewVo> items;

    public List<ClassNewVo> getItems() {
        return items;
    }
}
