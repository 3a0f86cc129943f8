package com.p.launcher;

import android.view.ViewTreeObserver;

/**
 * Runs a piece of work once the workspace has drawn its first frame, then leaves the workspace's
 * draw listeners. A listener cannot remove itself while the draw is being dispatched, so the
 * removal is posted (Launcher$43 kind 2).
 */
final class Launcher$21 implements ViewTreeObserver.OnDrawListener {
    final Launcher this$0;
    private final Runnable mOnFirstDraw;
    private boolean mDrawn;

    Launcher$21(Launcher launcher, Runnable onFirstDraw) {
        this$0 = launcher;
        mOnFirstDraw = onFirstDraw;
    }

    @Override
    public void onDraw() {
        // The removal is posted, so more frames can draw before it runs; this flag keeps the work
        // to one run.
        if (mDrawn) {
            return;
        }
        mDrawn = true;
        // Posted, so the work starts after this draw pass ends.
        this$0.mWorkspace.post(mOnFirstDraw);
        this$0.mWorkspace.post(new Launcher$43(2, this, this));
    }
}
