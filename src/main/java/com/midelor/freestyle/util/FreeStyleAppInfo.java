package com.midelor.freestyle.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.midelor.compat.ComponentKey;

import parcel.MmkvParcelCreator;

/**
 * An app placed on a free-style widget: the slot it sits in and the app (component and user), as
 * FreeStyleHelper stores them in "<widgetId>free_style_apps_select".
 */
public class FreeStyleAppInfo implements Parcelable {
    public static final Creator<FreeStyleAppInfo> CREATOR = new MmkvParcelCreator(1);

    public final int position;
    public final ComponentKey componentKey;

    public FreeStyleAppInfo(int position, ComponentKey componentKey) {
        this.position = position;
        this.componentKey = componentKey;
    }

    /**
     * Reads in the order writeToParcel writes: position first, then the component key. Change both
     * methods together.
     */
    public FreeStyleAppInfo(Parcel parcel) {
        this.position = parcel.readInt();
        this.componentKey = new ComponentKey(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order must match the Parcel constructor.
        parcel.writeInt(position);
        componentKey.writeToParcel(parcel, flags);
    }
}
