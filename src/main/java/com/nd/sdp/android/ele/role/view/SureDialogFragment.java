/*
 * Builds a confirmation dialog that shows the customer service number from EleRoleConfig. Its
 * positive button opens the phone dialer with that number filled in, and the negative button only
 * dismisses the dialog.
 */
package com.nd.sdp.android.ele.role.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.app.factory.bbjz.R;
import com.nd.sdp.android.ele.role.utils.EleRoleConfig;

/**
 * 拨打客服电话确认框
 */
public class SureDialogFragment extends DialogFragment {

    public static final String TAG = "SureDialogFragment";

    public static SureDialogFragment newInstance() {
        return new SureDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The number is read each time the dialog is built and captured for the click listener, so
        // the number shown and the number dialed come from the same read.
        final String phone = EleRoleConfig.getCustomerServicePhone();
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.ele_role_call_service)
                .setMessage(phone)
                .setNegativeButton(R.string.ele_role_cancel, null)
                .setPositiveButton(R.string.ele_role_call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call, so no call permission is needed. An empty number
                        // gives the URI "tel:" and an empty dialer.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    }
                })
                .create();
    }
}
