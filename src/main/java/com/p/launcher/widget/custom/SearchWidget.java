package com.p.launcher.widget.custom;

import android.appwidget.AppWidgetProviderInfo;

import androidx.annotation.Keep;

import com.welrovan.plauncher.R;
import com.p.launcher.CustomAppWidget;

/**
 * The search bar widget: its look follows the desktop search bar settings; taps start a search, voice
 * search or the app list.
 */
@Keep
public class SearchWidget implements CustomAppWidget {

    @Override
    public String getLabel() {
        // A fixed English string, so the label is not translated.
        return "Search";
    }

    @Override
    public int getResizeMode() {
        // It starts 4 wide, can shrink to 2, and always stays one row high.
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
        return R.layout.search_widget;
    }

    @Override
    public int getIcon() {
        // The icon and the preview are the same small search logo.
        return R.drawable.search_logo_small;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.search_logo_small;
    }
}
