/*
 * Parcelable holder rebuilt from a parcel laid out as a signature string, a count-prefixed list of
 * color ints, a count-prefixed list of int pairs, one further int and a tag string. The
 * constructor must read in exactly that order because a Parcel carries no field names. Writing
 * emits a null Parcelable on API 27 and above, then the tag.
 */
package com.midelor.material.color;

import android.graphics.Color;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import parcel.ModelParcelCreator;

import java.util.ArrayList;
import java.util.HashMap;

public class WallpaperColorWrap implements Parcelable {

    public static final Creator<WallpaperColorWrap> CREATOR = new ModelParcelCreator(2);
    public final ArrayList<Color> colors = new ArrayList();
    public final HashMap colorPairs = new HashMap();
    public final String colorTag;

    public WallpaperColorWrap(Parcel parcel) {
        // The signature string is read but not enforced
        TextUtils.equals(parcel.readString(), "WallpaperColors");
        int countColors = parcel.readInt();
        for (int i = 0; i < countColors; i++) {
            // Color.valueOf(int) exists only from API 26.
            colors.add(Color.valueOf(parcel.readInt()));
        }
        int countPairs = parcel.readInt();
        for (int i = 0; i < countPairs; i++) {
            int keyTextSize = parcel.readInt();
            int keyTextColor = parcel.readInt();
            // Each pair stores the first int as key and the second as value, so a repeated key
            // keeps only its last value.
            colorPairs.put(keyTextSize, keyTextColor);
        }
        // This int is consumed only to advance the parcel position to the tag string.
        parcel.readInt();
        colorTag = parcel.readString();
        colorPairs.size();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        if (Build.VERSION.SDK_INT >= 27) {
            parcel.writeParcelable(null, i);
        }
        parcel.writeString(colorTag);
    }
}
