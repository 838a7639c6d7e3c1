package com.nd.sdp.android.appraise.base;

/**
 * A view that can show and hide a loading dialog.
 */
public interface CustomLemonView {

    void showLoadingDialog();

    void hideLoadingDialog();
}
