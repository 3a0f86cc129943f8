package com.p.launcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.p.launcher.dragndrop.DragController;
import com.p.launcher.dragndrop.DragOptions;

/**
 * A button of the drop-target bar: it shows during the drags it can take, lights up while an item
 * is over it, and does its job with the dropped item.
 */
public abstract class ButtonDropTarget extends TextView implements DropTarget, DragController.DragListener {
    private static final int HOVER_COLOR = 0xFFE53935;

    public final Launcher mLauncher;
    public DropTargetBar mDropTargetBar;
    private boolean mActive;

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view must be inflated in a Launcher, or this cast fails.
        mLauncher = (Launcher) context;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    /** Whether this button takes the item that a source is dragging. */
    protected abstract boolean supportsDrop(DragSource source, ItemInfo info);

    /** Does the button's job once the drop is over. */
    public abstract void completeDrop(DragObject d);

    @Override
    public void onDragStart(DragObject dragObject, DragOptions options) {
        // Decided once per drag; GONE lets the other buttons take up the freed space.
        mActive = supportsDrop(dragObject.dragSource, dragObject.dragInfo);
        setVisibility(mActive ? VISIBLE : GONE);
        // Clears the hover colour left by a drag that ended over this button.
        setTextColor(Color.WHITE);
    }

    @Override
    public void onDragEnd() {
        // After the drag, isDropEnabled is false until the next drag start.
        mActive = false;
    }

    @Override
    public boolean isDropEnabled() {
        return mActive;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        // Asked again with the drop's own source and info.
        return supportsDrop(d.dragSource, d.dragInfo);
    }

    @Override
    public void onDrop(DragObject d) {
        // The bar stays up until the item is gone, then the pages leave their drag state.
        mDropTargetBar.deferOnDragEnd();
        // The job runs from a later message, after this drop call has returned.
        post(new Launcher$43(1, this, d));
    }

    @Override
    public void onDragEnter(DragObject d) {
        setTextColor(HOVER_COLOR);
    }

    @Override
    public void onDragOver(DragObject d) {
    }

    @Override
    public void onDragExit(DragObject d) {
        setTextColor(Color.WHITE);
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        // In drag-layer coordinates, the space that drag positions are given in.
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf(this, outRect);
    }
}
