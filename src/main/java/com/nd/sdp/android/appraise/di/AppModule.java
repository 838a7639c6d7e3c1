/*
 * Dagger module that builds a Retrofit client for the appraisal API, reading the base address from
 * the app factory environment and converting bodies with Jackson.
 */
package com.nd.sdp.android.appraise.di;

import com.nd.sdp.android.appraise.request.AppraisalApi;
import com.nd.smartcan.appfactory.AppFactory;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

/**
 * Provides the appraisal server's client, at the address in the settings.
 */
@Module
public class AppModule {

    @Provides
    @Singleton
    AppraisalApi provideAppraisalApi() {
        // With singleton scope, the address is read once for each component.
        return new RestAdapter.Builder()
                .setEndpoint(AppFactory.instance().getEnvironment("appraise_base_url"))
                .setConverter(new JacksonConverter())
                .build()
                .create(AppraisalApi.class);
    }
}
