/*
 * Passes each RecyclerView scroll-state change and each scroll step to
 * ImageSelectorActivity.updateScrollState, so the activity updates its scroll state on both kinds
 * of event.
 */
package app.imageselector;

import androidx.recyclerview.widget.RecyclerView;

import com.gallery.imageselector.ImageSelectorActivity;

public final class ImageScrollListener extends RecyclerView.OnScrollListener {

    public final ImageSelectorActivity activity;

    public ImageScrollListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        ImageSelectorActivity.updateScrollState(activity);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // onScrolled also fires with dx and dy of 0 when the visible range changes after a layout,
        // so the update runs then as well.
        ImageSelectorActivity.updateScrollState(activity);
    }
}
