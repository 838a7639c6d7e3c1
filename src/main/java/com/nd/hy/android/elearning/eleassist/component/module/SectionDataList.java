/*
 * One item of a channel section, filled by Jackson; the channel list loads mobilePictureUrl into
 * an image, and a click opens pageUrl only when it is not blank.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

/**
 * 版块中的一项：图片、资源类型和点击打开的页面
 */
public class SectionDataList {
    private String mobilePictureUrl;
    private String resourceType;
    private String pageUrl;

    public String getMobilePictureUrl() {
        return mobilePictureUrl;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
