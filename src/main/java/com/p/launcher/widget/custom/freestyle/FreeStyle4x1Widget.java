/*
 * Describes a 4 by 1 free-style launcher widget: a fixed icon and preview, a label from resources,
 * a layout, 4 by 1 spans, and resizing allowed in both directions.
 */
package com.p.launcher.widget.custom.freestyle;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import androidx.annotation.Keep;

import com.welrovan.plauncher.R;
import com.p.launcher.CustomAppWidget;
import com.p.launcher.LauncherAppWidgetInfo;

@Keep
public class FreeStyle4x1Widget implements CustomAppWidget {
    /**
     * Context from construction; getLabel uses it to read the string resource on every call.
     */
    Context mContext;

    public FreeStyle4x1Widget(Context context) {
        mContext = context;
    }

    @Override
    public int getIcon() {
        return R.drawable.freestyle_shape_4x1;
    }

    @Override
    public String getLabel() {
        return mContext.getResources().getString(R.string.free_style_widget);
    }

    @Override
    public int getSpanX() {
        // The default span equals the minimum span, both 4 by 1.
        return 4;
    }

    @Override
    public int getSpanY() {
        return 1;
    }

    @Override
    public int getMinSpanX() {
        return 4;
    }

    @Override
    public int getMinSpanY() {
        return 1;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.freestyle_shape_4x1;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.free_style_wrap_4x1_widget;
    }

    @Override
    public int getResizeMode() {
        // Both resize flags are combined with a bitwise OR, so horizontal and vertical resizing
        // are both allowed.
        return AppWidgetProviderInfo.RESIZE_HORIZONTAL | AppWidgetProviderInfo.RESIZE_VERTICAL;
    }

    public LauncherAppWidgetInfo getInfo() {
        return null;
    }
}
