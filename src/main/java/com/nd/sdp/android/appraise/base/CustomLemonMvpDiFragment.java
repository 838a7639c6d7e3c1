/*
 * A base fragment for this module's MVP screens. It provides dependency injection and a loading
 * dialog. The framework's inject hook looks up the AppComponent from the host activity and passes
 * it to the subclass's typed inject. The loading dialog is created in onCreate, shown or hidden by
 * presenter-driven view calls, and dismissed before the fragment is destroyed.
 */
package com.nd.sdp.android.appraise.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.nd.app.factory.bbjz.R;
import com.nd.sdp.android.appraise.di.AppComponent;
import com.nd.sdp.android.appraise.di.AppComponentFactory;
import com.nd.sdp.android.lemon.dagger2.LemonMvpDiFragment;
import com.nd.sdp.android.lemon.rx.LemonRxPresenter;

public abstract class CustomLemonMvpDiFragment<V extends CustomLemonView, P extends LemonRxPresenter>
        extends LemonMvpDiFragment<V,P> implements CustomLemonView{

    /**
     * Created in onCreate; before that it is null, and the null checks below turn show and hide
     * into no-ops.
     */
    protected Dialog mLoadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadingDialog = new Dialog(getActivity(), R.style.ApcLodingDialog);
        mLoadingDialog.setContentView(R.layout.apc_dialog_loading);
    }

    @Override
    protected void inject() {
        // Resolved from the hosting activity, so this must run while the fragment is attached.
        AppComponent appComponent = AppComponentFactory.getAppComponent(getActivity());
        inject(appComponent);
    }


    public abstract void inject(AppComponent appComponent);

    @Override
    public void showLoadingDialog() {
        // Skips show while the dialog is already visible, so nested loading requests do not stack
        // up.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        // Safe to call when the dialog is already hidden; dismiss is invoked unconditionally once
        // it exists.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // A dialog still showing would keep the closed activity's window.
        hideLoadingDialog();
        super.onDestroy();
    }

}
