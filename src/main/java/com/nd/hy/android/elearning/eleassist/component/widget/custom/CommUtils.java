/*
 * Shared click handling for section items: the item's page URL goes to GoPageUtils, and a blank
 * URL, including null, does nothing.
 */
package com.nd.hy.android.elearning.eleassist.component.widget.custom;

import android.content.Context;

import com.nd.hy.android.elearning.eleassist.component.module.SectionDataList;
import com.nd.hy.android.elearning.eleassist.component.utils.StringUtil;

public class CommUtils {

    /**
     * 打开版块中一项的页面，没有页面地址的项不响应
     */
    public static void onSectionDataClick(Context context, SectionDataList sectionData) {
        if (StringUtil.isNotBlank(sectionData.getPageUrl())) {
            GoPageUtils.INSTANCE.goPage(context, sectionData.getPageUrl());
        }
    }
}
