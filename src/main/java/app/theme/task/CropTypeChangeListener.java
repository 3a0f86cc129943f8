/*
 * Updates the cropper's aspect ratio when the user picks a crop type in a radio group, using the
 * screen size held in static fields of WallpaperUtils.
 */
package app.theme.task;

import android.widget.RadioGroup;

import com.p.cropper.CropImageView;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.WallpaperCropperActivity;

import wallpaper.WallpaperUtils;

public final class CropTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final WallpaperCropperActivity activity;

    public CropTypeChangeListener(WallpaperCropperActivity wallpaperCropperActivity) {
        this.activity = wallpaperCropperActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Screen metrics are filled lazily. If they are still not positive after initialising them
        // from the activity, the change is ignored, so setAspectRatio never receives a zero or
        // negative size.
        if (WallpaperUtils.screenWidth <= 0 || WallpaperUtils.screenHeight <= 0) {
            WallpaperUtils.initScreenMetrics(activity);
            if (WallpaperUtils.screenWidth <= 0 || WallpaperUtils.screenHeight <= 0) {
                return;
            }
        }
        int i2;
        // Static crops to the screen width, static-scroll to 1.1 times it and scroll to twice it,
        // each against the screen height. A 1080x2400 screen gives 1080:2400, 1188:2400 or
        // 2160:2400, and any other id leaves the ratio unchanged.
        if (i == R.id.static_type) {
            CropImageView cropImageView = activity.cropImageView;
            i2 = WallpaperUtils.screenWidth;
            cropImageView.setAspectRatio(i2, WallpaperUtils.screenHeight);
        } else if (i == R.id.static_scroll_type) {
            CropImageView cropImageView2 = activity.cropImageView;
            i2 = (int) (WallpaperUtils.screenWidth * 1.1F);
            cropImageView2.setAspectRatio(i2, WallpaperUtils.screenHeight);
        } else if (i == R.id.scroll_type) {
            CropImageView cropImageView3 = activity.cropImageView;
            i2 = WallpaperUtils.screenWidth * 2;
            cropImageView3.setAspectRatio(i2, WallpaperUtils.screenHeight);
        }
    }
}
