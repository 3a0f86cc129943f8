package com.p.launcher.widget.custom;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import wallpaper.ListFactory;

public abstract class WidgetConfigUtils {
    /**
     * Index 0 selects the one-entry row of colorArray.
     */
    public final static int defaultIndex = 0;
    /** Where a widget's framed photo is kept (ComposeClockWeatherWidgetView.onPhotoSelect). */
    private static final String PHOTO_PREFS = "widget_cfg_pref_name";

    /** The widget's framed photo, or null when none was picked. */
    public static File getWidgetPhoto(Context context, int widgetId) {
        String path = context.getSharedPreferences(PHOTO_PREFS, Context.MODE_PRIVATE).getString("frame_path_" + widgetId, null);
        return path == null ? null : new File(path);
    }

    /** Deletes the widget's old photo; a new pick stores its own file. */
    public static void removeWidgetPhoto(Context context, int widgetId) {
        File photo = getWidgetPhoto(context, widgetId);
        if (photo != null) {
            photo.delete();
        }
        context.getSharedPreferences(PHOTO_PREFS, Context.MODE_PRIVATE).edit().remove("frame_path_" + widgetId).apply();
    }

    /** Read before a widget type is first stored, so that this table is set up by then. */
    public static int sInitMarker;
    /**
     * Row 0 holds the single entry 0. Every other row holds three ARGB colours, with the first two
     * equal.
     */
    final static ArrayList<ArrayList<Integer>> colorArray = ListFactory.arrayListOf(ListFactory.arrayListOf(0),
            ListFactory.arrayListOf(0xffed5565, 0xffed5565, 0xff4c00d3),//红
            ListFactory.arrayListOf(0xfffc6e51, 0xfffc6e51, 0xff00458e),
            ListFactory.arrayListOf(0xffffce54, 0xffffce54, 0xff005318),// 黄
            ListFactory.arrayListOf(0xffa0d468, 0xffa0d468, 0xff594400),
            ListFactory.arrayListOf(0xff48cfad, 0xff48cfad, 0xff891d00),
            ListFactory.arrayListOf(0xff4fc1e9, 0xff4fc1e9, 0xff920029),
            ListFactory.arrayListOf(0xff5d9cec, 0xff5d9cec, 0xffede30f),
            ListFactory.arrayListOf(0xffac92ec, 0xffac92ec, 0xffede30f),//紫蓝
            ListFactory.arrayListOf(0xffec87c0, 0xffec87c0, 0xffede30f));
}
