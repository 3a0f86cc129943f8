package com.p.launcher;

import android.content.ComponentName;
import android.content.ContentValues;

/**
 * A widget's row of the favorites table: where it sits, its appWidgetId (the key of its stored
 * style) and the component that provides it (a built-in widget's own class).
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    /**
     * -1 until an id is allocated or read from the table.
     */
    public int appWidgetId = -1;
    public ComponentName providerName;

    @Override
    public void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put(LauncherSettings.Favorites.APPWIDGET_ID, appWidgetId);
        // A null provider is stored as NULL, which loadWorkspace reads back as a null
        // providerName.
        values.put(LauncherSettings.Favorites.APPWIDGET_PROVIDER, providerName == null ? null : providerName.flattenToString());
    }
}
