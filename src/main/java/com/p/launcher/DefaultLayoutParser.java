package com.p.launcher;

import android.appwidget.AppWidgetHost;
import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.p.launcher.flip.FlipWidgetView;
import com.p.launcher.widget.custom.ComposeClockWeatherWidget;
import com.p.launcher.widget.custom.FlipWidget;
import com.p.launcher.widget.custom.SamsungClockWidget;

import java.util.ArrayList;

import common.IoUtils;

/**
 * The layout the launcher starts with on its first run: the dock's apps and the built-in widgets
 * of res/xml/default_workspace.xml, whose rows and styles CustomWidgetParser writes.
 */
public class DefaultLayoutParser extends AutoInstallsLayout {

    public DefaultLayoutParser(Context context, AppWidgetHost appWidgetHost, LayoutParserCallback callback,
            SQLiteDatabase db, int layoutId) {
        super(context, appWidgetHost, callback, db, layoutId);
    }

    /**
     * The default layout's widget rows go through CustomWidgetParser, which also writes their
     * styles.
     */
    @Override
    PendingWidgetParser widgetParser() {
        return new DefaultLayoutParser$CustomWidgetParser(this);
    }

    /**
     * Gives a built-in widget added from the widget list the style CustomWidgetParser gives the
     * default layout's: the clock its build's clock, the flip widget a clock page, the
     * clock-weather widget its second style. The others start with none, as there.
     */
    static void applyDefaultStyle(Context context, AppWidgetHost host, ComponentName cn, int appWidgetId) {
        // Matching is by class name alone; the package of cn is not compared.
        String className = cn.getClassName();
        if (className.equals(FlipWidget.class.getName())) {
            ArrayList<ComponentName> names = new ArrayList<>();
            names.add(new ComponentName(context, SamsungClockWidget.class));
            ArrayList<Integer> ids = new ArrayList<>();
            // The flip widget's clock page needs an id of its own, and it comes from the same
            // host.
            ids.add(host.allocateAppWidgetId());
            // Parallax builds leave the page without a style.
            if (!Utilities.IS_PARALLAX_LAUNCHER) {
                IoUtils.setWidgetType(context, ids.get(0), "clock_theme_key_10");
            }
            FlipWidgetView.saveFlipWidget(context, names, ids, appWidgetId);
        } else if (className.equals(SamsungClockWidget.class.getName())) {
            // The clock style depends on the build: O launcher, parallax, or any other.
            IoUtils.setWidgetType(context, appWidgetId, Utilities.IS_O_LAUNCHER ? "clock_theme_key_33"
                    : Utilities.IS_PARALLAX_LAUNCHER ? "clock_theme_key_1" : "clock_theme_key_13");
        } else if (className.equals(ComposeClockWeatherWidget.class.getName())) {
            IoUtils.setWidgetType(context, appWidgetId, "compose_clock_2");
        }
    }
}
