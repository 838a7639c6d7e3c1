package com.nd.hy.android.elearning.eleassist.component.module;

/**
 * 学生待完成作业数
 */
public class HomeWorkVo {
    private int todo;

    public int getTodo() {
        return todo;
    }
}
