package com.p.launcher.compat;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.p.launcher.LauncherAppWidgetProviderInfo;

/**
 * The launcher's view of the system's widget manager: the provider info behind a bound widget id.
 */
public class AppWidgetManagerCompat {
    private static AppWidgetManagerCompat sInstance;
    private final AppWidgetManager mAppWidgetManager;

    private AppWidgetManagerCompat(Context context) {
        // The instance lives for the whole process, so it is built from the application context
        // rather than the caller's.
        mAppWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
    }

    /**
     * Synchronized so that two threads asking at once cannot each build an instance.
     */
    public static synchronized AppWidgetManagerCompat getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppWidgetManagerCompat(context);
        }
        return sInstance;
    }

    /**
     * The launcher's provider info for a widget id, or null when no provider is bound to it. The
     * launcher's provider info so far wraps only its own built-in widgets, which have no system
     * binding, so an app's widget comes back as its system info only when it already is one.
     */
    public LauncherAppWidgetProviderInfo getLauncherAppWidgetInfo(int appWidgetId) {
        AppWidgetProviderInfo info = mAppWidgetManager.getAppWidgetInfo(appWidgetId);
        // An unbound id gives null from the system, and instanceof is false for null, so it ends
        // up null here as well.
        return info instanceof LauncherAppWidgetProviderInfo ? (LauncherAppWidgetProviderInfo) info : null;
    }
}
