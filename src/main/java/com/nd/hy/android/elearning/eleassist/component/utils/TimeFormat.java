/*
 * Formats epoch milliseconds as a calendar-day string.
 */
package com.nd.hy.android.elearning.eleassist.component.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormat {

    /**
     * 毫秒时间 -> yyyy-MM-dd(本地时区)
     */
    public static String formatToYmd(long time) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; Locale.US keeps
        // the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }
}
