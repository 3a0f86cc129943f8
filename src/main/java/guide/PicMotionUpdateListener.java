/*
 * Applies animator updates to a view or an activity, chosen by a type code. Type 0 scales the
 * GuideSetDefaultView's indicator evenly on both axes. Every other type slides the
 * PicMotionActivity's bottom and drag-up panels down by the animated fraction of the bottom
 * panel's measured height.
 */
package guide;

import android.animation.ValueAnimator;
import android.view.KeyEvent;
import android.view.View;

import app.databinding.PicMotionBinding;

import com.midelor.launcherguide.GuideSetDefaultView;
import com.tortadex.picmotion.PicMotionActivity;

public final class PicMotionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final KeyEvent.Callback target;

    public PicMotionUpdateListener(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Float animatedValue;
        switch (this.type) {
            case 0:
                animatedValue = (Float)animation.getAnimatedValue();
                ((GuideSetDefaultView) this.target).indicatorView.setScaleX(animatedValue);
                ((GuideSetDefaultView) this.target).indicatorView.setScaleY(animatedValue);
                break;
            default:
                animatedValue = (Float)animation.getAnimatedValue();
                PicMotionBinding binding = ((PicMotionActivity) this.target).binding;
                View bottomPanel = binding.bottomPanel;
                // The value acts as a fraction of the height: 0 leaves the panel in place and 1
                // moves it down its full height, e.g. 0.5 with a 400 px panel gives 200 px.
                bottomPanel.setTranslationY(bottomPanel.getMeasuredHeight() * animatedValue);
                View dragUpPanel = binding.dragUpPanel;
                // The drag-up panel uses the bottom panel's height, not its own, so both panels
                // move by the same distance.
                dragUpPanel.setTranslationY(binding.bottomPanel.getMeasuredHeight() * animatedValue);
        }
    }
}
