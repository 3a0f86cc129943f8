/*
 * Moves the desktop view vertically by each animated value and, once the value passes a threshold,
 * moves the indicator too, shifted by a fixed offset.
 */
package guide;

import android.animation.ValueAnimator;

import com.midelor.launcherguide.GuideSetDefaultView;

public final class GuideTranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideSetDefaultView view;
    public final float threshold;
    public final float offset;

    public GuideTranslateUpdateListener(GuideSetDefaultView view, float threshold, float offset) {
        this.view = view;
        this.threshold = threshold;
        this.offset = offset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Float animatedValue = (Float)animation.getAnimatedValue();
        this.view.desktopView.setTranslationY(animatedValue);
        // At or below the threshold the indicator keeps its last position; e.g. threshold 100,
        // offset 20 and value 150 put the desktop at 150 and the indicator at 170.
        if (animatedValue > threshold) {
            this.view.indicatorView.setTranslationY(animatedValue + offset);
        }
    }
}
