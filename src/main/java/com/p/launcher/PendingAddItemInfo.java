package com.p.launcher;

import android.content.ComponentName;

/**
 * An item that is not on the home screen yet, dragged in from a list (a widget of the widget
 * list): the Launcher makes the real item once it is dropped (addPendingItem).
 */
public class PendingAddItemInfo extends ItemInfo {
    /** The widget provider (or activity) the new item comes from. */
    public ComponentName componentName;

    @Override
    public ComponentName getTargetComponent() {
        // Null until componentName is set.
        return componentName;
    }
}
