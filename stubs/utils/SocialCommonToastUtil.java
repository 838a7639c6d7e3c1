package utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the social common library's toast helper.
 */
public class SocialCommonToastUtil {
    public static void display(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void display(Context context, int resId) {
        display(context, context.getString(resId));
    }
}
