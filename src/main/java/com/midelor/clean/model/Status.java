package com.midelor.clean.model;

import android.os.Parcel;

import app.imageselector.ItemParcelCreator;

/**
 * A process's /proc/<pid>/status file: its name, state, ids and memory.
 */
public class Status extends ProcFile {
    public static final Creator<Status> CREATOR = new ItemParcelCreator(2);

    public Status(Parcel parcel) {
        // Only ProcFile's path and content are carried; Status adds no fields.
        super(parcel);
    }
}
