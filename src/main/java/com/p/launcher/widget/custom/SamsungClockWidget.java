/*
 * Describes a fixed-layout custom clock widget to the launcher: its label, icon, layout and
 * preview resources, and a 2 by 2 cell size that can be resized in both directions. The preview
 * image is chosen from the Utilities launcher flags.
 */
package com.p.launcher.widget.custom;

import android.appwidget.AppWidgetProviderInfo;

import androidx.annotation.Keep;

import com.welrovan.plauncher.R;
import com.p.launcher.CustomAppWidget;
import com.p.launcher.LauncherAppWidgetInfo;
import com.p.launcher.Utilities;

@Keep
public class SamsungClockWidget implements CustomAppWidget {

    public LauncherAppWidgetInfo getInfo() {
        return null;
    }

    @Override
    public String getLabel() {
        return "Samsung Clock";
    }

    @Override
    public int getResizeMode() {
        // Both flags are ORed together, so the widget can be stretched horizontally and
        // vertically.
        return AppWidgetProviderInfo.RESIZE_HORIZONTAL | AppWidgetProviderInfo.RESIZE_VERTICAL;
    }

    @Override
    public int getMinSpanX() {
        // The minimum and the default spans are all 2, so the widget is placed at its smallest
        // size.
        return 2;
    }

    @Override
    public int getMinSpanY() {
        return 2;
    }

    @Override
    public int getSpanX() {
        return 2;
    }

    @Override
    public int getSpanY() {
        return 2;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.samsung_clock_view;
    }

    @Override
    public int getIcon() {
        return R.drawable.weather_update_image;
    }

    @Override
    public int getPreviewImage() {
        // IS_PARALLAX_LAUNCHER and IS_RR_LAUNCHER share one preview and are checked before
        // IS_O_LAUNCHER, so when several flags are set that pair decides.
        if (Utilities.IS_PARALLAX_LAUNCHER || Utilities.IS_RR_LAUNCHER) {
            return R.drawable.clock_theme_ic_21_preview;
        } else {
            if (Utilities.IS_O_LAUNCHER) return R.drawable.paper_sculpture_whale_clock_preivew;
            return R.drawable.clock_theme_ic_1_preview;
        }
    }
}
