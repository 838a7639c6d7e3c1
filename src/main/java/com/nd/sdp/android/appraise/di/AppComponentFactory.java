package com.nd.sdp.android.appraise.di;

import android.content.Context;

/**
 * Holds the one AppComponent of the appraisal module.
 */
public class AppComponentFactory {
    private static AppComponent sAppComponent;

    public static AppComponent getAppComponent(Context context) {
        if (sAppComponent == null) {
            sAppComponent = DaggerAppComponent.create();
        }
        return sAppComponent;
    }
}
