/*
 * Runs an action when an animation ends, chosen by type. Type 0 hides the image selector's overlay
 * view, and any other type gives a guide view's foreground a second background drawable.
 */
package app.imageselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.KeyEvent;
import android.view.View;

import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.plauncher.R;
import com.midelor.launcherguide.GuideSetDefaultView;

public final class HideViewAnimatorListener extends AnimatorListenerAdapter {

    public final int type;
    /**
     * Typed as KeyEvent.Callback so that both an Activity and a View fit; the cast in
     * onAnimationEnd must match the type.
     */
    public final KeyEvent.Callback view;

    public HideViewAnimatorListener(KeyEvent.Callback view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (type) {
            case 0:
                super.onAnimationEnd(animator);
                ((ImageSelectorActivity) view).overlayView.setVisibility(View.GONE);
                break;
            default:
                super.onAnimationEnd(animator);
                ((GuideSetDefaultView) view).foregroundView.setBackgroundResource(R.drawable.guide_set_default_desktop_foreground2);
                break;
        }
    }
}
