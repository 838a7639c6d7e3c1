package com.nd.android.weiboui.utils.weibo;

import android.util.Log;

public class TrackUtils {
    private static final String TAG = "TrackUtils";

    /** Records how long a page took to load, from startTime to now. */
    public static void trackPageLoad(String page, long startTime) {
        Log.i(TAG, page + " loaded in " + (System.currentTimeMillis() - startTime) + " ms");
    }
}
