/*
 * Stores the Application in a static field on start and initialises EZOpenSDK with the app key
 * from string resources.
 */
package com.lansanex.manage.app;

import android.app.Application;

import com.lansanex.manage.R;
import com.videogo.openapi.EZOpenSDK;

public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * Null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        EZOpenSDK.initLib(this, getString(R.string.ez_app_key));
    }
}
