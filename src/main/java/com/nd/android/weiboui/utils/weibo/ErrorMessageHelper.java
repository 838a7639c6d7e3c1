package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.bbjz.R;

public class ErrorMessageHelper {
    /** The error's own message, or a plain load failure when there is none (e.g. no network). */
    public static String getErrorMessage(Context context, Exception e) {
        return e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : context.getString(R.string.weibo_load_failed);
    }
}
