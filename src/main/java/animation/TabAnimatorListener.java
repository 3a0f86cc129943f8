/*
 * Listens for the end of a tab view's selection animation: with kind 2 the target is a
 * BottomTabView whose selectAnimator field is reset, and any other kind does nothing.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.gallerio.compat.views.BottomTabView;

/**
 * Forgets a tab strip's selection animator once it has ended. kind 2: a BottomTabView.
 */
public final class TabAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public TabAnimatorListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 2) {
            BottomTabView tabView = (BottomTabView) target;
            // Compared by identity, so if a newer animator has replaced this one before it ended,
            // the newer one is kept.
            if (tabView.selectAnimator == animation) {
                tabView.selectAnimator = null;
            }
        }
    }
}
