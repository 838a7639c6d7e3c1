package com.nd.sdp.android.lemon.dagger2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nd.sdp.android.lemon.rx.LemonRxPresenter;

import javax.inject.Inject;

/**
 * Stand-in for the maker's MVP library fragment base: onCreate injects the presenter, which gets
 * this fragment as its view while the fragment's view exists.
 */
public abstract class LemonMvpDiFragment<V, P extends LemonRxPresenter> extends Fragment {
    @Inject
    protected P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        mPresenter.detachView();
        super.onDestroyView();
    }

    protected abstract void inject();
}
