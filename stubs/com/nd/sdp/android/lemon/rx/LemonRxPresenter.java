package com.nd.sdp.android.lemon.rx;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Stand-in for the maker's MVP library presenter: holds its view and the Rx subscriptions made
 * for it; detaching the view drops it and ends those subscriptions.
 */
public class LemonRxPresenter<V> {
    private V mView;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
        mSubscriptions.clear();
    }

    protected V getView() {
        return mView;
    }

    protected void addSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }
}
