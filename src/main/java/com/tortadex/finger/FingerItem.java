package com.tortadex.finger;

import com.tortadex.JalraRoItem;

/**
 * A finger effect: pictures that burst from where the finger touches, moving as fingerStyle (1 to
 * 8) says.
 */
public class FingerItem extends JalraRoItem {
    /**
     * Starts at style 1, the first of the eight.
     */
    public int fingerStyle = 1;

    /**
     * preview is the tile's drawable; name is shown as the title.
     */
    public FingerItem(int preview, String name, int[] frameIds) {
        // The -1 stands for no title resource. The name given here is the title.
        super(preview, -1, name);
        resourceIds = frameIds;
        isBuiltIn = true;
    }

    /**
     * Holds only a name. No frames are set here.
     */
    public FingerItem(String name) {
        super(name);
    }

    public void setFingerStyle(int fingerStyle) {
        this.fingerStyle = fingerStyle;
    }
}
