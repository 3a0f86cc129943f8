/*
 * Carries one marquee light's settings through a Parcel: the preset constructor fills colours,
 * cycle, border type and width; the name-only constructor keeps the defaults; and the Parcel
 * constructor reads back, field by field, what writeToParcel wrote after the superclass's own
 * data. The read and write orders must match exactly.
 */
package com.tortadex.rgbLight;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.JalraRoItem;

import app.imageselector.ItemParcelCreator;

/**
 * A marquee light running round the screen edge: its colours cycle once every cycleTime ms along a
 * border of borderType, borderWidth px wide, shaped to the screen's corners and notch.
 */
public class RGBLightItem extends JalraRoItem {
    /**
     * The creator comes from ItemParcelCreator rather than an anonymous class calling this class's
     * Parcel constructor.
     */
    public static final Parcelable.Creator<RGBLightItem> CREATOR = new ItemParcelCreator(4);

    public int[] colors;
    public int cycleTime = 2500;
    public int borderType;
    public int borderWidth = 10;
    public int topRadius;
    public int bottomRadius;
    public boolean enableNotch;
    public int notchTopWidth;
    public int notchBottomWidth;
    public int notchHeight;
    public int notchTopRadius;
    public int notchBottomRadius;

    /**
     * Preset lights leave both corner radii and every notch size at 0, with the notch off.
     */
    public RGBLightItem(int iconRes, int titleRes, String name, int[] colors, int cycleTime, int borderType, int borderWidth) {
        super(iconRes, titleRes, name);
        this.colors = colors;
        this.cycleTime = cycleTime;
        this.borderType = borderType;
        this.borderWidth = borderWidth;
    }

    /**
     * Keeps the 2500 ms cycle and the 10 px border; colors stays null.
     */
    public RGBLightItem(String name) {
        super(name);
    }

    /**
     * Each read here mirrors a write in writeToParcel at the same position, so a new field must go
     * into both at the same point or every later field shifts.
     */
    public RGBLightItem(Parcel parcel) {
        super(parcel);
        // A null array written by writeIntArray comes back as null here.
        colors = parcel.createIntArray();
        cycleTime = parcel.readInt();
        borderType = parcel.readInt();
        borderWidth = parcel.readInt();
        topRadius = parcel.readInt();
        bottomRadius = parcel.readInt();
        // The boolean travels as an int, 1 or 0, and any non-zero value reads as true.
        enableNotch = parcel.readInt() != 0;
        notchTopWidth = parcel.readInt();
        notchBottomWidth = parcel.readInt();
        notchHeight = parcel.readInt();
        notchTopRadius = parcel.readInt();
        notchBottomRadius = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeIntArray(colors);
        dest.writeInt(cycleTime);
        dest.writeInt(borderType);
        dest.writeInt(borderWidth);
        dest.writeInt(topRadius);
        dest.writeInt(bottomRadius);
        dest.writeInt(enableNotch ? 1 : 0);
        dest.writeInt(notchTopWidth);
        dest.writeInt(notchBottomWidth);
        dest.writeInt(notchHeight);
        dest.writeInt(notchTopRadius);
        dest.writeInt(notchBottomRadius);
    }
}
