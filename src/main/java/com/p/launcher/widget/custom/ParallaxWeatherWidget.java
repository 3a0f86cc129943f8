/*
 * Describes the parallax weather widget with constant values: 4x2 at minimum and by default,
 * resizable both ways, with the weather icon and a beach scene preview.
 */
package com.p.launcher.widget.custom;

import android.appwidget.AppWidgetProviderInfo;

import androidx.annotation.Keep;

import com.welrovan.plauncher.R;
import com.p.launcher.CustomAppWidget;

/**
 * The parallax weather widget: the weather over a layered scene picked by its stored style
 * (parallax_weather_key_1..10).
 */
@Keep
public class ParallaxWeatherWidget implements CustomAppWidget {

    @Override
    public String getLabel() {
        return "Parallax weather";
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

    /**
     * WeatherWidget uses this same layout and differs here only in label and preview image, so a
     * change to the layout changes both widgets.
     */
    @Override
    public int getWidgetLayout() {
        return R.layout.parallax_weather_widget;
    }

    @Override
    public int getIcon() {
        return R.drawable.weather_update_image;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.parallax_beach_weather_preview;
    }
}
