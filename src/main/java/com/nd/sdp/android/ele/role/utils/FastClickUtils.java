/*
 * A click debounce that shares one static last-click time while holding the class lock; only
 * accepted clicks update that time.
 */
package com.nd.sdp.android.ele.role.utils;

import android.os.SystemClock;

public class FastClickUtils {

    private static final long MIN_INTERVAL = 500;
    private static long sLastClickTime;

    /**
     * 距上次点击不足 500ms 时为快速重复点击
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        long delta = time - sLastClickTime;
        if (0 < delta && delta < MIN_INTERVAL) {
            return true;
        }
        sLastClickTime = time;
        return false;
    }
}
