/*
 * Receives loaded item lists for the image selector and keeps the selection lists in step when an
 * image is toggled. onItemsChanged stores the list and posts a DelayedCallback with tag 1 to the
 * UI thread. updateSelection changes the activity's selection, the static sSelectedImages and
 * cropItems together, then refreshes the selected-list adapter.
 */
package app.imageselector;

import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;

import theme.callbacks.ItemListCallback;
import util.DelayedCallback;

import java.util.ArrayList;

public final class ImageSelectionCallback implements ItemListCallback {

    public final ImageSelectorActivity activity;

    public ImageSelectionCallback(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemsChanged(ArrayList items) {
        activity.loadedItems = items;
        activity.runOnUiThread(new DelayedCallback(this, 1));
    }

    /**
     * Adds the image to or removes it from the selection and refreshes the selected list.
     */
    public void updateSelection(Image image, boolean selected, int index) {
        ArrayList list = ImageSelectorActivity.sSelectedImages;
        ImageSelectorActivity activity = this.activity;
        // refreshSelection runs with the given index before any list changes.
        activity.refreshSelection(index);
        if (selected) {
            activity.selectedImages.add(image);
            ImageSelectorActivity.sSelectedImages.add(image);
            // Appending to all three lists together keeps the crop item at the same position as
            // its selected image.
            activity.cropItems.add(new CropBitmapItem(image.path, image.uri));
        } else {
            // The index is read before removal so the crop item at the same position can be
            // dropped. It is -1 for an image that was not selected, and the range check then skips
            // the crop removal.
            int indexOf = activity.selectedImages.indexOf(image);
            activity.selectedImages.remove(image);
            ImageSelectorActivity.sSelectedImages.remove(image);
            if (indexOf >= 0 && indexOf < activity.cropItems.size()) {
                activity.cropItems.remove(indexOf);
            }
            // Only a removal at index 0 also posts message 0 after 100 ms.
            if (index == 0) {
                activity.handler.sendEmptyMessageDelayed(0, 100);
            }
        }

        // The refresh and the delayed message 1 run for both adding and removing.
        activity.selectedAdapter.notifyDataSetChanged();
        activity.selectedRecyclerView.setNestedScrollingEnabled(false);
        activity.handler.sendEmptyMessageDelayed(1, 100);
    }
}
