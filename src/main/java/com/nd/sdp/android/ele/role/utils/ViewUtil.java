/*
 * Shows a dialog fragment at most once per tag, calling the builder only when the dialog will
 * really be added.
 */
package com.nd.sdp.android.ele.role.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class ViewUtil {

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    /**
     * 同一 tag 的对话框已显示时不再显示；页面已保存状态后也可显示
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        // The builder runs only after this check, so no dialog object is created while one with
        // the same tag is already found.
        if (fm.findFragmentByTag(tag) != null) {
            return;
        }
        fm.beginTransaction().add(builder.build(), tag).commitAllowingStateLoss();
    }
}
