/*
 * Names one launcher activity in one user profile, built from its parts, from the flattened text
 * the widgets store, or from a Parcel. Keys compare by component and user, so they work as map
 * keys and as view tags that are checked against a key, as the icon loader does before showing an
 * icon.
 */
package com.midelor.compat;

import android.content.ComponentName;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.Objects;

import app.icons.UserHandleCompat;
import app.parcel.ParcelableCreator;

/**
 * An app's launcher activity together with the user profile it runs in; the same activity in a
 * work profile is another key.
 */
public class ComponentKey implements Parcelable {

    public static final Creator<ComponentKey> CREATOR = new ParcelableCreator(2);

    public final ComponentName componentName;
    public final UserHandleCompat user;

    public ComponentKey(ComponentName componentName, UserHandleCompat user) {
        this.componentName = componentName;
        this.user = user;
    }

    public ComponentKey(ComponentName componentName, UserHandle user) {
        this(componentName, UserHandleCompat.of(user));
    }

    /**
     * Reads the "package/class#userSerial" form the widgets store; without a serial, or with one
     * no user has any more, the key is the current user's.
     */
    public ComponentKey(Context context, String flattened) {
        int hash = flattened.indexOf('#');
        // For "com.a/.Main#10", hash is 11, so the component comes from "com.a/.Main" and the
        // serial from "10".
        this.componentName = ComponentName.unflattenFromString(hash < 0 ? flattened : flattened.substring(0, hash));
        UserHandle handle = null;
        if (hash >= 0) {
            try {
                long serial = Long.parseLong(flattened.substring(hash + 1));
                // An unknown serial gives a null handle here, the same as having no serial at all.
                handle = ((UserManager) context.getSystemService(Context.USER_SERVICE)).getUserForSerialNumber(serial);
            } catch (NumberFormatException ignored) {
            }
        }
        this.user = UserHandleCompat.of(handle);
    }

    public ComponentKey(Parcel parcel) {
        // Reads the component, then the user, which is the order writeToParcel writes them;
        // changing one side alone breaks unparcelling.
        this.componentName = ComponentName.readFromParcel(parcel);
        this.user = UserHandleCompat.of(UserHandle.readFromParcel(parcel));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComponentKey)) {
            return false;
        }
        ComponentKey other = (ComponentKey) o;
        return Objects.equals(componentName, other.componentName) && Objects.equals(user, other.user);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys land in the same bucket.
        return Objects.hash(componentName, user);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ComponentName.writeToParcel(componentName, parcel);
        UserHandle.writeToParcel(user.userHandle, parcel);
    }
}
