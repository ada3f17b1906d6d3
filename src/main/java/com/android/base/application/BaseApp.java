package com.android.base.application;

import android.app.Application;

/**
 * Base application: keeps the running instance for code without a Context.
 */
public class BaseApp extends Application {

    private static BaseApp instance;

    public static BaseApp instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The application id, which is the package name here.
     */
    public String getApplicationId() {
        return getPackageName();
    }
}
