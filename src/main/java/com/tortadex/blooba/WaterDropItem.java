package com.tortadex.blooba;

import com.tortadex.JalraRoItem;

/**
 * A soft ball (a drop, a bird, a face) that wobbles and bounces; quality is "low" or "high" mesh
 * detail.
 */
public class WaterDropItem extends JalraRoItem {
    public int resourceId;
    public String quality;

    public WaterDropItem(int iconRes, int titleRes, int resourceId, String name, String quality) {
        super(iconRes, titleRes, name);
        this.resourceId = resourceId;
        this.quality = quality;
        // Only items made with a drawable are built in. The name-only constructor leaves isBuiltIn
        // false, resourceId 0 and quality null.
        isBuiltIn = true;
    }

    public WaterDropItem(String name) {
        super(name);
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}
