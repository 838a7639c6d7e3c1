/*
 * Singleton store that pairs each request with a bind replaying its last success. The class
 * project settings share one key, while a child's classes are cached per child id.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.ClassProjectsSettingsVo;
import com.nd.hy.android.elearning.eleassist.component.module.StudentClassVo;

import rx.Observable;

/**
 * 班级设置和孩子的班级
 */
public class GetStudentClassStore extends BaseStore {
    private static final GetStudentClassStore INSTANCE = new GetStudentClassStore();

    public static GetStudentClassStore get() {
        return INSTANCE;
    }

    public Observable<ClassProjectsSettingsVo> getClassesProjectsSettings() {
        return save("projects_settings", getApi().getClassesProjectsSettings());
    }

    public Observable<ClassProjectsSettingsVo> bindProjectsSettingsVo() {
        return bind("projects_settings");
    }

    public Observable<StudentClassVo> getStudentClasses(String childId) {
        // The key includes childId, so e.g. child 42 is stored under student_classes_42 and never
        // overwrites another child's classes.
        return save("student_classes_" + childId, getApi().getStudentClasses(childId));
    }

    public Observable<StudentClassVo> bindStudentClassVo(String childId) {
        return bind("student_classes_" + childId);
    }
}
