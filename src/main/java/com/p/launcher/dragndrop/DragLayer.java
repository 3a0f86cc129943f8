package com.p.launcher.dragndrop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.p.launcher.AppWidgetResizeFrame;
import com.p.launcher.CellLayout;
import com.p.launcher.Launcher;
import com.p.launcher.LauncherAppWidgetHostView;

/**
 * The root view of the Launcher that holds the workspace and the dock. While an item is dragged it
 * also holds the drag view above them, and it hands the drag's touches to the DragController.
 */
public class DragLayer extends FrameLayout {
    /**
     * Length of the drop slide, in milliseconds.
     */
    private static final int DROP_ANIMATION_DURATION = 200;

    /**
     * Scratch buffer, overwritten on every getDescendantRectRelativeToSelf call.
     */
    private final int[] mTmpXY = new int[2];
    private Launcher mLauncher;
    private DragController mDragController;
    /** The frame around the widget last dropped, while it shows; mResizing while its edge is pulled. */
    private AppWidgetResizeFrame mCurrentResizeFrame;
    private boolean mResizing;
    private int mResizeDownX;
    private int mResizeDownY;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Launcher launcher, DragController dragController) {
        mLauncher = launcher;
        mDragController = dragController;
    }

    public void addResizeFrame(LauncherAppWidgetHostView widget, CellLayout cellLayout) {
        // Only one frame exists at a time; any earlier frame is removed first.
        clearResizeFrame();
        mCurrentResizeFrame = new AppWidgetResizeFrame(getContext(), widget, cellLayout, this);
        mCurrentResizeFrame.snapToWidget();
        addView(mCurrentResizeFrame);
    }

    public void clearResizeFrame() {
        if (mCurrentResizeFrame != null) {
            removeView(mCurrentResizeFrame);
            mCurrentResizeFrame = null;
        }
    }

    public AppWidgetResizeFrame getResizeFrame() {
        return mCurrentResizeFrame;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A touch on the frame's edge resizes the widget; one anywhere else takes the frame away.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mCurrentResizeFrame != null) {
            mResizeDownX = (int) ev.getX();
            mResizeDownY = (int) ev.getY();
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mCurrentResizeFrame.getLayoutParams();
            // The frame tests frame-local points, so its margins are subtracted. A touch at (250,
            // 400) with margins (200, 300) is tested as (50, 100).
            if (mCurrentResizeFrame.beginResizeIfPointInRegion(mResizeDownX - lp.leftMargin, mResizeDownY - lp.topMargin)) {
                mResizing = true;
                // Taking the gesture sends its moves and its up to onTouchEvent below.
                return true;
            }
            clearResizeFrame();
        }
        // A touch outside an open folder closes it and goes no further.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mLauncher.mOpenFolder != null
                && !isEventOverView(mLauncher.mOpenFolder, ev)) {
            mLauncher.closeFolder();
            return true;
        }
        // Every other touch goes to the drag controller, which takes the gesture only while a drag
        // runs.
        return mDragController.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Once a resize has taken the gesture, all of its touches go to the frame until up or
        // cancel.
        if (mResizing) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                // The delta is measured from the down point, not from the last move.
                mCurrentResizeFrame.visualizeResizeForDelta((int) ev.getX() - mResizeDownX, (int) ev.getY() - mResizeDownY);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // A cancel commits the resize just as an up does.
                mCurrentResizeFrame.commitResize();
                mResizing = false;
            }
            return true;
        }
        return mDragController.onTouchEvent(ev);
    }

    /** The system bars' insets, which the drawer keeps its search bar and ruler clear of. */
    public Rect getInsets() {
        android.view.WindowInsets insets = getRootWindowInsets();
        if (insets == null) {
            // A detached view has no root insets, so zero is returned on all sides.
            return new Rect();
        }
        return new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
    }

    public boolean isEventOverView(View view, MotionEvent ev) {
        Rect r = new Rect();
        getDescendantRectRelativeToSelf(view, r);
        return r.contains((int) ev.getX(), (int) ev.getY());
    }

    /** Where a view inside this layer is, in this layer's coordinates (scrolling and moves included). */
    public void getDescendantRectRelativeToSelf(View descendant, Rect r) {
        // Both locations are window coordinates, so their difference is the position inside this
        // layer.
        descendant.getLocationInWindow(mTmpXY);
        int x = mTmpXY[0];
        int y = mTmpXY[1];
        getLocationInWindow(mTmpXY);
        x -= mTmpXY[0];
        y -= mTmpXY[1];
        r.set(x, y, x + descendant.getWidth(), y + descendant.getHeight());
    }

    /**
     * Slides the drag view onto the view that now holds the item, then removes it, shows the view
     * and runs onComplete.
     */
    public void animateViewIntoPosition(View dragView, View child, Runnable onComplete) {
        // The view may not be laid out at its new cell yet, so its place comes from the cell.
        CellLayout parent = (CellLayout) child.getParent();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
        Rect r = new Rect();
        getDescendantRectRelativeToSelf(parent, r);
        // Cell (2, 1) with 180×200 cells, padding 10 and the parent at (0, 300) gives (370, 510).
        int x = r.left + parent.getPaddingLeft() + lp.cellX * parent.getCellWidth();
        int y = r.top + parent.getPaddingTop() + lp.cellY * parent.getCellHeight();
        // The drag view sits at the layer's top left, so its translation equals its position in
        // the layer.
        dragView.animate().translationX(x).translationY(y).setDuration(DROP_ANIMATION_DURATION)
                .withEndAction(() -> {
                    removeView(dragView);
                    // The child is shown only after the picture is removed.
                    child.setVisibility(VISIBLE);
                    if (onComplete != null) {
                        onComplete.run();
                    }
                });
    }
}
