package com.p.launcher.shortcuts;

import android.content.Context;
import android.content.pm.LauncherApps;

/**
 * The launcher's access to other apps' shortcuts through LauncherApps. Only the default home app
 * has it, so the model checks again on resume and reloads when it changed.
 */
public class DeepShortcutManager {
    private static DeepShortcutManager sInstance;

    private final LauncherApps mLauncherApps;

    public static synchronized DeepShortcutManager getInstance(Context context) {
        // A new instance is made whenever the given context's LauncherApps is not the very object
        // held.
        if (sInstance == null || sInstance.mLauncherApps != context.getSystemService(LauncherApps.class)) {
            sInstance = new DeepShortcutManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private DeepShortcutManager(Context context) {
        mLauncherApps = context.getSystemService(LauncherApps.class);
    }

    public boolean hasHostPermission() {
        try {
            // Without a LauncherApps, or when the check throws, the launcher counts as having no
            // access.
            return mLauncherApps != null && mLauncherApps.hasShortcutHostPermission();
        } catch (SecurityException | IllegalStateException e) {
            return false;
        }
    }
}
