package com.nd.app.factory.bbjz;

import android.app.Application;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * The app's Application: hands its context to the host framework's context holder.
 */
public class BbjzApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContextUtils.setContext(this);
    }
}
