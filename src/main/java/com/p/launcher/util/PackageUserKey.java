package com.p.launcher.util;

import android.os.UserHandle;
import android.service.notification.StatusBarNotification;

import com.p.launcher.ItemInfo;

import java.util.Objects;

/**
 * A package and the user it runs as: the key under which notification badges are counted, so
 * an item's icon and an app's notifications meet on the same key.
 */
public class PackageUserKey {
    public String mPackageName;
    public UserHandle mUser;

    /**
     * The package stays null until fromNotification or updateFromItemInfo sets it.
     */
    public PackageUserKey(UserHandle user) {
        mUser = user;
    }

    public static PackageUserKey fromNotification(StatusBarNotification sbn) {
        PackageUserKey key = new PackageUserKey(sbn.getUser());
        key.mPackageName = sbn.getPackageName();
        return key;
    }

    /**
     * Refills this key from an item, so one key can be reused across a walk over many items.
     * Items that start no component (folders, widgets) can't carry a badge: false.
     */
    public boolean updateFromItemInfo(ItemInfo info) {
        if (info.getTargetComponent() == null) {
            return false;
        }
        mPackageName = info.getTargetComponent().getPackageName();
        // The user comes from the item, so a work-profile copy of an app gets a different key than
        // the personal one.
        mUser = info.user;
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PackageUserKey)) {
            return false;
        }
        PackageUserKey other = (PackageUserKey) o;
        return Objects.equals(mPackageName, other.mPackageName) && Objects.equals(mUser, other.mUser);
    }

    @Override
    public int hashCode() {
        // The hash follows the mutable fields. A key must not be refilled while it is stored in a
        // hash map or set, or lookups miss it.
        return Objects.hash(mPackageName, mUser);
    }
}
