package com.p.launcher;

import android.content.ComponentName;

/**
 * A widget's row of the favorites table: where it sits, its appWidgetId (the key of its stored
 * style) and the component that provides it (a built-in widget's own class).
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    public int appWidgetId = -1;
    public ComponentName providerName;
}
