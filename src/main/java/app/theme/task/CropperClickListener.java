/*
 * Click handler for the wallpaper cropper whose behavior depends on the action code given at
 * construction. Code 0 shows a toast with the wallpaper's pixel size, and any other code reloads
 * the source image into the crop view, undoing the user's crop adjustments.
 */
package app.theme.task;

import android.view.View;

import app.wallpaper.WallpaperUtils;
import com.welrovan.theme.store.WallpaperCropperActivity;

public final class CropperClickListener implements View.OnClickListener {
    public final int action;
    public final WallpaperCropperActivity activity;

    public CropperClickListener(WallpaperCropperActivity wallpaperCropperActivity, int i) {
        this.action = i;
        this.activity = wallpaperCropperActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int width;
                int height;
                // The activity's bitmap takes precedence over decodedBitmap; when neither is
                // present the click does nothing.
                if (activity.bitmap != null) {
                    width = activity.bitmap.getWidth();
                    height = activity.bitmap.getHeight();
                } else {
                    if (activity.decodedBitmap == null) {
                        return;
                    }
                    width = activity.decodedBitmap.getWidth();
                    height = activity.decodedBitmap.getHeight();
                }
                WallpaperUtils.makeToast(activity, 0,
                        "Wallpaper resolution: " + width + " x " + height).show();
                return;
            default:
                // Uses the same preference as case 0, falling back to decodedBitmap when bitmap is
                // absent.
                activity.cropImageView.setImageBitmap( activity.bitmap != null ? activity.bitmap : activity.decodedBitmap);
                return;
        }
    }
}
