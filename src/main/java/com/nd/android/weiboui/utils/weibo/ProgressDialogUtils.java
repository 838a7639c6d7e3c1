package com.nd.android.weiboui.utils.weibo;

import android.app.Activity;
import android.app.ProgressDialog;

import com.nd.app.factory.bbjz.R;

public class ProgressDialogUtils {
    /** A dialog that can't be cancelled, shown while a request runs. */
    public static ProgressDialog createProgressDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.weibo_submitting));
        dialog.setCancelable(false);
        return dialog;
    }
}
