package com.p.launcher.util;

import ui.system.SystemBarUtils;

/**
 * Theme and system-UI lookups for the launcher's screens.
 */
public final class Themes {

    private Themes() {
    }

    /** MIUI's version number, or 0 elsewhere; SystemBarUtils reads and caches it. */
    public static int getMiuiVersion() {
        return SystemBarUtils.getMiuiVersion();
    }
}
