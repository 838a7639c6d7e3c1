/*
 * Shows a message dialog with the switch-failure text and a single button; because the button's
 * listener is null, tapping it only dismisses the dialog.
 */
package com.nd.sdp.android.ele.role.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.app.factory.bbjz.R;

/**
 * 切换角色失败的提示框
 */
public class TipsDialogFragment extends DialogFragment {

    public static final String TAG = "TipsDialogFragment";

    public static TipsDialogFragment newInstance() {
        return new TipsDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs getActivity() to be non-null, which holds while onCreateDialog runs for an
        // attached fragment.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.ele_role_switch_fail_tips)
                .setPositiveButton(R.string.ele_role_i_know, null)
                .create();
    }
}
