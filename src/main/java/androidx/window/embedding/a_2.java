/*
 * Receives three kinds of callback, an activity result carrying an image Uri, a ripple completion
 * and a task completion, and forwards each to the object in b, cast to the type that callback
 * expects. onActivityResult loads the chosen image into a PicMotionActivity and its texture view,
 * or finishes the activity when no Uri arrives. Only the no-argument onComplete reads a to choose
 * its target, so the same instance can serve different targets depending on the type given to the
 * constructor.
 */
package androidx.window.embedding;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.activity.result.ActivityResultCallback;

import com.welrovan.sidebar.view.RippleView.OnRippleCompleteListener;
import com.welrovan.sidebar.view.RippleView;
import com.tortadex.picmotion.PicMotionActivity;
import com.tortadex.picmotion.TextureCoordinateView;
import com.p.launcher.welcomeguide.LauncherLoadingTermsView;

import java.io.FileNotFoundException;

import motion.OnCoordinateChangeListener;
import ui.wallpaperstore.FeatureFlags;
import app.themetabs.ThemeTabHolder;
import app.theme.task.CompletionCallback;

/**
 * Callback adapter whose behaviour is selected by {@code a}; {@code b} holds the object it forwards to.
 */
public final class a_2 implements OnRippleCompleteListener, ActivityResultCallback, CompletionCallback {

    public final int a;

    public final Object b;

    /**
     * type picks the branch in onComplete; target must match the cast used by that
     * branch.
     */
    public a_2(Object target, int type) {
        a = type;
        b = target;
    }

    @Override
    public void onActivityResult( Object result) {
        Uri uri = (Uri) result;
        int i = PicMotionActivity.sRequestCode;
        PicMotionActivity activity = (PicMotionActivity) b;
        if (uri != null) {
            uri.toString();
            activity.binding.addWallpaperButton.setVisibility(8);
            activity.binding.backgroundText.setVisibility(8);
            try {
                // If the file cannot be found, the exception is swallowed, sourceBitmap keeps its
                // previous value, and imageLoaded is still set below.
                ParcelFileDescriptor descriptor = activity.getContentResolver().openFileDescriptor(uri, "r");
                BitmapFactory.Options options = new BitmapFactory.Options();
                activity.sourceBitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);
            } catch (FileNotFoundException ignored) {
            }
            activity.imageLoaded = true;
            TextureCoordinateView textureView = activity.binding.textureCoordinateView;
            Bitmap bitmap = activity.sourceBitmap;
            // Points and the selected point from an earlier image are cleared before the new
            // bitmap is set, so old marks do not carry over to it.
            textureView.points.clear();
            textureView.selectedPoint = null;
            textureView.invalidate();
            OnCoordinateChangeListener listener = textureView.listener;
            // The listener is cast to PicMotionActivity, so any other listener implementation
            // would throw ClassCastException here.
            if (listener != null) {
                ((PicMotionActivity) listener).onCoordinatesChanged();
            }
            // The bitmap is stored before updateBitmapBounds runs, so the bounds are computed for
            // the new image before the surface view is refreshed.
            textureView.bitmap = bitmap;
            textureView.updateBitmapBounds();
            activity.binding.testSurfaceView.refresh();
        } else {
            // With no Uri there is no image to show, so the activity closes.
            activity.finish();
        }
    }

    @Override
    public void onComplete( RippleView rippleView) {
        // The RippleView argument is ignored; b must be a LauncherLoadingTermsView for this cast
        // to succeed.
        LauncherLoadingTermsView.startQuickSettingForNewUser((LauncherLoadingTermsView) b);
    }

    @Override
    public void onComplete() {
        // Type 6 completes a ThemeTabHolder task with argument 2; any other type treats b as
        // FeatureFlags and selects page 0.
        switch (a) {
            case 6: ((ThemeTabHolder) b).onTaskComplete(2);  break;
            default: ((FeatureFlags) b).selectPage(0);  break;
        }
    }


}
