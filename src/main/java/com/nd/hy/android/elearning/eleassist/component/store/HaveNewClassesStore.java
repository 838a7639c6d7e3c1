/*
 * Singleton store for the current user's classes in one role. It caches the full response under
 * classes_ plus the role, and callers of getClasses get only the item list.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.ClassListNewVo;
import com.nd.hy.android.elearning.eleassist.component.module.ClassNewVo;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 当前用户以某角色所在的班级
 */
public class HaveNewClassesStore extends BaseStore {
    private static final HaveNewClassesStore INSTANCE = new HaveNewClassesStore();

    public static HaveNewClassesStore get() {
        return INSTANCE;
    }

    public Observable<List<ClassNewVo>> getClasses(String role) {
        // Caching happens before map, so bindClassListNewVo with the same role string returns the
        // whole ClassListNewVo; TEACHER and teacher are different keys.
        return save("classes_" + role, getApi().getClasses(role))
                .map(new Func1<ClassListNewVo, List<ClassNewVo>>() {
                    @Override
                    public List<ClassNewVo> call(ClassListNewVo classListNewVo) {
                        return classListNewVo == null ? null : classListNewVo.getItems();
                    }
                });
    }

    public Observable<ClassListNewVo> bindClassListNewVo(String role) {
        return bind("classes_" + role);
    }
}
