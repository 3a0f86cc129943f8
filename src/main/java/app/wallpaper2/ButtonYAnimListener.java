/*
 * Moves one dot of a DownloadProgressButton vertically: each animation frame stores the value as
 * that dot's Y offset and requests a redraw. The index must lie within dotOffsetsY.
 */
package app.wallpaper2;

import android.animation.ValueAnimator;

import com.welrovan.theme.store.livewallpaper.videowallpaper.DownloadProgressButton;

public final class ButtonYAnimListener implements ValueAnimator.AnimatorUpdateListener
{
    public final DownloadProgressButton button;
    public final int index;
    
    public ButtonYAnimListener(final DownloadProgressButton button, final int index) {
        this.button = button;
        this.index = index;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        this.button.dotOffsetsY[this.index] = (float)valueAnimator.getAnimatedValue();
        // Unlike invalidate, postInvalidate may also be called off the UI thread.
        this.button.postInvalidate();
    }
}
