package com.midelor.clean.model;

import android.os.Parcel;

import app.imageselector.ItemParcelCreator;

/**
 * A process's /proc/<pid>/cgroup file: the control groups it belongs to, one per line.
 */
public class Cgroup extends ProcFile {
    public static final Creator<Cgroup> CREATOR = new ItemParcelCreator(1);

    public Cgroup(Parcel parcel) {
        // Only ProcFile's path and content are carried; Cgroup adds no fields.
        super(parcel);
    }
}
