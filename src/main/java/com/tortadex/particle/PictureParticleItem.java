/*
 * Stores how the user's pictures are turned into particles and sends those settings through a
 * Parcel after the parent item's fields. CREATOR rebuilds an item with the Parcel constructor,
 * which reads the values in the order writeToParcel writes them.
 */
package com.tortadex.particle;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.JalraRoItem;

/**
 * Particles made from the user's own pictures: picCount of them, picShape cut, picSize scaled,
 * with picEdge pixels of border; picRandom mixes the pictures at random.
 */
public class PictureParticleItem extends JalraRoItem {
    /**
     * Unparcelling always builds the subclass through its Parcel constructor, so the picture
     * fields are read back along with the parent's.
     */
    public static final Parcelable.Creator<PictureParticleItem> CREATOR = new Parcelable.Creator<PictureParticleItem>() {
        @Override
        public PictureParticleItem createFromParcel(Parcel parcel) {
            return new PictureParticleItem(parcel);
        }

        @Override
        public PictureParticleItem[] newArray(int size) {
            return new PictureParticleItem[size];
        }
    };

    public int picCount = 1;
    public float picSize = 1f;
    public int picShape;
    public int picEdge;
    public boolean picRandom;

    public PictureParticleItem(int iconRes, int titleRes, String name, int picCount) {
        super(iconRes, titleRes, name);
        this.picCount = picCount;
    }

    /**
     * Keeps the field defaults: one picture at scale 1, shape 0, no edge and no random mix.
     */
    public PictureParticleItem(String name) {
        super(name);
    }

    public PictureParticleItem(Parcel parcel) {
        super(parcel);
        picCount = parcel.readInt();
        picSize = parcel.readFloat();
        picShape = parcel.readInt();
        picEdge = parcel.readInt();
        // The flag travels as an int, 1 for true and 0 for false; any nonzero value reads back as
        // true.
        picRandom = parcel.readInt() != 0;
    }

    public void setPicSize(float picSize) {
        this.picSize = picSize;
    }

    public void setPicShape(int picShape) {
        this.picShape = picShape;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These five writes must stay in the Parcel constructor's order (count, size, shape, edge,
        // random), or the values are read back into the wrong fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(picCount);
        dest.writeFloat(picSize);
        dest.writeInt(picShape);
        dest.writeInt(picEdge);
        dest.writeInt(picRandom ? 1 : 0);
    }
}
