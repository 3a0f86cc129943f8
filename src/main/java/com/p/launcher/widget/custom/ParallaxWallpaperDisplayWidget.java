/*
 * Describes the wallpaper carousel widget with constant values: a 4x2 size that is both its
 * default and its minimum, resizing both ways, and one drawable used as both icon and preview.
 */
package com.p.launcher.widget.custom;

import android.appwidget.AppWidgetProviderInfo;

import androidx.annotation.Keep;

import com.welrovan.plauncher.R;
import com.p.launcher.CustomAppWidget;

/**
 * The wallpaper carousel widget: a few online parallax wallpapers to page through and open.
 */
@Keep
public class ParallaxWallpaperDisplayWidget implements CustomAppWidget {

    @Override
    public String getLabel() {
        return "Wallpapers";
    }

    @Override
    public int getResizeMode() {
        return AppWidgetProviderInfo.RESIZE_HORIZONTAL | AppWidgetProviderInfo.RESIZE_VERTICAL;
    }

    /**
     * Minimum and default spans are both 4x2, so the widget is placed at its smallest size and can
     * only be stretched from there.
     */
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
        return R.layout.parallax_wallpaper_display_widget;
    }

    @Override
    public int getIcon() {
        return R.drawable.theme_preview_ic;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.theme_preview_ic;
    }
}
