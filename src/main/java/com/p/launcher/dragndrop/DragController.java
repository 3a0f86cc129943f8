package com.p.launcher.dragndrop;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.p.launcher.DragSource;
import com.p.launcher.DropTarget;
import com.p.launcher.ItemInfo;
import com.p.launcher.Launcher;

import java.util.ArrayList;

/**
 * Runs a drag: a picture of the item follows the finger in the drag layer, the drop target under
 * it is told when the drag enters, moves over and leaves it, and gets the drop.
 */
public class DragController {
    private final Launcher mLauncher;
    private final ArrayList<DropTarget> mDropTargets = new ArrayList<>();
    private final ArrayList<DragListener> mListeners = new ArrayList<>();
    private final Rect mRectTemp = new Rect();

    /**
     * Where the last touch went down, in drag-layer coordinates. startDrag takes the grip offset
     * from it, and the pre-drag distance is measured from it.
     */
    private int mMotionDownX;
    private int mMotionDownY;
    /**
     * Non-null exactly while a drag or pre-drag runs; endDrag clears it.
     */
    private DropTarget.DragObject mDragObject;
    private DragOptions mOptions;
    /**
     * True while the pre-drag condition is unmet. Drop targets and drag listeners hear nothing in
     * that state.
     */
    private boolean mIsInPreDrag;
    /**
     * The target the last move was over, kept so it gets onDragExit when the finger leaves it or
     * the drag ends.
     */
    private DropTarget mLastDropTarget;

    public DragController(Launcher launcher) {
        mLauncher = launcher;
    }

    /**
     * Starts a drag from the last touch-down point; dragLayerX/Y is where the picture's top left
     * corner starts.
     */
    public void startDrag(Bitmap b, int dragLayerX, int dragLayerY, DragSource source, ItemInfo dragInfo,
            DragOptions options) {
        mOptions = options;
        mDragObject = new DropTarget.DragObject();
        mDragObject.dragSource = source;
        mDragObject.dragInfo = dragInfo;
        // The finger's grip inside the picture. A touch-down at (120, 300) with the corner at
        // (100, 260) gives (20, 40), and the picture keeps that grip as it moves.
        mDragObject.xOffset = mMotionDownX - dragLayerX;
        mDragObject.yOffset = mMotionDownY - dragLayerY;

        ImageView dragView = new ImageView(mLauncher);
        dragView.setImageBitmap(b);
        mLauncher.getDragLayer().addView(dragView, new FrameLayout.LayoutParams(b.getWidth(), b.getHeight()));
        mDragObject.dragView = dragView;

        // shouldStartDrag(0) asks whether the drag may start with no movement at all. Without a
        // condition, the drag always starts at once.
        mIsInPreDrag = options.preDragCondition != null && !options.preDragCondition.shouldStartDrag(0);
        if (mIsInPreDrag) {
            options.preDragCondition.onPreDragStart(mDragObject);
        } else {
            callOnDragStart();
        }
        // Puts the picture under the finger at once and finds the first target.
        handleMoveEvent(mMotionDownX, mMotionDownY);
    }

    private void callOnDragStart() {
        // The pre-drag is ended, with true, before any listener hears of the start.
        if (mOptions.preDragCondition != null) {
            mOptions.preDragCondition.onPreDragEnd(mDragObject, true);
        }
        mIsInPreDrag = false;
        // The list is copied so a listener can add or remove listeners while being told.
        for (DragListener listener : new ArrayList<>(mListeners)) {
            listener.onDragStart(mDragObject, mOptions);
        }
    }

    public boolean isDragging() {
        return mDragObject != null;
    }

    public void cancelDrag() {
        if (mDragObject == null) {
            return;
        }
        if (mLastDropTarget != null) {
            mLastDropTarget.onDragExit(mDragObject);
        }
        mDragObject.cancelled = true;
        mDragObject.dragComplete = true;
        // A cancel counts as no drop: the source gets a null target and accepted false.
        mDragObject.dragSource.onDropCompleted(null, mDragObject, false, false);
        endDrag();
    }

    private void endDrag() {
        DropTarget.DragObject d = mDragObject;
        // Cleared first so isDragging is already false while the callbacks below run.
        mDragObject = null;
        mLastDropTarget = null;
        if (mIsInPreDrag && mOptions.preDragCondition != null) {
            mOptions.preDragCondition.onPreDragEnd(d, false);
        }
        // While deferDragViewCleanupPostAnimation is set, the picture stays in the layer for
        // whoever animates it to remove.
        if (!d.deferDragViewCleanupPostAnimation) {
            mLauncher.getDragLayer().removeView(d.dragView);
        }
        // A pre-drag that never started told no listener that it began.
        if (!mIsInPreDrag) {
            for (DragListener listener : new ArrayList<>(mListeners)) {
                listener.onDragEnd();
            }
        }
        mIsInPreDrag = false;
    }

    /**
     * Called by the drag layer for every touch; true takes the rest of the gesture for the drag,
     * and the touch that is taken counts for the drag already.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a down records the start point. The drag itself begins later, in startDrag.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mMotionDownX = (int) ev.getX();
            mMotionDownY = (int) ev.getY();
        }
        // Returns false until startDrag runs, so the children get touches while no drag is going
        // on.
        return onTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            return false;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(x, y);
                break;
            case MotionEvent.ACTION_UP:
                handleUp(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        // Every touch of a running drag is consumed, including actions not handled above.
        return true;
    }

    private void handleMoveEvent(int x, int y) {
        // The picture's corner is the finger minus the grip offset.
        mDragObject.dragView.setTranslationX(x - mDragObject.xOffset);
        mDragObject.dragView.setTranslationY(y - mDragObject.yOffset);
        mDragObject.x = x;
        mDragObject.y = y;
        // The pre-drag becomes a drag once the straight-line distance from the down point is
        // enough for the condition. From (100, 100) to (103, 104) the distance is 5.
        if (mIsInPreDrag && mOptions.preDragCondition.shouldStartDrag(
                Math.hypot(x - mMotionDownX, y - mMotionDownY))) {
            callOnDragStart();
        }
        // Targets hear of the drag only once it has really started.
        DropTarget target = mIsInPreDrag ? null : findDropTarget(x, y);
        // Enter and exit fire only when the target changes; onDragOver fires on every move.
        if (target != mLastDropTarget) {
            if (mLastDropTarget != null) {
                mLastDropTarget.onDragExit(mDragObject);
            }
            if (target != null) {
                target.onDragEnter(mDragObject);
            }
            mLastDropTarget = target;
        }
        if (target != null) {
            target.onDragOver(mDragObject);
        }
    }

    private void handleUp(int x, int y) {
        // The final move runs first, so the target under the up point has its enter and exit
        // settled.
        handleMoveEvent(x, y);
        if (mIsInPreDrag) {
            // Let go before the drag began: the item stays and its menu stays open.
            mDragObject.dragSource.onDropCompleted(null, mDragObject, false, false);
            endDrag();
            return;
        }
        DropTarget target = findDropTarget(x, y);
        // This is set before the exit call, so the last target already sees dragComplete during
        // onDragExit.
        mDragObject.dragComplete = true;
        if (mLastDropTarget != null) {
            mLastDropTarget.onDragExit(mDragObject);
            mLastDropTarget = null;
        }
        boolean accepted = false;
        // A target that refuses the drop gets no onDrop, and the source hears accepted false.
        if (target != null && target.acceptDrop(mDragObject)) {
            target.onDrop(mDragObject);
            accepted = true;
        }
        // The source gets the target only if the target is a View; otherwise it gets null.
        View targetView = target instanceof View ? (View) target : null;
        mDragObject.dragSource.onDropCompleted(targetView, mDragObject, false, accepted);
        endDrag();
    }

    /** The last registered target that is enabled and under the point: the bar's buttons come after the workspace. */
    private DropTarget findDropTarget(int x, int y) {
        // The list is walked backwards, so the last target added wins where hit rects overlap.
        for (int i = mDropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = mDropTargets.get(i);
            if (!target.isDropEnabled()) {
                continue;
            }
            target.getHitRectRelativeToDragLayer(mRectTemp);
            if (mRectTemp.contains(x, y)) {
                return target;
            }
        }
        return null;
    }

    public void addDragListener(DragListener listener) {
        // There is no duplicate check: a listener added twice hears each event twice.
        mListeners.add(listener);
    }

    public void removeDragListener(DragListener listener) {
        mListeners.remove(listener);
    }

    public void addDropTarget(DropTarget target) {
        mDropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        mDropTargets.remove(target);
    }

    /** Hears when a drag starts and ends (after the drop), e.g. to show the drop-target bar. */
    public interface DragListener {
        void onDragStart(DropTarget.DragObject dragObject, DragOptions options);

        void onDragEnd();
    }
}
