/*
 * Holds a section's type and two lists of SectionDataList items, one for the section and one for
 * the window; a list that was never set is null.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import java.util.List;

/**
 * 频道的一个版块：type 1 横向滑动(老师/学生主页为 banner)，2 橱窗，3 推广
 */
public class ChannelSectionVo {
    private int type;
    private List<SectionDataList> sectionDataList;
    private List<SectionDataList> windowDataList;

    public int getType() {
        return type;
    }

    public List<SectionDataList> getSectionDataList() {
        return sectionDataList;
    }

    public List<SectionDataList> getWindowDataList() {
        return windowDataList;
    }
}
