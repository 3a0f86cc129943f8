/*
 * Describes the free-style widget: a 2x2 square at minimum and by default, resizable both ways,
 * with one shape drawable as icon and preview and a label read from resources.
 */
package com.p.launcher.widget.custom.freestyle;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import androidx.annotation.Keep;

import com.welrovan.plauncher.R;
import com.p.launcher.CustomAppWidget;

/**
 * The free-style widget: the apps picked for it, laid out in a shape (circle, grid, square, star or a
 * downloaded style).
 */
@Keep
public class FreeStyleWidget implements CustomAppWidget {
    /**
     * Kept so getLabel can read the label from the app's string resources, which follow the device
     * language.
     */
    private final Context mContext;

    public FreeStyleWidget(Context context) {
        mContext = context;
    }

    /**
     * Unlike the other widget entries, the label is a string resource rather than fixed English
     * text, so it needs the context given at construction.
     */
    @Override
    public String getLabel() {
        return mContext.getResources().getString(R.string.free_style_widget);
    }

    @Override
    public int getResizeMode() {
        return AppWidgetProviderInfo.RESIZE_HORIZONTAL | AppWidgetProviderInfo.RESIZE_VERTICAL;
    }

    @Override
    public int getMinSpanX() {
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
        return R.layout.free_style_widget;
    }

    @Override
    public int getIcon() {
        return R.drawable.freestyle_shape_q_3;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.freestyle_shape_q_3;
    }
}
