package com.midelor.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableCreator;

/**
 * A file of a process read from /proc, as the cleaner hands it between processes: its path and
 * the text it held when read.
 */
public class ProcFile implements Parcelable {
    public static final Creator<ProcFile> CREATOR = new ParcelableCreator(1);

    public final String path;
    public final String content;

    public ProcFile(Parcel parcel) {
        this.path = parcel.readString();
        // Path comes before content, matching writeToParcel, and the subclasses share this layout.
        this.content = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(path);
        parcel.writeString(content);
    }
}
