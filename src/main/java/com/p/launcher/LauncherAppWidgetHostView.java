package com.p.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import com.p.launcher.widget.custom.BasicWidget;

/**
 * A widget on the home screen. For a built-in widget it inflates the widget's own layout and
 * hands the view its appWidgetId, from which the view reads its stored style; an app's widget is
 * drawn from its RemoteViews as usual.
 */
public class LauncherAppWidgetHostView extends android.appwidget.AppWidgetHostView {

    public LauncherAppWidgetHostView(Context context) {
        super(context);
    }

    @Override
    public void setAppWidget(int appWidgetId, AppWidgetProviderInfo info) {
        super.setAppWidget(appWidgetId, info);
        if (!(info instanceof LauncherAppWidgetProviderInfo)) {
            return;
        }
        removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(info.initialLayout, this, false);
        addView(view);
        if (view instanceof BasicWidget) {
            ((BasicWidget) view).setAppWidget(appWidgetId);
        }
    }

    @Override
    public void updateAppWidget(RemoteViews remoteViews) {
        // A built-in widget has no provider to send views; the host would put its error view over it.
        if (getAppWidgetInfo() instanceof LauncherAppWidgetProviderInfo) {
            return;
        }
        super.updateAppWidget(remoteViews);
    }
}
