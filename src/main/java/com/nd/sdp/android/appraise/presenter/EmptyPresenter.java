package com.nd.sdp.android.appraise.presenter;

import com.nd.sdp.android.appraise.base.CustomLemonView;
import com.nd.sdp.android.lemon.rx.LemonRxPresenter;

import javax.inject.Inject;

/**
 * Presenter of a page that asks for nothing.
 */
public class EmptyPresenter extends LemonRxPresenter<CustomLemonView> {

    @Inject
    public EmptyPresenter() {
    }
}
