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
    private final Context mContext;
    private final AppWidgetManager mAppWidgetManager;

    private AppWidgetManagerCompat(Context context) {
        mContext = context.getApplicationContext();
        mAppWidgetManager = AppWidgetManager.getInstance(mContext);
    }

    public static synchronized AppWidgetManagerCompat getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppWidgetManagerCompat(context);
        }
        return sInstance;
    }

    /**
     * The launcher's provider info for a widget id, or null when no provider is bound to it. The
     * system gives an app's widget as its plain provider info, which is copied into the launcher's.
     */
    public LauncherAppWidgetProviderInfo getLauncherAppWidgetInfo(int appWidgetId) {
        AppWidgetProviderInfo info = mAppWidgetManager.getAppWidgetInfo(appWidgetId);
        if (info == null || info instanceof LauncherAppWidgetProviderInfo) {
            return (LauncherAppWidgetProviderInfo) info;
        }
        return LauncherAppWidgetProviderInfo.fromProviderInfo(mContext, info);
    }
}
