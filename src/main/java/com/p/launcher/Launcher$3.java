/*
 * Runs one of three jobs on a key-event callback, chosen by kind. Kinds 0 and 1 treat the callback
 * as the Launcher: one hides the notification bar, the other kills the process through OsUtil. Any
 * other kind treats it as a BubbleTextView and runs a self-rescheduling check that bounces the
 * icon once each time it comes back on screen.
 */
package com.p.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.KeyEvent;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.p.launcher.util.OsUtil;

final class Launcher$3 implements Runnable {
    public final int kind;
    final KeyEvent.Callback target;

    /**
     * KeyEvent.Callback is used as the field type so one field can hold either an activity or a
     * view; the kind decides which cast is valid.
     */
    public Launcher$3(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        KeyEvent.Callback callback = this.target;
        switch (this.kind) {
            case 0:
                ((Launcher) callback).hideNotificationBar();
                return;
            case 1:
                OsUtil.killSelf((Launcher) callback);
                return;
            default:
                // Bounces the icon once while it is on screen, then checks again every 5 seconds
                BubbleTextView bubbleTextView = (BubbleTextView) callback;
                // Fills the view's shared location buffer with window coordinates: index 0 is x
                // and index 1 is y.
                bubbleTextView.getLocationInWindow(BubbleTextView.getLocationBuffer(bubbleTextView));
                int i = bubbleTextView.getResources().getDisplayMetrics().widthPixels;
                int i2 = bubbleTextView.getResources().getDisplayMetrics().heightPixels;
                // An icon counts as off screen if x or y is zero or less, or beyond the display
                // width or height. Going off screen resets the flag so the next return bounces it
                // again.
                if (BubbleTextView.getLocationBuffer(bubbleTextView)[0] <= 0 || BubbleTextView.getLocationBuffer(bubbleTextView)[0] > i || BubbleTextView.getLocationBuffer(bubbleTextView)[1] <= 0 || BubbleTextView.getLocationBuffer(bubbleTextView)[1] > i2) {
                    BubbleTextView.setShakeShown(bubbleTextView, false);
                } else if (!BubbleTextView.isShakeShown(bubbleTextView)) {
                    BubbleTextView.setShakeShown(bubbleTextView, true);
                    bubbleTextView.getClass();
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(1000L);
                    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                    // Keyframes 0, 0, -30, 0, -15, 0, 0 over 1000 ms give an upward hop of 30 px,
                    // then a smaller one of 15 px.
                    animatorSet.playTogether(ObjectAnimator.ofFloat(bubbleTextView, "translationY", 0.0f, 0.0f, -30.0f, 0.0f, -15.0f, 0.0f, 0.0f));
                    animatorSet.start();
                }
                // Reposts itself in every branch, so the position check repeats every 5000 ms.
                bubbleTextView.postDelayed(this, 5000L);
                return;
        }
    }
}
