package com.p.launcher;

import android.content.Context;
import android.widget.GridLayout;

/**
 * One page of icons in the horizontal drawer: the apps of the page in a grid, row by row.
 */
public class ShortcutAndWidgetContainer extends GridLayout {
    public ShortcutAndWidgetContainer(Context context, int columns) {
        super(context);
        // Children fill the grid row by row, wrapping after this many columns.
        setColumnCount(columns);
    }
}
