package com.p.launcher.dragndrop;

import com.p.launcher.DropTarget;

/**
 * How a drag is to start: at once, or only when a condition says so (a long-pressed icon first
 * shows its quick-action menu and becomes a drag once the finger moves on).
 */
public class DragOptions {
    /** While set and not yet met, the drag is a pre-drag: the icon is lifted but nothing is told. */
    public PreDragCondition preDragCondition = null;

    /** Decides when a pre-drag turns into a drag, and hears when it starts and ends. */
    public interface PreDragCondition {
        /**
         * distanceDragged is the straight-line distance in pixels from the touch-down point. It is
         * 0 when asked at drag start.
         */
        boolean shouldStartDrag(double distanceDragged);

        /**
         * Called instead of the listeners' onDragStart while the condition is unmet.
         */
        void onPreDragStart(DropTarget.DragObject dragObject);

        /** dragStarted is false when the finger went up before the drag began. */
        void onPreDragEnd(DropTarget.DragObject dragObject, boolean dragStarted);
    }
}
