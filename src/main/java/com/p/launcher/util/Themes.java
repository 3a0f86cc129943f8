package com.p.launcher.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;

import ui.system.SystemBarUtils;

/**
 * Theme and system-UI lookups for the launcher's screens.
 */
public final class Themes {

    /** The apps a matcher made by ofComponentKeys takes; null for the plain helper. */
    private java.util.Set<com.midelor.compat.ComponentKey> mKeys;

    private Themes() {
    }

    /** A matcher of the items that launch one of these apps (a drawer folder's new contents). */
    public static Themes ofComponentKeys(java.util.Set<com.midelor.compat.ComponentKey> keys) {
        Themes matcher = new Themes();
        // The set is kept as given, not copied.
        matcher.mKeys = keys;
        return matcher;
    }

    public boolean matches(com.p.launcher.ItemInfo info, android.content.ComponentName cn) {
        // A plain helper (no keys) or an item with no component never matches. The key pairs the
        // component with the item's user, so the same app in another profile doesn't match.
        return mKeys != null && cn != null && mKeys.contains(new com.midelor.compat.ComponentKey(cn, info.user));
    }

    /** MIUI's version number, or 0 elsewhere; SystemBarUtils reads and caches it. */
    public static int getMiuiVersion() {
        return SystemBarUtils.getMiuiVersion();
    }

    /** The colour the context's theme gives the attribute, or 0 when the theme doesn't set it. */
    public static int getAttrColor(Context context, int attr) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{attr});
        // The default 0 is transparent, so a theme that sets the attribute to transparent can't be
        // told from one that doesn't set it.
        int color = ta.getColor(0, 0);
        ta.recycle();
        return color;
    }

    /**
     * The colour the dark theme gives a part of the launcher (1: texts and widget details on the
     * pages, 2: the drawer's background), or white when the dark theme is off, which callers read
     * as "no override".
     */
    public static int getDarkModeColor(Context context, int kind) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (night != Configuration.UI_MODE_NIGHT_YES) {
            return Color.WHITE;
        }
        // Any kind but 2 gets the colour for texts and widget details.
        return kind == 2 ? 0xFF202124 : 0xFFE8EAED;
    }
}
