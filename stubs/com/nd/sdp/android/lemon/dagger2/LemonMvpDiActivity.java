package com.nd.sdp.android.lemon.dagger2;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.sdp.android.lemon.rx.LemonRxPresenter;

import javax.inject.Inject;

/**
 * Stand-in for the maker's MVP library activity base: onCreate injects the presenter and attaches
 * this activity as its view; onDestroy detaches it.
 */
public abstract class LemonMvpDiActivity<V, P extends LemonRxPresenter> extends FragmentActivity {
    @Inject
    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
        mPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    protected abstract void inject();
}
