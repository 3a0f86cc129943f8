/*
 * Describes the weather widget with constant values: 4x2 at minimum and by default, resizable both
 * ways, drawn by the same layout as ParallaxWeatherWidget.
 */
package com.p.launcher.widget.custom;

import android.appwidget.AppWidgetProviderInfo;

import androidx.annotation.Keep;

import com.welrovan.plauncher.R;
import com.p.launcher.CustomAppWidget;

/**
 * The weather widget: the current place's weather in the parallax beach style.
 */
@Keep
public class WeatherWidget implements CustomAppWidget {

    @Override
    public String getLabel() {
        return "Weather";
    }

    @Override
    public int getResizeMode() {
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
        return R.layout.parallax_weather_widget;
    }

    @Override
    public int getIcon() {
        return R.drawable.weather_update_image;
    }

    /**
     * The walking-scene preview and the "Weather" label are what set this entry apart from
     * ParallaxWeatherWidget, whose spans, resize mode, layout and icon are the same.
     */
    @Override
    public int getPreviewImage() {
        return R.drawable.parallax_walking_weather_preview;
    }
}
