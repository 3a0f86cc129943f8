package com.p.launcher;

import android.animation.ObjectAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home screen's pages side by side: one CellLayout per screen id, swiped a page at a time.
 */
public class Workspace extends ViewGroup {
    public Launcher mLauncher;
    public final WallpaperManager mWallpaperManager;
    public final HashMap<Long, CellLayout> mWorkspaceScreens = new HashMap<>();
    public final ArrayList<Long> mScreenOrder = new ArrayList<>();

    private int mCurrentPage;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private float mDownX;
    private int mDownScrollX;
    private boolean mIsBeingDragged;
    private VelocityTracker mVelocityTracker;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWallpaperManager = WallpaperManager.getInstance(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    /** Adds an empty page for a screen id, after the others. */
    public CellLayout insertNewWorkspaceScreen(long screenId) {
        CellLayout page = new CellLayout(getContext());
        mWorkspaceScreens.put(screenId, page);
        mScreenOrder.add(screenId);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return page;
    }

    public CellLayout getScreenWithId(long screenId) {
        return mWorkspaceScreens.get(screenId);
    }

    public int getPageIndexForScreenId(long screenId) {
        return indexOfChild(mWorkspaceScreens.get(screenId));
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getScrollForPage(int index) {
        return index * getWidth();
    }

    public void snapToPage(int page) {
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        ObjectAnimator.ofInt(this, "scrollX", getScrollForPage(mCurrentPage)).setDuration(250).start();
        if (getWindowToken() != null && getChildCount() > 1) {
            mWallpaperManager.setWallpaperOffsets(getWindowToken(), mCurrentPage / (float) (getChildCount() - 1), 0.5f);
        }
    }

    /**
     * Calls the operator with each item on the pages and the dock until it returns true; with
     * recurse, also into the open folders' icons.
     */
    public void mapOverItems(boolean recurse, ItemOperator op) {
        ArrayList<CellLayout> layouts = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            layouts.add((CellLayout) getChildAt(i));
        }
        if (mLauncher != null && mLauncher.mHotseat != null) {
            layouts.add(mLauncher.mHotseat.getLayout());
        }
        for (CellLayout layout : layouts) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                Object tag = child.getTag();
                if (op.evaluate(child, tag instanceof ItemInfo ? (ItemInfo) tag : null)) {
                    return;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        scrollTo(getScrollForPage(mCurrentPage), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Horizontal drags past the touch slop turn pages; taps go on to the icons.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startDrag(ev);
            mIsBeingDragged = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mIsBeingDragged = true;
        }
        trackVelocity(ev);
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                int maxScroll = getScrollForPage(getChildCount() - 1);
                scrollTo(Math.max(0, Math.min(maxScroll, mDownScrollX - (int) (ev.getX() - mDownX))), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = ev.getX() - mDownX;
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getXVelocity();
                int page = mCurrentPage;
                if (dx < -getWidth() / 3f || velocity < -mMinFlingVelocity) {
                    page++;
                } else if (dx > getWidth() / 3f || velocity > mMinFlingVelocity) {
                    page--;
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mIsBeingDragged = false;
                snapToPage(page);
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent ev) {
        mDownX = ev.getX();
        mDownScrollX = getScrollX();
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    /** Tells each view of the workspace, with its item, to a caller that looks for something. */
    public interface ItemOperator {
        /** Returns true to stop. */
        boolean evaluate(View view, ItemInfo info);
    }
}
