/*
 * Response of the received notices request, kept as a list of untyped items.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import java.util.List;

/**
 * 收到的通知公告
 */
public class NoticeCountVo {
    private List<Object> items;

    public List<Object> getItems() {
        return items;
    }
}
