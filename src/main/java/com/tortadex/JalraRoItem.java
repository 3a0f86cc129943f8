package com.tortadex;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ModelParcelCreator;

/**
 * One live effect as the catalogue lists it and as a saved wallpaper holds it: its tile (icon and
 * title), its name, and the frames it draws, either built-in drawables or image files.
 */
public class JalraRoItem implements Parcelable {
    /**
     * The parcel constructor below must read the fields in exactly the order writeToParcel writes
     * them.
     */
    public static final Parcelable.Creator<JalraRoItem> CREATOR = new ModelParcelCreator(3);

    public int iconRes;
    /**
     * -1 when the tile has no title.
     */
    public int titleRes = -1;
    /**
     * The effect's name: the catalogue key, and the instance name a saved config records.
     */
    public String instanceName;
    /**
     * Built-in items draw resourceIds; items loaded from a wallpaper folder draw resourcePaths.
     */
    public boolean isBuiltIn;
    public int[] resourceIds;
    public String[] resourcePaths;
    /**
     * The wallpaper folder that relative file names are resolved against.
     */
    public String rootDir;
    public int frameDelay = 40;
    /**
     * Draw order: layers with a lower value are drawn first, under the others.
     */
    public int layer = 10;

    /**
     * Leaves every default in place: no title (-1), frameDelay 40, layer 10, and both frame arrays
     * null.
     */
    public JalraRoItem() {
    }

    public JalraRoItem(int iconRes, int titleRes, String name) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.instanceName = name;
    }

    public JalraRoItem(String name) {
        this.instanceName = name;
    }

    public JalraRoItem(Parcel parcel) {
        iconRes = parcel.readInt();
        titleRes = parcel.readInt();
        instanceName = parcel.readString();
        // Written as 1 or 0; any non-zero value reads back as true.
        isBuiltIn = parcel.readInt() != 0;
        resourceIds = parcel.createIntArray();
        resourcePaths = parcel.createStringArray();
        rootDir = parcel.readString();
        frameDelay = parcel.readInt();
        layer = parcel.readInt();
    }

    public String getName() {
        return instanceName;
    }

    public int getLayer() {
        return layer;
    }

    /**
     * Files replace any built-in frames.
     */
    public void setResourcePaths(String[] paths) {
        resourcePaths = paths;
        // resourceIds is left as it is; isBuiltIn alone decides which array is drawn.
        isBuiltIn = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iconRes);
        dest.writeInt(titleRes);
        dest.writeString(instanceName);
        dest.writeInt(isBuiltIn ? 1 : 0);
        // Either array may be null; Parcel writes a null array as length -1 and reads it back as
        // null.
        dest.writeIntArray(resourceIds);
        dest.writeStringArray(resourcePaths);
        dest.writeString(rootDir);
        dest.writeInt(frameDelay);
        dest.writeInt(layer);
    }
}
