/*
 * Describes the date widget to the launcher with fixed values: its label, layout, icon and
 * preview, and a one-row size that may be resized only in width.
 */
package com.p.launcher.widget.custom;

import android.appwidget.AppWidgetProviderInfo;

import androidx.annotation.Keep;

import com.welrovan.plauncher.R;
import com.p.launcher.CustomAppWidget;

/**
 * The date widget: today's date in one row; a tap on it opens the calendar.
 */
@Keep
public class DigitalClockWidget implements CustomAppWidget {

    @Override
    public String getLabel() {
        return "Date";
    }

    /**
     * Only horizontal resizing is allowed, so the widget keeps its single row while its width
     * changes.
     */
    @Override
    public int getResizeMode() {
        return AppWidgetProviderInfo.RESIZE_HORIZONTAL;
    }

    @Override
    public int getMinSpanX() {
        return 2;
    }

    @Override
    public int getMinSpanY() {
        return 1;
    }

    /**
     * It starts four cells wide, and with width the only resizable side it can shrink to the
     * two-cell minimum while its height stays at one row.
     */
    @Override
    public int getSpanX() {
        return 4;
    }

    @Override
    public int getSpanY() {
        return 1;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.digital_clock_widget;
    }

    @Override
    public int getIcon() {
        return R.drawable.weather_update_image;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.clock_theme_ic_1_preview;
    }
}
