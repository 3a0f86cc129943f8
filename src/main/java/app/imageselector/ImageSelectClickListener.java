/*
 * Handles clicks for three buttons of the image selector, chosen by type. Type 0 adds the
 * previewed image to the selection and closes the preview. Type 1 broadcasts a "finish_activity"
 * intent limited to this package and then finishes. Any other type selects images in list order
 * until maxCount is reached.
 */
package app.imageselector;

import android.content.Intent;
import android.view.View;

import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;

public final class ImageSelectClickListener implements View.OnClickListener {

    public final int type;
    public final ImageSelectorActivity activity;

    public ImageSelectClickListener(ImageSelectorActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                ImageSelectorActivity activity = this.activity;
                activity.refreshSelection(activity.previewIndex);
                // The image is appended to three parallel lists: the activity's selection, the
                // static sSelectedImages and cropItems. Their positions must stay aligned, because
                // removal elsewhere uses one index for all three.
                activity.selectedImages.add(activity.previewImage);
                ImageSelectorActivity.sSelectedImages.add(activity.previewImage);
                activity.cropItems.add(new CropBitmapItem(activity.previewImage.path, activity.previewImage.uri));
                activity.selectedAdapter.notifyDataSetChanged();
                activity.selectedRecyclerView.setNestedScrollingEnabled(false);
                activity.handler.sendEmptyMessageDelayed(1, 100);
                activity.previewLayout.setVisibility(View.GONE);
                break;
            }
            case 1:
                // setPackage limits delivery to receivers inside this app.
                activity.sendBroadcast(new Intent("finish_activity").setPackage(activity.getPackageName()));
                activity.finish();
                break;
            default:
                // Does nothing when a list is missing or the activity's selection has already
                // reached maxCount.
                if (activity.selectedImages == null || activity.selectedImages.size() >= activity.maxCount || activity.images == null) {
                    break;
                }
                // Images go to the adapter in list order, and the loop ends right after the call
                // that brings the adapter's selection size to maxCount; with maxCount 3 that is
                // the call making it 3.
                for (int i = 0; i < activity.images.size(); i++) {
                    activity.imageAdapter.selectImage((Image) activity.images.get(i));
                    if (activity.imageAdapter.selectedImages.size() == activity.maxCount) {
                        break;
                    }
                }
                activity.imageAdapter.notifyDataSetChanged();
                break;
        }
    }
}
