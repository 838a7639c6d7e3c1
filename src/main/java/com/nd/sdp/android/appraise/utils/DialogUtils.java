package com.nd.sdp.android.appraise.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows dialog fragments.
 */
public class DialogUtils {

    /**
     * Shows the built dialog under tag in place of any dialog already there, also after the host's
     * state was saved.
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fragmentManager,
                                                                         IDialogBuilder<T> builder, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment old = fragmentManager.findFragmentByTag(tag);
        if (old != null) {
            transaction.remove(old);
        }
        transaction.add(builder.build(), tag);
        transaction.commitAllowingStateLoss();
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }
}
