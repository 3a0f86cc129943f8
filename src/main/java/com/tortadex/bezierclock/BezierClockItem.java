package com.tortadex.bezierclock;

import com.tortadex.JalraRoItem;

/**
 * A clock whose digits are drawn from bezier curves.
 */
public class BezierClockItem extends JalraRoItem {
    public BezierClockItem() {
        // Icon 0 is no resource id, and title -1 means the tile has no title.
        super(0, -1, "clock");
    }

    public BezierClockItem(String name) {
        super(name);
    }
}
