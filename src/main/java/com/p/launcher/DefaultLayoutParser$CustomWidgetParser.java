/*
 * Inserts a layout row for a widget listed in the default layout, giving the launcher's own custom
 * widgets a host widget id and initial settings before the row is stored. verifyAndInsert skips
 * one clock provider, then writes the item type, the widget id, the provider string and a newly
 * generated _id into the enclosing parser's shared ContentValues. It then hands those values to
 * the parser's callback for insertion. The widget id and setup depend on which custom widget class
 * name the provider's class name contains. The flip widget also gets a second id for its inner
 * clock, and the free-style and compose clock widgets publish their ids in static fields of other
 * classes. Runtime failures are logged and reported as -1.
 */
package com.p.launcher;

import android.appwidget.AppWidgetHost;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.p.launcher.flip.FlipWidgetView;
import com.p.launcher.welcomeguide.QuickSettingActivity;
import com.p.launcher.widget.custom.ComposeClockWeatherWidget;
import com.p.launcher.widget.custom.FlipWidget;
import com.p.launcher.widget.custom.SamsungClockWidget;
import com.p.launcher.widget.custom.WidgetConfigUtils;
import com.p.launcher.widget.custom.freestyle.FreeStyleWidget;

import java.util.ArrayList;

import common.IoUtils;

final class DefaultLayoutParser$CustomWidgetParser extends AutoInstallsLayout.PendingWidgetParser {
    /**
     * The enclosing parser supplies the context, widget host, values, callback and database that
     * this method uses.
     */
    final DefaultLayoutParser this$0;

    public DefaultLayoutParser$CustomWidgetParser(DefaultLayoutParser defaultLayoutParser) {
        super(defaultLayoutParser);
        this.this$0 = defaultLayoutParser;
    }

    @Override
    public final long verifyAndInsert(ComponentName cn, Bundle extras) {
        boolean isFlipWidget = false;
        AutoInstallsLayout defaultLayoutParser = this.this$0;
        try {
            // This is matched against the short flattened name, so any provider whose package or
            // class text contains this string is skipped without allocating an id or inserting
            // anything.
            if (cn.flattenToShortString().contains("DigitalClockWidgetView")) {
                return -1;
            }
            // mValues belongs to the enclosing parser, so every put below adds to or overwrites
            // columns in that shared object rather than in a fresh one.
            ContentValues m = defaultLayoutParser.mValues;
            AutoInstallsLayout.LayoutParserCallback callback = defaultLayoutParser.mCallback;
            // Item type 5 is written for every provider that gets past the skip above, whether or
            // not it is one of the custom widget classes.
            m.put("itemType", (Integer) 5);
            String componentName = cn.getClassName();
            // This is a substring test on the class name. The checks run in this order, and the
            // first class name that matches decides the setup.
            if (componentName.contains(FlipWidget.class.getName())) {
                isFlipWidget = true;
            }
            Context context = defaultLayoutParser.mContext;
            AppWidgetHost mAppWidgetHost = defaultLayoutParser.mAppWidgetHost;
            if (isFlipWidget) {
                // This is the id of the flip widget itself, and it is the one stored in the row.
                // The second id allocated below belongs only to the inner clock and is passed to
                // saveFlipWidget, not to the row.
                int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
                m.put("appWidgetId", Integer.valueOf(appWidgetId));
                ArrayList<ComponentName> arrayList = new ArrayList<>();
                arrayList.add(new ComponentName(context, SamsungClockWidget.class));
                int appWidgetId2 = mAppWidgetHost.allocateAppWidgetId();
                ArrayList arrayList2 = new ArrayList();
                arrayList2.add(Integer.valueOf(appWidgetId2));
                // The inner clock's type is set only when IS_PARALLAX_LAUNCHER is false, but
                // saveFlipWidget runs in either case.
                if (!Utilities.IS_PARALLAX_LAUNCHER) {
                    int initMarker = WidgetConfigUtils.sInitMarker;
                    IoUtils.setWidgetType(context, appWidgetId2, "clock_theme_key_10");
                }
                FlipWidgetView.saveFlipWidget(context, arrayList, arrayList2, appWidgetId);
            } else if (cn.getClassName().contains(FreeStyleWidget.class.getName())) {
                // The id is kept in a static field of LauncherProvider as well as in the row.
                LauncherProvider.FREE_STYLE_WIDGET_ID_INIT = mAppWidgetHost.allocateAppWidgetId();
                m.put("appWidgetId", Integer.valueOf(LauncherProvider.FREE_STYLE_WIDGET_ID_INIT));
            } else if (cn.getClassName().contains(SamsungClockWidget.class.getName())) {
                int appWidgetId3 = mAppWidgetHost.allocateAppWidgetId();
                // IS_O_LAUNCHER is checked first, so when both flags are true the key is
                // "clock_theme_key_33".
                String clockThemeKey = Utilities.IS_O_LAUNCHER ? "clock_theme_key_33" : Utilities.IS_PARALLAX_LAUNCHER ? "clock_theme_key_1" : "clock_theme_key_13";
                int initMarker = WidgetConfigUtils.sInitMarker;
                IoUtils.setWidgetType(context, appWidgetId3, clockThemeKey);
                m.put("appWidgetId", Integer.valueOf(appWidgetId3));
            } else if (cn.getClassName().contains(ComposeClockWeatherWidget.class.getName())) {
                int appWidgetId4 = mAppWidgetHost.allocateAppWidgetId();
                // The id is published in a static field of QuickSettingActivity before its widget
                // type is saved.
                QuickSettingActivity.sComposeClockWidgetId = appWidgetId4;
                int initMarker = WidgetConfigUtils.sInitMarker;
                IoUtils.setWidgetType(context, appWidgetId4, "compose_clock_2");
                m.put("appWidgetId", Integer.valueOf(appWidgetId4));
            } else {
                // Any other provider gets no host allocation, and -100 is written as its widget
                // id.
                m.put("appWidgetId", Integer.valueOf(-100));
            }
            m.put("appWidgetProvider", cn.flattenToString());
            // The item id is requested only after the widget setup, so a failure earlier in the
            // method never asks the callback for an id.
            Long idValue = Long.valueOf(callback.generateNewItemId());
            m.put("_id", idValue);
            return callback.insertAndCheck(defaultLayoutParser.mDb, m);
        } catch (RuntimeException e) {
            Log.e("DefaultLayoutParser", "Problem allocating appWidgetId", e);
            return -1;
        }
    }
}
