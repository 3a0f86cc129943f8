package com.p.launcher;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Starts an animation's clock at the first frame it shows: a late first frame (a page that was
 * slow to lay out) would otherwise skip the start of the animation.
 */
public class FirstFrameAnimatorHelper implements ValueAnimator.AnimatorUpdateListener {
    private final View mTarget;
    private boolean mFirstFrameShown;
    private boolean mHandlingOnAnimationUpdate;

    public FirstFrameAnimatorHelper(ValueAnimator animation, View target) {
        // The helper registers itself; it stays on the animator until the end-of-animation post
        // takes it off.
        mTarget = target;
        animation.addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (mHandlingOnAnimationUpdate) {
            return;
        }
        // Only the first frame is checked; later frames run on the animator's own clock.
        if (!mFirstFrameShown) {
            mFirstFrameShown = true;
            // A first frame already at play time 0 needs no rewind.
            if (animation.getCurrentPlayTime() > 0) {
                // Setting the play time calls this listener again; the flag keeps that call out.
                mHandlingOnAnimationUpdate = true;
                animation.setCurrentPlayTime(0);
                mHandlingOnAnimationUpdate = false;
            }
        }
        // Only the last frame, at fraction 1, triggers the removal.
        if (animation.getAnimatedFraction() >= 1f) {
            // Taking a listener off while the animator walks its listeners would skip the next
            // one, so it goes after this frame.
            mTarget.post(new Launcher$41(1, this, animation));
        }
    }
}
