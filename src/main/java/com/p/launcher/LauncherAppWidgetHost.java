package com.p.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import java.util.ArrayList;

/**
 * The launcher's widget host (id {@link LauncherProvider#APPWIDGET_HOST_ID}): its views are
 * LauncherAppWidgetHostViews, which also hold the launcher's own built-in widgets.
 */
public class LauncherAppWidgetHost extends AppWidgetHost {

    public LauncherAppWidgetHost(Context context) {
        // Widget ids are allocated per host id, so the launcher's widgets belong to this id
        // wherever they are bound.
        super(context, LauncherProvider.APPWIDGET_HOST_ID);
    }

    /** Told when the set of widget providers changes (an app with widgets installed or updated). */
    private final ArrayList<Runnable> mProviderChangeListeners = new ArrayList<>();

    /**
     * The list allows duplicates. A listener added twice runs twice, and each remove takes out one
     * copy.
     */
    public void addProviderChangeListener(Runnable callback) {
        mProviderChangeListeners.add(callback);
    }

    public void removeProviderChangeListener(Runnable callback) {
        mProviderChangeListeners.remove(callback);
    }

    @Override
    protected void onProvidersChanged() {
        // A copy: a listener may remove itself while it runs.
        for (Runnable callback : new ArrayList<>(mProviderChangeListeners)) {
            callback.run();
        }
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        // Every view is a LauncherAppWidgetHostView, so setAppWidget and updateAppWidget can tell
        // built-in widgets from app widgets by their info.
        return new LauncherAppWidgetHostView(context);
    }
}
