package com.midelor.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ModelParcelCreator;

/**
 * A running process of an app, as the cleaner lists it: its process name and its pid.
 */
public class AndroidAppProcess implements Parcelable {
    public static final Creator<AndroidAppProcess> CREATOR = new ModelParcelCreator(0);

    public final String name;
    public final int pid;

    public AndroidAppProcess(Parcel parcel) {
        // Read in writeToParcel's order, name then pid; the two must change together.
        this.name = parcel.readString();
        this.pid = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeInt(pid);
    }
}
