package com.example.application.usetime;

import android.app.Application;

import app.usetime.UseTimeLifecycleCallbacks;
import wallpaper.AppUtils;

/**
 * Per-activity foreground-time logging for this app: holds the last resume/pause the callbacks
 * saw, and install() hooks them into the application so every activity's time lands in the day
 * logs under the app's files directory (AppUtils.logUsageTime).
 */
public final class UseTimeApplication {

    public long lastEventTime;
    public String lastClassName;
    // 1 after a resume, 2 after a pause, 0 before either.
    public int lastEventType;

    public static UseTimeApplication install(Application application) {
        // The context is set before the callbacks are registered, so it is there by the first
        // activity event.
        AppUtils.appContext = application.getApplicationContext();
        UseTimeApplication useTime = new UseTimeApplication();
        // Each call registers another set of callbacks, so calling install more than once logs
        // every event again.
        application.registerActivityLifecycleCallbacks(new UseTimeLifecycleCallbacks(useTime));
        return useTime;
    }
}
