/*
 * Takes a newly loaded item list, stores it on the image selector activity and then posts
 * follow-up work to the UI thread.
 */
package app.imageselector;

import com.bumptech.glide.o_2;
import com.gallery.imageselector.ImageSelectorActivity;

import theme.callbacks.ItemListCallback;

import java.util.ArrayList;

public final class ImageListCallback implements ItemListCallback {

    public final ImageSelectorActivity activity;

    public ImageListCallback(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the loaded list and continues on the UI thread.
     */
    @Override
    public void onItemsChanged(ArrayList arrayList) {
        // Assigned before posting, so code that runs later on the UI thread and reads loadedItems
        // sees this list.
        activity.loadedItems = arrayList;
        activity.runOnUiThread(new o_2(this, 6));
    }
}
