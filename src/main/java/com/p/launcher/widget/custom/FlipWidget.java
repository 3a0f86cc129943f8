/*
 * Describes a flip widget whose cell size is fixed by the size code passed at construction,
 * resizable both ways; its label, layout, icon and preview are constants.
 */
package com.p.launcher.widget.custom;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import androidx.annotation.Keep;

import com.welrovan.plauncher.R;
import com.p.launcher.CustomAppWidget;

/**
 * The flip widget: other widgets stacked as pages that flip vertically. Its size (1: 4x1, 2: 4x2,
 * else 2x2) is the pages' size.
 */
@Keep
public class FlipWidget implements CustomAppWidget {
    private final Context mContext;
    private final int mSize;

    public FlipWidget(Context context, int size) {
        mContext = context;
        mSize = size;
    }

    @Override
    public String getLabel() {
        return "Flip widget";
    }

    @Override
    public int getResizeMode() {
        return AppWidgetProviderInfo.RESIZE_HORIZONTAL | AppWidgetProviderInfo.RESIZE_VERTICAL;
    }

    @Override
    public int getMinSpanX() {
        // Width: size codes 1 and 2 give 4 cells, and any other code, such as 0 or 3, gives 2.
        return mSize == 1 || mSize == 2 ? 4 : 2;
    }

    @Override
    public int getMinSpanY() {
        // Height: code 2 gives 2 rows, code 1 gives 1, any other code 2, so minimum and default
        // spans agree and each code starts at its smallest size: 1 gives 4x1, 2 gives 4x2, 5 gives
        // 2x2.
        return mSize == 2 ? 2 : mSize == 1 ? 1 : 2;
    }

    @Override
    public int getSpanX() {
        return mSize == 1 || mSize == 2 ? 4 : 2;
    }

    @Override
    public int getSpanY() {
        return mSize == 2 ? 2 : mSize == 1 ? 1 : 2;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.flip_widget_host;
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
