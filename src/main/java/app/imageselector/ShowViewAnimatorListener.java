/*
 * Makes the image selector's overlay view visible when an animation starts;
 * HideViewAnimatorListener type 0 hides it when an animation ends.
 */
package app.imageselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.gallery.imageselector.ImageSelectorActivity;

public final class ShowViewAnimatorListener extends AnimatorListenerAdapter {

    public final ImageSelectorActivity activity;

    public ShowViewAnimatorListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        // Done at the start so the overlay is visible for the whole animation.
        activity.overlayView.setVisibility(View.VISIBLE);
    }
}
