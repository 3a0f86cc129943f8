package com.p.launcher.widget.custom;

import android.appwidget.AppWidgetProviderInfo;

import androidx.annotation.Keep;

import com.welrovan.plauncher.R;
import com.p.launcher.CustomAppWidget;

/**
 * The compose clock/weather widget: a clock, the date, battery and weather laid out in the style
 * stored for its id (compose_clock_1..6 or a downloaded one).
 */
@Keep
public class ComposeClockWeatherWidget implements CustomAppWidget {

    @Override
    public String getLabel() {
        // A fixed English string rather than a resource, so the label is not translated.
        return "Clock & weather";
    }

    @Override
    public int getResizeMode() {
        // Resizable both ways, but the minimum equals the starting 4x2, so the widget can grow and
        // never shrink below where it starts.
        return AppWidgetProviderInfo.RESIZE_HORIZONTAL | AppWidgetProviderInfo.RESIZE_VERTICAL;
    }

    @Override
    public int getMinSpanX() {
        return 4;
    }

    @Override
    public int getMinSpanY() {
        return 2;
    }

    @Override
    public int getSpanX() {
        return 4;
    }

    @Override
    public int getSpanY() {
        return 2;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.compose_clock_weather_widget;
    }

    @Override
    public int getIcon() {
        // It shares this icon and the clock preview with the date and flip widgets.
        return R.drawable.weather_update_image;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.clock_theme_ic_1_preview;
    }
}
