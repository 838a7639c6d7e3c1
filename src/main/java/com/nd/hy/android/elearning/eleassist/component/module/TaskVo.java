/*
 * Response of the unfinished tasks request; total stays 0 if the key is absent.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

/**
 * 学生未完成任务数
 */
public class TaskVo {
    private int total;

    public int getTotal() {
        return total;
    }
}
