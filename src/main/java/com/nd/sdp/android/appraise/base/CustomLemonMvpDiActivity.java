/*
 * Base MVP activity that builds one loading dialog in onCreate, shows and hides it for presenters
 * through the view interface, and dismisses it in onDestroy. Injection goes through the shared
 * component from AppComponentFactory, and each subclass picks its own inject overload.
 */
package com.nd.sdp.android.appraise.base;

import android.app.Dialog;
import android.os.Bundle;

import com.nd.app.factory.bbjz.R;
import com.nd.sdp.android.appraise.di.AppComponent;
import com.nd.sdp.android.appraise.di.AppComponentFactory;
import com.nd.sdp.android.lemon.dagger2.LemonMvpDiActivity;
import com.nd.sdp.android.lemon.rx.LemonRxPresenter;

/**
 * Base activity that gets its component from AppComponentFactory and keeps one reusable loading
 * dialog.
 */
public abstract class CustomLemonMvpDiActivity<V extends CustomLemonView, P extends LemonRxPresenter>
        extends LemonMvpDiActivity<V,P> implements CustomLemonView{

    protected Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is created after super.onCreate; show and hide check for null, so calls made
        // before this point do nothing.
        mLoadingDialog = new Dialog(this, R.style.ApcLodingDialog);
        mLoadingDialog.setContentView(R.layout.apc_dialog_loading);
    }

    @Override
    protected void inject() {
        AppComponent appComponent = AppComponentFactory.getAppComponent(this);
        inject(appComponent);
    }


    public abstract void inject(AppComponent appComponent);

    @Override
    public void showLoadingDialog() {
        // Skipping show while the dialog is already up lets several requests share the one dialog,
        // and any single hide closes it.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing would keep the closed activity's window.
        hideLoadingDialog();
        super.onDestroy();
    }

}
