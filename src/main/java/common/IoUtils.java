package common;

import android.content.Context;

/**
 * The widget type store: the style each in-launcher widget shows, one entry per appWidgetId. The
 * default layout writes the first type, the style sheets write the user's pick, and the widget
 * view reads it when it is bound.
 */
public class IoUtils {
    // The same file as the widgets' colour and photo settings, so a widget's settings stay together.
    private static final String PREF_NAME = "widget_cfg_pref_name";
    /**
     * Suffixed with the appWidgetId, e.g. pref_widget_type7 for widget 7, so each widget keeps its
     * own entry.
     */
    private static final String KEY_TYPE = "pref_widget_type";

    /**
     * Gives the empty string when no type was ever written for this id.
     */
    public static String getWidgetType(Context context, int appWidgetId) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString(KEY_TYPE + appWidgetId, "");
    }

    public static void setWidgetType(Context context, int appWidgetId, String type) {
        // commit, not apply: the default layout writes the type just before the launcher binds it.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_TYPE + appWidgetId, type).commit();
    }
}
