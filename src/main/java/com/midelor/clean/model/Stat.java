package com.midelor.clean.model;

import android.os.Parcel;

import parcel.ModelParcelCreator;

/**
 * A process's /proc/<pid>/stat file: its state and CPU times.
 */
public class Stat extends ProcFile {
    public static final Creator<Stat> CREATOR = new ModelParcelCreator(1);

    public Stat(Parcel parcel) {
        // Only ProcFile's path and content are carried; Stat adds no fields.
        super(parcel);
    }
}
