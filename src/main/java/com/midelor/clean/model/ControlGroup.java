package com.midelor.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.MmkvParcelCreator;

/**
 * One line of a process's cgroup file: the hierarchy's id, the controllers bound to it and the
 * group's path in it.
 */
public class ControlGroup implements Parcelable {
    public static final Creator<ControlGroup> CREATOR = new MmkvParcelCreator(0);

    public final int id;
    public final String subsystems;
    public final String group;

    public ControlGroup(Parcel parcel) {
        // Same order as writeToParcel: id, subsystems, group. Changing one side alone misreads
        // every later field.
        this.id = parcel.readInt();
        this.subsystems = parcel.readString();
        this.group = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(subsystems);
        parcel.writeString(group);
    }
}
