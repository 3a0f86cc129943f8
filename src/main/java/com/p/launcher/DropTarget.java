package com.p.launcher;

import android.graphics.Rect;
import android.view.View;

/**
 * A view that items can be dropped on: the workspace (pages and dock) and the buttons of the
 * drop-target bar. The DragController asks each registered target in turn.
 */
public interface DropTarget {

    /** Whether it takes drops now (a bar button only during drags it can handle). */
    boolean isDropEnabled();

    boolean acceptDrop(DragObject d);

    void onDrop(DragObject d);

    /**
     * Enter, over and exit follow the finger into, across and out of the hit rect.
     */
    void onDragEnter(DragObject d);

    void onDragOver(DragObject d);

    void onDragExit(DragObject d);

    /** The area, in drag-layer coordinates, over which this target gets the drag. */
    void getHitRectRelativeToDragLayer(Rect outRect);

    /** The item being dragged, where the finger is (drag-layer coordinates), and who it came from. */
    class DragObject {
        public int x;
        public int y;
        /** Where the finger is within the drag view. */
        public int xOffset;
        public int yOffset;
        public View dragView;
        /**
         * The saved item. DeleteDropTarget removes it, and refuses a drag whose item is null.
         */
        public ItemInfo dragInfo;
        public DragSource dragSource;
        public boolean dragComplete;
        public boolean cancelled;
        /** Set by a target that animates the drag view into place and removes it itself. */
        public boolean deferDragViewCleanupPostAnimation;
    }
}
