package com.p.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.p.launcher.dragndrop.DragController;
import com.p.launcher.dragndrop.DragOptions;

/**
 * The bar across the top of the home screen that shows the drop targets (Remove) while an item is
 * dragged.
 */
public class DropTargetBar extends LinearLayout implements DragController.DragListener {
    private boolean mDeferOnDragEnd;

    public DropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(DragController dragController) {
        dragController.addDragListener(this);
        // Only ButtonDropTarget children are wired up, and only those present when setup runs.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ButtonDropTarget) {
                ButtonDropTarget target = (ButtonDropTarget) child;
                // Each button gets the bar so that it can defer the hide after its own drop.
                target.mDropTargetBar = this;
                dragController.addDragListener(target);
                dragController.addDropTarget(target);
            }
        }
    }

    @Override
    public void onDragStart(DropTarget.DragObject dragObject, DragOptions options) {
        // The alpha is restored because the last drag end set it to 0.
        setAlpha(1f);
        setVisibility(VISIBLE);
    }

    /** A button that took the drop hides the bar itself once it is done. */
    public void deferOnDragEnd() {
        mDeferOnDragEnd = true;
    }

    @Override
    public void onDragEnd() {
        if (mDeferOnDragEnd) {
            // The deferral covers one drag end only; the next one hides the bar as usual.
            mDeferOnDragEnd = false;
        } else {
            setAlpha(0f);
            post(new Launcher$37(this, 1));
        }
    }
}
