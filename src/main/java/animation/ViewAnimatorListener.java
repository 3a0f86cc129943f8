package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welrovan.theme.store.TransformSetImageView;

/**
 * Forgets a view's animator once it has ended or was cancelled, so the next gesture starts a new
 * one. kind 1: the scroll animator of a TransformSetImageView.
 */
public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public ViewAnimatorListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Any kind but 1 does nothing, and the target is cast only for kind 1.
        if (kind == 1) {
            TransformSetImageView view = (TransformSetImageView) target;
            // A newer animator may already have replaced this one.
            if (view.animator == animation) {
                view.animator = null;
            }
        }
    }
}
