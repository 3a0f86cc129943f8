package com.p.launcher.keyboard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a rounded highlight behind the icon that has keyboard focus in the drawer's list; the
 * icons report focus through getFocusListener.
 */
public class FocusedItemDecorator extends RecyclerView.ItemDecoration {
    private final RecyclerView mContainer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private View mFocused;

    private final View.OnFocusChangeListener mFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // A loss from any view other than the held one leaves the highlight in place, so a
            // late loss from the old view cannot clear the new one.
            if (hasFocus) {
                mFocused = v;
            } else if (mFocused == v) {
                mFocused = null;
            }
            // The whole list redraws, so the old highlight goes and the new one shows in the same
            // frame.
            mContainer.invalidate();
        }
    };

    public FocusedItemDecorator(RecyclerView container) {
        mContainer = container;
        mPaint.setColor(0x33ffffff);
    }

    public View.OnFocusChangeListener getFocusListener() {
        return mFocusListener;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A recycled view may have left the list while focused.
        if (mFocused == null || mFocused.getParent() != parent) {
            return;
        }
        // Corners of 8dp; at density 3 that is 24px.
        float radius = 8 * parent.getResources().getDisplayMetrics().density;
        // The item's bounds are in the list's coordinates, which this canvas uses; onDraw runs
        // before the children draw, so the highlight sits behind the icon.
        mRect.set(mFocused.getLeft(), mFocused.getTop(), mFocused.getRight(), mFocused.getBottom());
        c.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
