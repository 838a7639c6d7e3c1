package com.nd.hy.android.commons.util;

import android.util.Log;

/**
 * Stand-in for the maker's log helper: writes to the Android log.
 */
public class Ln {
    private static final String TAG = "Ln";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
