/*
 * Drives one of two custom views from a ValueAnimator, picked by kind: kind 0 moves a
 * DownloadProgressButton's progress, and any other kind sets a ClearAdCircle's sweep angle. Each
 * frame writes the new value into the view's field and invalidates the view so its next draw uses
 * it.
 */
package app.wallpaper2;

import android.animation.ValueAnimator;
import android.view.View;

import com.welrovan.theme.store.livewallpaper.videowallpaper.DownloadProgressButton;
import com.p.ad.ClearAdCircle;

public final class ButtonAnimListener implements ValueAnimator.AnimatorUpdateListener
{
    /**
     * Selects which type view is cast to; a mismatch throws ClassCastException on the first
     * animation frame.
     */
    public final int kind;
    public final View view;
    
    public ButtonAnimListener(final int kind, final View view) {
        this.kind = kind;
        this.view = view;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        switch (this.kind) {
            default: {
                // The animator must produce Float values, because the cast unboxes the animated
                // value directly.
                final float floatValue = (float)valueAnimator.getAnimatedValue();
                final ClearAdCircle clearAdCircle = (ClearAdCircle)this.view;
                clearAdCircle.sweepAngle = floatValue;
                clearAdCircle.invalidate();
                // Once the sweep animates to exactly 0, the circle's own animator is cancelled,
                // which stops further frames.
                if (floatValue == 0.0f) {
                    clearAdCircle.animator.cancel();
                }
                return;
            }
            case 0: {
                final float floatValue2 = (float)valueAnimator.getAnimatedValue();
                final DownloadProgressButton downloadProgressButton = (DownloadProgressButton)this.view;
                // Progress is recomputed each frame from the target, the current progress and the
                // animated value, so every frame builds on the value the previous frame wrote.
                final float targetProgress = downloadProgressButton.targetProgress;
                final float progress = downloadProgressButton.progress;
                downloadProgressButton.progress = android.support.v4.media.a_2.A(targetProgress, progress, floatValue2, progress);
                downloadProgressButton.invalidate();
                return;
            }
        }
    }
}
