/*
 * Handles clicks in two modes. Type 0 closes the preview and drops the previewed image from the
 * adapter's selection. Any other type checks the number of selected images and either shows a
 * toast or calls confirmSelection.
 */
package app.imageselector;

import android.view.View;

import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.plauncher.R;

import app.wallpaper.WallpaperUtils;

public final class SelectPhotoClickListener implements View.OnClickListener {

    public final int type;
    public final ImageSelectorActivity activity;

    public SelectPhotoClickListener(ImageSelectorActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ImageSelectorActivity activity = this.activity;
        switch (type) {
            case 0:{
                activity.previewLayout.setVisibility(View.GONE);
                activity.imageAdapter.selectedImages.remove(activity.previewImage);
                return;
            }
            default:{
                // The check passes when isFixedCount is set and exactly maxCount images are
                // selected, or when it is not set and at least one is; a null list always fails.
                // For example, a fixed maxCount of 4 with 3 selected shows the "photos not enough"
                // text formatted with 4.
                if (activity.selectedImages == null || !(activity.isFixedCount && activity.selectedImages.size() == activity.maxCount) && !(!activity.isFixedCount && activity.selectedImages.size() >= 1)) {
                    // A maxCount of 1 selects the single-photo message before isFixedCount is
                    // looked at.
                    String result = activity.maxCount == 1
                            ? activity.getResources().getString(R.string.toast_select_photo_not_enough)
                            : activity.isFixedCount
                            ? activity.getResources().getString(R.string.toast_select_photos_not_enough, activity.maxCount)
                            : activity.getResources().getString(R.string.toast_select_at_least_1_photo);

                    WallpaperUtils.makeToast(activity, 0, result).show();
                    return;
                } else {
                    activity.confirmSelection();
                    return;
                }
            }
        }
    }
}
