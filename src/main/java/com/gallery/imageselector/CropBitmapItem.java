package com.gallery.imageselector;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.imageselector.ItemParcelCreator;

/**
 * A selected image and the file its crop is written to, kept at the same index as the selection.
 */
public class CropBitmapItem implements Parcelable {

    public static final Creator<CropBitmapItem> CREATOR = new ItemParcelCreator(0);

    public final String path;
    public final Uri uri;
    // Empty until the image has been sent to the crop app.
    public String cropPath = "";

    public CropBitmapItem(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    /**
     * Reads in the order writeToParcel writes: path, uri, cropPath. Change both together.
     */
    public CropBitmapItem(Parcel parcel) {
        this.path = parcel.readString();
        // Uri's own class loader is needed to rebuild the Parcelable.
        this.uri = parcel.readParcelable(Uri.class.getClassLoader());
        this.cropPath = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(path);
        parcel.writeParcelable(uri, flags);
        parcel.writeString(cropPath);
    }
}
