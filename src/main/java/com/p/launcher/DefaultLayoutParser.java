package com.p.launcher;

import android.appwidget.AppWidgetHost;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The layout the launcher starts with on its first run: the dock's apps and the built-in widgets
 * of res/xml/default_workspace.xml, whose rows and styles CustomWidgetParser writes.
 */
public class DefaultLayoutParser extends AutoInstallsLayout {

    public DefaultLayoutParser(Context context, AppWidgetHost appWidgetHost, LayoutParserCallback callback,
            SQLiteDatabase db, int layoutId) {
        super(context, appWidgetHost, callback, db, layoutId);
    }

    @Override
    PendingWidgetParser widgetParser() {
        return new DefaultLayoutParser$CustomWidgetParser(this);
    }
}
