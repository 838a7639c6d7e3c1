/*
 * Debounces clicks app-wide through one static timestamp, read and written while holding the class
 * lock.
 */
package com.nd.hy.android.elearning.eleassist.component.widget.custom;

import android.os.SystemClock;

/**
 * 防止暴力点击：距上一次有效点击不到 500ms 的点击算作重复
 */
public class FastClickUtils {
    private static final long INTERVAL = 500;
    /**
     * Starting at minus the interval lets the first call pass even at elapsed time 0, since the
     * difference is exactly 500.
     */
    private static long sLastClickTime = -INTERVAL;

    public static synchronized boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        long diff = time - sLastClickTime;
        if (diff >= 0 && diff < INTERVAL) {
            return true;
        }
        // Only accepted clicks move the mark, so clicks at 0, 300 and 600 ms give accepted,
        // rejected, accepted.
        sLastClickTime = time;
        return false;
    }
}
