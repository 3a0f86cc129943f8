package com.p.launcher;

import android.view.View;

/**
 * The views that float over the home screen and the drawer (so far the open folder), found by
 * their type.
 */
public abstract class AbstractFloatingView {
    public static final int TYPE_FOLDER = 1;

    /** The open view of that type, or null when none is open. */
    public static View getOpenView(int type, Launcher launcher) {
        // A folder that exists but is closed counts as none.
        if (type == TYPE_FOLDER && launcher.mOpenFolder != null && launcher.mOpenFolder.isOpen()) {
            return launcher.mOpenFolder;
        }
        return null;
    }
}
