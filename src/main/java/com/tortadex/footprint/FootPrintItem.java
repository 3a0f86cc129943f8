package com.tortadex.footprint;

import com.tortadex.JalraRoItem;

/**
 * Footprints that walk across the screen, one frame per step.
 */
public class FootPrintItem extends JalraRoItem {
    public FootPrintItem(int iconRes, int titleRes, String name, int[] frameIds) {
        super(iconRes, titleRes, name);
        // Frames come as drawable ids, one per step, and the item is marked built-in.
        resourceIds = frameIds;
        isBuiltIn = true;
    }

    public FootPrintItem(String name) {
        // Holds only a name. No frames are set here.
        super(name);
    }
}
