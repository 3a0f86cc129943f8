package com.p.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;

/**
 * Provider info for a built-in widget, made from its CustomAppWidget so that the widget host
 * treats it like any app's widget; the provider component is the widget class itself.
 */
public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {
    public final CustomAppWidget customWidget;

    public LauncherAppWidgetProviderInfo(Context context, CustomAppWidget widget) {
        customWidget = widget;
        provider = new ComponentName(context, widget.getClass().getName());
        icon = widget.getIcon();
        previewImage = widget.getPreviewImage();
        initialLayout = widget.getWidgetLayout();
        resizeMode = widget.getResizeMode();
        label = widget.getLabel();
    }
}
