package com.p.launcher.qsb;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

import com.welrovan.plauncher.R;

/**
 * The host view of the search bar at the top of the first page; the search widget takes the same
 * bar layout from it.
 */
public class QsbWidgetHostView extends AppWidgetHostView {
    /**
     * Static, so every host view and the search widget take the same layout; views made after a
     * change take the new one.
     */
    public static int sLayoutId = R.layout.qsb_search;

    public QsbWidgetHostView(Context context) {
        super(context);
    }
}
