package com.p.launcher;

import android.app.Application;
import android.content.Context;

/**
 * The launcher's application: it sets up the launcher state when the process starts and lends its
 * context to code that has none at hand.
 */
public class LauncherApplication extends Application {
    private static LauncherApplication sInstance;

    public static Context getContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        LauncherAppState.getInstance(this);
    }
}
