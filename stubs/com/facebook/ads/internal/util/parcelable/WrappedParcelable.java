// Stands in for Facebook Audience Network's parcel wrapper, which isn't served here: the app's
// merged parcel creator (app.parcel.ParcelableCreator, type 0) rebuilds it from a parcel.
package com.facebook.ads.internal.util.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One parcelable value carried inside another parcel.
 */
public class WrappedParcelable {
    public final Parcelable wrapped;

    public WrappedParcelable(Parcel parcel) {
        this.wrapped = parcel.readParcelable(WrappedParcelable.class.getClassLoader());
    }
}
