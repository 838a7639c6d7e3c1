/*
 * Holds the join and create class switches as ints; both read 0 when they were never set.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

/**
 * 班级设置：1 表示开放加入/创建班级入口
 */
public class ClassProjectsSettingsVo {
    private int thirdClassJoin;
    private int thirdClassCreate;

    public int getThirdClassJoin() {
        return thirdClassJoin;
    }

    public int getThirdClassCreate() {
        return thirdClassCreate;
    }
}
