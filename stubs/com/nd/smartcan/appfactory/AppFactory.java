package com.nd.smartcan.appfactory;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the app-factory host: its page router hands a page address to the system as a view
 * intent, its event registry only records (no other component runs here, so no handler answers), and
 * its environment is read from the app's settings.properties, where a system property of the same
 * name wins.
 */
public class AppFactory implements IApfPage, IApfEvent {
    private static final String TAG = "AppFactory";
    private static final AppFactory INSTANCE = new AppFactory();
    private final Properties mSettings = new Properties();

    private AppFactory() {
        InputStream in = AppFactory.class.getClassLoader().getResourceAsStream("settings.properties");
        if (in != null) {
            try {
                mSettings.load(in);
                in.close();
            } catch (IOException e) {
                Log.e(TAG, "settings.properties", e);
            }
        }
    }

    public static AppFactory instance() {
        return INSTANCE;
    }

    public String getEnvironment(String key) {
        return System.getProperty(key, mSettings.getProperty(key, ""));
    }

    public IApfPage getIApfPage() {
        return this;
    }

    public IApfEvent getIApfEvent() {
        return this;
    }

    @Override
    public void goPage(Context context, String pageUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl.trim()));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no page for " + pageUrl);
        }
    }

    @Override
    public void registerEvent(Context context, String eventName, String componentId, String handlerName, boolean isSync) {
        Log.i(TAG, "registerEvent " + eventName + " -> " + componentId + "/" + handlerName);
    }

    public MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable param) {
        Log.i(TAG, "triggerEventSync " + eventName);
        return new MapScriptable[0];
    }
}
