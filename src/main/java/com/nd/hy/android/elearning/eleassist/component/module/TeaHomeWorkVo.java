/*
 * Response of the teacher unreviewed homework request; count stays 0 if absent.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

/**
 * 老师待批改作业数
 */
public class TeaHomeWorkVo {
    private int count;

    public int getCount() {
        return count;
    }
}
