/*
 * Response of the student classes request, cached by GetStudentClassStore under a key per child;
 * each ClassItem is one class.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import java.util.List;

/**
 * 孩子加入的班级
 */
public class StudentClassVo {
    private List<ClassItem> items;

    public List<ClassItem> getItems() {
        return items;
    }

    /**
     * Static, so Jackson can build it without an outer instance; classId is read from the JSON key
     * class_id and schoolName from school_name.
     */
    public static class ClassItem {
        private String schoolName;
        private String name;
        private String classId;

        public String getSchoolName() {
            return schoolName;
        }

        public String getName() {
            return name;
        }

        public String getClassId() {
            return classId;
        }
    }
}
