package com.nd.sdp.cq.commonres.user;

import android.widget.TextView;

import com.nd.sdp.android.uc.client.util.UCManagerUtil;

/**
 * Stand-in for the user service's name display: the signed-in user's nick name, any other user's uid.
 */
public class UserAdapterHelper {
    public static void displayUser(long uid, TextView textView) {
        textView.setText(uid == UCManagerUtil.getUserId() ? UCManagerUtil.getNickName() : String.valueOf(uid));
    }
}
