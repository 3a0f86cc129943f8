/*
 * Implements four callback interfaces, each forwarding to the object in b cast to the type that
 * callback needs. onStateChange animates a logo fragment's caption into view when the state is 2.
 * onSelectionChanged passes the inverted flag to a gallery activity, and onActivityResult opens
 * WallpaperSetActivity for a returned Uri. onComplete uses a to pick between two tab holders.
 */
package androidx.window.embedding;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;

import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity;
import com.welrovan.auto.wallpaper.util.AnimatedMuzeiLogoFragment;
import com.welrovan.auto.wallpaper.util.AnimatedMuzeiLogoView;
import com.welrovan.auto.wallpaper.util.MultiSelectionController;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.WallpaperSetActivity;

import app.themetabs.FirstTabFragment;
import app.themetabs.ThemeTabHolder;
import app.theme.task.CompletionCallback;

/**
 * Callback adapter whose behaviour is selected by {@code a}; {@code b} holds the object it forwards to.
 */
public final class g implements MultiSelectionController.Callbacks, AnimatedMuzeiLogoView.OnStateChangeListener, ActivityResultCallback, CompletionCallback {

    public final int a;

    public final Object b;

    public g(Object target, int type) {
        a = type;
        b = target;
    }

    @Override
    public void onStateChange(int state) {
        AnimatedMuzeiLogoFragment logoFragment = (AnimatedMuzeiLogoFragment) b;
        // Only state 2 starts the reveal; every other state leaves the views untouched.
        switch (state) {
            case 2:
                // The caption starts invisible and shifted up by its own height, so animating
                // translation Y to 0 and alpha to 1 slides it down while it fades in; a 40 px tall
                // caption, for example, starts at -40.
                logoFragment.captionView.setAlpha(0);
                logoFragment.captionView.setVisibility(View.VISIBLE);
                logoFragment.captionView.setTranslationY(-logoFragment.captionView.getHeight());
                AnimatorSet animatorSet = new AnimatorSet();
                OvershootInterpolator interpolator = new OvershootInterpolator();
                Animator animation1 = ObjectAnimator.ofFloat(logoFragment.logoView, View.TRANSLATION_Y, 0);
                Animator animation2 = ObjectAnimator.ofFloat(logoFragment.captionView, View.TRANSLATION_Y, 0);
                Animator animation3 = ObjectAnimator.ofFloat(logoFragment.captionView, View.ALPHA, 1);
                // Only the two movements overshoot, while the fade keeps the default interpolator;
                // all three run together for 500 ms.
                animation1.setInterpolator(interpolator);
                animation2.setInterpolator(interpolator);
                animatorSet.setDuration(500).playTogether(animation1, animation2, animation3);
                animatorSet.start();
                // The optional revealCallback runs as soon as the animation starts, not when it
                // ends.
                if (logoFragment.revealCallback != null) {
                    logoFragment.revealCallback.run();
                }  break;
            default:
                break;
        }
    }



    /**
     * The flag is inverted before it is passed to the gallery activity's updateSelection.
     */
    @Override
    public void onSelectionChanged(boolean flag) {
        ((GallerySettingsActivity) b).updateSelection(!flag);
    }

    @Override
    public void onActivityResult( Object finalUri) {
        // Every value of a runs this one branch, which takes b to be a KKStoreTabHostActivity.
        switch (a) {
            default: String str = KKStoreTabHostActivity.sTag;
                ComponentActivity activity = (KKStoreTabHostActivity) b;
                activity.getClass();
                Uri uri = (Uri) finalUri;
                // A null Uri does nothing; otherwise the Uri becomes the intent data, and request
                // code 1 routes WallpaperSetActivity's result back to the activity's own
                // onActivityResult.
                if (uri != null) {
                    Intent wallpaperSetActivity = new Intent(activity, WallpaperSetActivity.class);
                    wallpaperSetActivity.setData(uri);
                    activity.startActivityForResult(wallpaperSetActivity, 1);
                }  break;
        }
    }

    @Override
    public void onComplete() {
        // Type 6 completes a ThemeTabHolder task with argument 1; any other type completes a
        // FirstTabFragment task with the same argument.
        switch (a) {
            case 6: ((ThemeTabHolder) b).onTaskComplete(1);  break;
            default: ((FirstTabFragment) b).onTaskComplete(1);  break;
        }
    }
}
