package com.p.launcher;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Icon;

import androidx.core.content.ContextCompat;

/**
 * The platform defaults the launcher falls back to: the analog clock's own dial, and the storage
 * permission state that decides whether wallpaper files can be read.
 */
public final class DefaultIcons {

    /**
     * Only static helpers here; the constructor is private, so no instance is made elsewhere.
     */
    private DefaultIcons() {
    }

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for external storage. */
    public static int checkStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The dial AnalogClock draws when no dial is set: the framework's own clock_dial. */
    public static Icon getDialIcon(Context context) {
        // If the framework has no clock_dial, getIdentifier gives 0 and the Icon points at no
        // drawable.
        return Icon.createWithResource("android", Resources.getSystem().getIdentifier("clock_dial", "drawable", "android"));
    }
}
