package com.p.launcher.hide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import com.p.launcher.AppInfo;
import com.p.launcher.BubbleTextView;

import java.util.ArrayList;

import app.launcher.UiUtils;

/**
 * The hidden-apps screen's grid: the icons of the hidden apps (mShowApps, filled by
 * HideAppsShowActivity), which still start their apps when tapped.
 */
public class SimpleHideAppsView extends GridLayout implements View.OnClickListener {
    static final int NUM_COLUMNS = 4;

    public ArrayList<AppInfo> mShowApps = new ArrayList<>();
    private RelativeLayout mParentView;

    public SimpleHideAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(NUM_COLUMNS);
    }

    /** The screen's container, which the grid fills. */
    public void setParentView(RelativeLayout parentView) {
        mParentView = parentView;
    }

    /** Shows mShowApps afresh, one icon a cell, in the list's order. */
    public void initApps() {
        // Cleared first, so calling this again does not duplicate the icons.
        removeAllViews();
        // The container's width once it is laid out, or else the screen width, split over four
        // columns; 1080 px gives 270 per cell.
        int cellWidth = (mParentView != null && mParentView.getWidth() > 0
                ? mParentView.getWidth() : getResources().getDisplayMetrics().widthPixels) / NUM_COLUMNS;
        for (AppInfo app : mShowApps) {
            BubbleTextView icon = new BubbleTextView(getContext());
            icon.applyFromShortcutInfo(app.makeShortcut());
            // The icon stands for the app itself, so a tap starts it from here.
            icon.setTag(app);
            icon.setOnClickListener(this);
            LayoutParams lp = new LayoutParams();
            lp.width = cellWidth;
            addView(icon, lp);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the AppInfo set in initApps; only those icons have this listener.
        UiUtils.startActivitySafely(getContext(), ((AppInfo) v.getTag()).getIntent());
    }
}
