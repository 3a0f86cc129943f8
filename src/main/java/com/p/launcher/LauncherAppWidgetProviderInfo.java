package com.p.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.Parcel;

/**
 * Provider info for a built-in widget, made from its CustomAppWidget so that the widget host
 * treats it like any app's widget; the provider component is the widget class itself. An
 * installed app's provider is copied into one too (customWidget null), so the widget list holds
 * both alike, each with the cells it takes on the pages.
 */
public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {
    public final CustomAppWidget customWidget;
    /** The cells the widget takes when it is added. */
    public int spanX;
    public int spanY;

    public LauncherAppWidgetProviderInfo(Context context, CustomAppWidget widget) {
        customWidget = widget;
        provider = new ComponentName(context, widget.getClass().getName());
        icon = widget.getIcon();
        previewImage = widget.getPreviewImage();
        initialLayout = widget.getWidgetLayout();
        resizeMode = widget.getResizeMode();
        label = widget.getLabel();
        spanX = widget.getSpanX();
        spanY = widget.getSpanY();
    }

    private LauncherAppWidgetProviderInfo(Parcel in) {
        super(in);
        // Null marks an installed app's provider rather than a built-in widget.
        customWidget = null;
    }

    /** An installed app's provider, its cells worked out from its minimum size and the pages' grid. */
    public static LauncherAppWidgetProviderInfo fromProviderInfo(Context context, AppWidgetProviderInfo info) {
        // The platform's fields are copied by writing the info to a parcel and reading it back
        // through the superclass's Parcel constructor. The position must be reset to 0 before
        // reading.
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        LauncherAppWidgetProviderInfo copy = new LauncherAppWidgetProviderInfo(parcel);
        parcel.recycle();
        InvariantDeviceProfile idp = LauncherAppState.getIDP(context);
        DeviceProfile grid = idp.getDeviceProfile(context);
        int cellWidth = grid.widthPx / idp.numColumns;
        // The dock's height is left out, since widgets go on the pages above it.
        int cellHeight = (grid.heightPx - grid.hotseatBarHeightPx) / idp.numRows;
        // Rounds up, then clamps to the grid. With 1080 px over 5 columns (216 px cells), a 250 px
        // minimum takes (250 + 215) / 216 = 2 cells. A 0 minimum still takes 1, and a 2000 px one
        // takes 5.
        copy.spanX = Math.max(1, Math.min(idp.numColumns, (copy.minWidth + cellWidth - 1) / cellWidth));
        copy.spanY = Math.max(1, Math.min(idp.numRows, (copy.minHeight + cellHeight - 1) / cellHeight));
        return copy;
    }
}
