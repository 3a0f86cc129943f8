package com.p.launcher.allapps;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lifts the drawer's search bar over the list once the list scrolls under it, so the bar reads
 * as separate only while apps pass beneath.
 */
public abstract class HeaderElevationController extends RecyclerView.OnScrollListener {
    protected final View mHeader;
    private int mCurrentY;

    HeaderElevationController(View header) {
        mHeader = header;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Takes the total offset, not dy, so the result doesn't depend on how the scroll arrived
        // in steps.
        mCurrentY = recyclerView.computeVerticalScrollOffset();
        onScroll(mCurrentY);
    }

    /**
     * Puts the bar back to its look at offset 0.
     */
    public void reset() {
        mCurrentY = 0;
        onScroll(0);
    }

    /** The list starts below the bar; the bar's shadow follows the same edge. */
    public void updateTopMargin(int topMargin) {
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        // Only sets the params when the height changes, since setLayoutParams asks for a new
        // layout.
        if (lp != null && lp.height != topMargin) {
            lp.height = topMargin;
            mHeader.setLayoutParams(lp);
        }
    }

    abstract void onScroll(int scrollY);

    /** Uses the view elevation, growing with the first few pixels of scroll. */
    public static class ControllerVL extends HeaderElevationController {
        private final float mMaxElevation;

        public ControllerVL(View header) {
            super(header);
            // 4dp in pixels, e.g. 8px at density 2, which is reached after 8px of scroll.
            mMaxElevation = 4 * header.getResources().getDisplayMetrics().density;
        }

        @Override
        void onScroll(int scrollY) {
            // The elevation equals the scroll in pixels, capped at the maximum.
            mHeader.setElevation(Math.min(scrollY, mMaxElevation));
        }
    }

    /** Before elevation existed: the bar turns opaque once the list is scrolled. */
    public static class ControllerV16 extends HeaderElevationController {
        public ControllerV16(View header) {
            super(header);
        }

        @Override
        void onScroll(int scrollY) {
            // Any scroll activates the header; back at the top it is deactivated.
            mHeader.setActivated(scrollY > 0);
        }
    }
}
