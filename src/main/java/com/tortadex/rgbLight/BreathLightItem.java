package com.tortadex.rgbLight;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.JalraRoItem;

/**
 * A glow breathing on the left and right screen edges, one colour per cycleTime ms; breathWidth is
 * its width in px and breathHeight the part of the screen height it covers.
 */
public class BreathLightItem extends JalraRoItem {
    /**
     * Rebuilds the light from a Parcel, as when it travels in the "extra_rgb_light_item" intent
     * extra.
     */
    public static final Parcelable.Creator<BreathLightItem> CREATOR = new Parcelable.Creator<BreathLightItem>() {
        @Override
        public BreathLightItem createFromParcel(Parcel parcel) {
            return new BreathLightItem(parcel);
        }

        @Override
        public BreathLightItem[] newArray(int size) {
            return new BreathLightItem[size];
        }
    };

    public int[] colors;
    public int cycleTime = 10 * 1000;
    public int breathWidth = 32;
    public float breathHeight = 0.8f;
    /**
     * The user's own colours and size from the settings screen replace the preset's.
     */
    public boolean isCustom;

    public BreathLightItem(int iconRes, int titleRes, String name, int[] colors) {
        super(iconRes, titleRes, name);
        this.colors = colors;
    }

    public BreathLightItem(String name) {
        super(name);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one must go at
     * the same position in the other.
     */
    public BreathLightItem(Parcel parcel) {
        super(parcel);
        colors = parcel.createIntArray();
        cycleTime = parcel.readInt();
        breathWidth = parcel.readInt();
        breathHeight = parcel.readFloat();
        // The flag travels as an int: 1 for true, any nonzero value reads back as true.
        isCustom = parcel.readInt() != 0;
    }

    public void setCycleTime(int cycleTime) {
        this.cycleTime = cycleTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeIntArray(colors);
        dest.writeInt(cycleTime);
        dest.writeInt(breathWidth);
        dest.writeFloat(breathHeight);
        dest.writeInt(isCustom ? 1 : 0);
    }
}
