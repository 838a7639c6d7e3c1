/*
 * Blank checks in which null, empty and whitespace-only strings, e.g. two spaces, all count as
 * blank.
 */
package com.nd.hy.android.elearning.eleassist.component.utils;

public class StringUtil {

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
