/*
 * Dagger singleton component built from AppModule, where each inject overload fills the fields of
 * one page type.
 */
package com.nd.sdp.android.appraise.di;

import com.nd.sdp.android.appraise.activity.TestActivity;
import com.nd.sdp.android.appraise.dialog.AddAppraisalDialog;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects the appraisal pages' presenters.
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    void inject(TestActivity activity);

    void inject(AddAppraisalDialog dialog);
}
