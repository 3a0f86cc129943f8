/*
 * Sends one animator's updates to one of three targets chosen by a type code fixed at
 * construction. Types 0 and 1 treat the target as a GuideSetDefaultView and apply the value to its
 * indicator's scale or horizontal translation. Any other type treats the target as a
 * TaskDispatcher, writes a value into an AnimatedDrawable reached through it and redraws it.
 */
package guide;

import android.animation.ValueAnimator;

import app.core.DecoderPool;
import app.core.TaskDispatcher;
import app.core.ViewDelegate;
import app.drawable.AnimatedDrawable;

import com.midelor.launcherguide.GuideSetDefaultView;

public final class GuideValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    public GuideValueUpdateListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The target is cast per case, so the type must match the object passed in or the cast
        // throws ClassCastException.
        switch (this.type) {
            case 0:
                Float scale = (Float)animation.getAnimatedValue();
                ((GuideSetDefaultView) this.target).indicatorView.setScaleX(scale);
                ((GuideSetDefaultView) this.target).indicatorView.setScaleY(scale);
                break;
            case 1:
                Float translationX = (Float)animation.getAnimatedValue();
                ((GuideSetDefaultView) this.target).indicatorView.setTranslationX(translationX);
                break;
            default:
                TaskDispatcher animatedDrawable = (TaskDispatcher) this.target;
                ViewDelegate alpha = (ViewDelegate) animatedDrawable.data;
                // The value comes from the ValueAnimator held through the dispatcher's target
                // chain, not from the animation argument of this method.
                Float value = (Float)(((ValueAnimator) ((ViewDelegate)((DecoderPool)animatedDrawable.target).source).owner).getAnimatedValue());
                ((AnimatedDrawable) alpha.owner).progress = value;
                ((AnimatedDrawable) alpha.owner).invalidateSelf();
        }
    }
}
