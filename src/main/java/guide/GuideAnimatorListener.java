/*
 * Resets the guide view's indicator and desktop images when an animation starts, and when it ends
 * posts a SidebarRunnable, built from this listener with argument 3, to run on the view one second
 * later.
 */
package guide;

import android.animation.Animator;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.SidebarRunnable;
import com.midelor.launcherguide.GuideSetDefaultView;

public final class GuideAnimatorListener implements Animator.AnimatorListener {
    public final GuideSetDefaultView view;

    public GuideAnimatorListener(GuideSetDefaultView view) {
        this.view = view;
    }


    @Override
    public final void onAnimationStart(Animator animation) {
        // Translation 0 and scale 1 put the indicator back at its laid-out place, so each run
        // starts the same whatever an earlier run left behind.
        this.view.indicatorView.setTranslationX(0.0f);
        this.view.indicatorView.setTranslationY(0.0f);
        this.view.indicatorView.setScaleY(1.0f);
        this.view.indicatorView.setScaleX(1.0f);
        this.view.desktopView.setBackgroundResource(R.drawable.guide_set_default_desktop_scroll_off);
        this.view.foregroundView.setBackgroundResource(R.drawable.guide_set_default_desktop_foreground);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Runnable restartRunnable = new SidebarRunnable(this, 3);
        // The delay is in milliseconds, so the runnable runs on the view's thread about one second
        // after the animation ends.
        this.view.postDelayed(restartRunnable, 1000L);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
