package utils;

import android.app.Activity;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * Stand-in for the social common library's error toast: shows the server's message of a DaoException.
 */
public class SocialErrorMsgHelper {
    public static void toastDaoErrorMsg(Activity activity, DaoException e) {
        SocialCommonToastUtil.display(activity, e.getMessage());
    }
}
