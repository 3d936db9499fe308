/*
 * Keeps the running Application in a static field when it is created, so getAppContext can hand
 * out a context anywhere; it returns null before onCreate has run.
 */
package com.ralnonia.common.mvpframe.base;

import android.app.Application;
import android.content.Context;

/**
 * Application base: keeps the application context for code that has no other context at hand.
 */
public class BaseApplication extends Application {
    private static BaseApplication sApp;

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
    }

    public static Context getAppContext() {
        return sApp;
    }
}
