package com.nd.hy.android.elearning.eleassist.component.module;

/**
 * 用户所在的一个班级(主页只看有没有班级)
 */
public class ClassNewVo {
}
