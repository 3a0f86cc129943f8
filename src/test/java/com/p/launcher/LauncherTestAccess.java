package com.p.launcher;

import android.content.Context;

/** Lets tests of other packages start the home screen the way LauncherTest does. */
public final class LauncherTestAccess {
    /**
     * Only static helpers; never instantiated.
     */
    private LauncherTestAccess() {
    }

    public static void installPhoneApps(Context context) {
        InstalledApps.installPhoneApps(context);
    }

    /** The Launcher started from its HOME intent, bound. */
    public static Launcher startHome(Context context) {
        // Marks the first-run terms as seen before starting, unlike launchHome.
        return LauncherTest.start(context).get();
    }

    /** The Launcher started from its HOME intent as the prefs stand: a first start shows the terms. */
    public static Launcher launchHome(Context context) {
        return LauncherTest.launch(context).get();
    }
}
