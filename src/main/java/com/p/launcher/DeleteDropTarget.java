package com.p.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * "Remove": an icon, folder or widget dropped here leaves the home screen (the app stays
 * installed).
 */
public class DeleteDropTarget extends ButtonDropTarget {

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean supportsDrop(DragSource source, ItemInfo info) {
        // Only sources that allow removal, and only drags that carry an item.
        return source.supportsDeleteDropTarget() && info != null;
    }

    @Override
    public void completeDrop(DragObject d) {
        // The source has already taken the view away; what is left is the saved item.
        removeWorkspaceOrFolderItem(null, d.dragInfo, mLauncher);
    }

    /** Removes the item (and its view, if given) from the home screen and the database. */
    public static void removeWorkspaceOrFolderItem(View view, ItemInfo info, Launcher launcher) {
        launcher.removeItem(view, info, true);
        // Stripping comes after the removal, so a page the item left empty goes too.
        launcher.mWorkspace.stripEmptyScreens();
    }
}
