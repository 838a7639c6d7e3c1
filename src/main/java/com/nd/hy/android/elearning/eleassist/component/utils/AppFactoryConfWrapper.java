/*
 * Reads the per-role notice module switches from the app factory environment, one fixed key per
 * role, parsed as booleans.
 */
package com.nd.hy.android.elearning.eleassist.component.utils;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 应用工厂里配置的开关：各角色主页是否显示通知等模块
 */
public class AppFactoryConfWrapper {

    public static boolean getTeacherShowNoticeModuleFromSdp() {
        return getFlag("ele_assist_teacher_show_notice_module");
    }

    public static boolean getStudentShowNoticeModuleFromSdp() {
        return getFlag("ele_assist_student_show_notice_module");
    }

    public static boolean getGuardianShowNoticeModuleFromSdp() {
        return getFlag("ele_assist_guardian_show_notice_module");
    }

    private static boolean getFlag(String key) {
        // parseBoolean returns true only for the text true, in any letter case, so a missing
        // (null) or any other value turns the module off.
        return Boolean.parseBoolean(AppFactory.instance().getEnvironment(key));
    }
}
