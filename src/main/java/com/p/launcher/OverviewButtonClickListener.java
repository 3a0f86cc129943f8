package com.p.launcher;

import android.view.View;

/**
 * The click of a button of the overview panel; it counts only while the pages are in the
 * overview (the panel may still be fading out after the overview was left).
 */
public abstract class OverviewButtonClickListener implements View.OnClickListener {

    public abstract void handleViewClick(View view);

    @Override
    public void onClick(View view) {
        // The cast assumes the button sits in the Launcher activity itself.
        Launcher launcher = (Launcher) view.getContext();
        if (launcher.mWorkspace.mState == Workspace.STATE_OVERVIEW) {
            handleViewClick(view);
        }
    }
}
