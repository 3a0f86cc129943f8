/*
 * Glide target that receives a loaded image and passes its bitmap to one of two activities, chosen
 * by mode. Mode 0 casts the activity to ThemeDownloadActivity and blurs the image into its root
 * layout as a background. Any other mode casts it to WallpaperCropperActivity and shows the image
 * for cropping. Because of these casts, the activity passed in must match the mode, or a
 * ClassCastException is thrown when the image arrives. Drawables that are not a BitmapDrawable are
 * ignored in both modes.
 */
package app.theme.task;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.wallpaper.WallpaperUtils;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.WallpaperCropperActivity;

public final class ImageLoadTarget extends CustomTarget<Drawable> {

    public final AppCompatActivity activity;

    public final int mode;


    public ImageLoadTarget(AppCompatActivity activity,int mode)
    {
        this.mode=mode;
        this.activity = activity;
    }


    @Override
    public void onResourceReady(Drawable obj, Transition<? super Drawable> transition) {
        Drawable drawable = (Drawable) obj;
        switch (mode)
        {
            case 0:
                applyWallpaperDrawable(drawable);
                break;
            default:
                applyThemeDrawable(drawable);
                break;
        }

    }

    /**
     * This target keeps no reference to the drawable, so there is nothing to release when the load
     * is cleared.
     */
    @Override
    public void onLoadCleared( Drawable drawable) {
    }

    private void applyWallpaperDrawable(Drawable drawable)
    {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            WallpaperUtils.blurBackground(bitmapDrawable.getBitmap(), ((ThemeDownloadActivity)activity).binding.rootLayout);

        }
    }

    private void applyThemeDrawable(Drawable drawable){
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;

            Bitmap loadedBitmap = bitmapDrawable.getBitmap();

                WallpaperCropperActivity customCropper = (WallpaperCropperActivity) activity;
                if (loadedBitmap != null) {
                    // The ratio is width over height. E.g. 720x1440 gives 0.5, which is below
                    // 0.667 (about 2:3), so the static scroll option is checked. 1080x1080 gives
                    // 1.0, so the scrolling option is checked.
                    float aspectRatio = ((float) loadedBitmap.getWidth()) / ((float) loadedBitmap.getHeight());
                    if (aspectRatio < 0.667f) {
                        customCropper.staticScrollButton.setChecked(true);
                    } else {
                        customCropper.scrollButton.setChecked(true);
                    }
                    customCropper.decodedBitmap = loadedBitmap;
                    customCropper.cropImageView.setImageBitmap(loadedBitmap);
                    ((ProgressBar) customCropper.findViewById(R.id.progressBar1)).setVisibility(View.GONE);

                }else{

                    // A null bitmap closes the cropper and shows a long toast, so no empty crop
                    // screen is left open.
                    customCropper.finish();
                    WallpaperUtils.makeToastWithText(customCropper, Toast.LENGTH_LONG, "Ooops! Time Out,try agian please!").show();

                }

        }
    }
}
