/*
 * Screen metric helpers in pixels.
 */
package com.nd.hy.android.elearning.eleassist.component.widget.custom;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest, e.g. 3dp at density 1.5 is 4.5 + 0.5 =
        // 5px, not 4.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
