package com.p.launcher.allapps;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.p.launcher.DeviceProfile;

import java.util.List;

/**
 * The vertical drawer's list: the apps grid, scrolled by the A-Z ruler to a letter's first app.
 */
public class AllAppsRecyclerView extends RecyclerView {

    /** The scroll bar at the list's right edge, whose touches the drawer leaves to the list. */
    public class ScrollBar {
        public boolean isNearThumb(int x, int y) {
            // Only x is checked, so any touch within three scroll bar widths of the right edge
            // counts: a width of 1080 and a bar of 10 gives x >= 1050.
            return isVerticalScrollBarEnabled() && x >= getWidth() - getVerticalScrollbarWidth() * 3;
        }
    }

    private final ScrollBar mScrollBar = new ScrollBar();
    private AlphabeticalAppsList mApps;
    private HeaderElevationController mElevationController;
    private int mNumAppsPerRow;

    public AllAppsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setApps(AlphabeticalAppsList apps) {
        mApps = apps;
    }

    public void setElevationController(HeaderElevationController elevationController) {
        mElevationController = elevationController;
    }

    /** Keeps a row's worth of icons of each kind ready, so the first scroll makes none. */
    public void preMeasureViews(AllAppsGridAdapter adapter) {
        // Caps the icon pool at eight rows of at least five icons each, so 4 per row gives 40.
        getRecycledViewPool().setMaxRecycledViews(AlphabeticalAppsList.VIEW_TYPE_ICON, Math.max(5, mNumAppsPerRow) * 8);
    }

    public void setNumAppsPerRow(DeviceProfile grid, int numAppsPerRow) {
        mNumAppsPerRow = numAppsPerRow;
        // Sets the same icon pool cap as preMeasureViews: one row more than the drawer's rows, so
        // 5 per row and 4 rows gives 25. Whichever call comes later wins.
        getRecycledViewPool().setMaxRecycledViews(AlphabeticalAppsList.VIEW_TYPE_ICON,
                numAppsPerRow * Math.max(1, grid.allAppsNumRows + 1));
    }

    /** New results show from their top. */
    public void onSearchResultsChanged() {
        scrollToTop();
    }

    public void reset() {
        if (mElevationController != null) {
            mElevationController.reset();
        }
    }

    public void scrollToTop() {
        scrollToPosition(0);
    }

    public void setShowScrollBar() {
        setVerticalScrollBarEnabled(true);
        awakenScrollBars();
    }

    /** Scrolls the letter's first app to the top; a letter without apps moves nothing. */
    public void scrollToPositionAtSectionName(String sectionName) {
        if (mApps == null) {
            return;
        }
        List<AlphabeticalAppsList.FastScrollSectionInfo> sections = mApps.getFastScrollerSections();
        for (AlphabeticalAppsList.FastScrollSectionInfo info : sections) {
            // The first entry with this name wins; in sort modes other than by label, a letter can
            // own several entries.
            if (info.sectionName.equals(sectionName) && info.fastScrollToItem != null) {
                ((GridLayoutManager) getLayoutManager()).scrollToPositionWithOffset(info.fastScrollToItem.position, 0);
                return;
            }
        }
    }

    public ScrollBar getScrollBar() {
        return mScrollBar;
    }

    public int getCurrentScrollY() {
        return computeVerticalScrollOffset();
    }
}
