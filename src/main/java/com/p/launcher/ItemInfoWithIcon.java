package com.p.launcher;

import android.graphics.Bitmap;

/**
 * An item that shows an icon: its bitmap comes from the IconCache.
 */
public abstract class ItemInfoWithIcon extends ItemInfo {
    public Bitmap iconBitmap;

    protected ItemInfoWithIcon() {
    }

    protected ItemInfoWithIcon(ItemInfoWithIcon info) {
        super(info);
        // The copy shares the same Bitmap object rather than a copy of it.
        iconBitmap = info.iconBitmap;
    }
}
