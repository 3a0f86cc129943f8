package com.p.launcher;

import android.view.View;

/**
 * Where a drag starts (the workspace): it learns how the drop went, to remove or restore the
 * original view.
 */
public interface DragSource {

    /**
     * Whether DeleteDropTarget may take items dragged from here; it refuses them otherwise.
     */
    boolean supportsDeleteDropTarget();

    /** Whether "App info" can take the drop; only the drawer's apps offer it. */
    default boolean supportsAppInfoDropTarget() {
        // Off unless a source overrides it.
        return false;
    }

    /** How much bigger the source's icons are than the workspace's (the drag view scales by it). */
    default float getIntrinsicIconScaleFactor() {
        return 1f;
    }

    /**
     * target is the view that took the drop, or null; success is false when nothing took it and
     * the item stays where it was.
     */
    void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success);
}
