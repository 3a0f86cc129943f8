/*
 * Stores the cradle's ball picture size and shape next to the fields the parent item keeps, and
 * sends both through a Parcel after the parent's own values.
 */
package com.tortadex.newtoncradle;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.JalraRoItem;

import app.parcel.ParcelableCreator;

/**
 * A Newton's cradle whose balls show the user's pictures, picShape cut and picSize scaled.
 */
public class NewtonCradleItem extends JalraRoItem {
    public static final Parcelable.Creator<NewtonCradleItem> CREATOR = new ParcelableCreator(3);

    public float picSize = 1f;
    public int picShape;

    public NewtonCradleItem() {
        super(0, -1, "newton_cradle");
    }

    public NewtonCradleItem(String name) {
        super(name);
    }

    public NewtonCradleItem(Parcel parcel) {
        // Reads the parent's fields first, then picSize and then picShape, the same order
        // writeToParcel writes them; changing one side alone shifts every later value.
        super(parcel);
        picSize = parcel.readFloat();
        picShape = parcel.readInt();
    }

    public void setPicSize(float picSize) {
        this.picSize = picSize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(picSize);
        dest.writeInt(picShape);
    }
}
