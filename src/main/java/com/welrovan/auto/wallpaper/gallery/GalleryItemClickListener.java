/*
 * Toggles the selection of a tapped gallery photo. On a click it reads the holder's current
 * adapter position and stores it in the activity's lastTouchPosition. When that position is valid,
 * it adds or removes the item's id in the activity's multi-selection set, then tells the selection
 * callbacks that the set changed.
 */
package com.welrovan.auto.wallpaper.gallery;

import android.view.View;

import com.welrovan.auto.wallpaper.util.MultiSelectionController;

public final class GalleryItemClickListener implements View.OnClickListener {
    public final GallerySettingsActivity.GalleryAdapter adapter;
    public final GallerySettingsActivity.PhotoViewHolder viewHolder;

    public GalleryItemClickListener(GallerySettingsActivity.GalleryAdapter galleryAdapter, GallerySettingsActivity.PhotoViewHolder photoViewHolder) {
        this.adapter = galleryAdapter;
        this.viewHolder = photoViewHolder;
    }

    @Override
    public final void onClick(View view) {
        GallerySettingsActivity.GalleryAdapter galleryAdapter = this.adapter;
        // Fails with a NullPointerException here if the adapter is null, before any state is
        // touched.
        galleryAdapter.getClass();
        GallerySettingsActivity.PhotoViewHolder photoViewHolder = this.viewHolder;
        int adapterPosition = photoViewHolder.getAdapterPosition();
        GallerySettingsActivity galleryActivity = galleryAdapter.activity;
        // The position is recorded even when it is -1, so lastTouchPosition can hold that value.
        galleryActivity.lastTouchPosition = adapterPosition;
        // -1 is RecyclerView.NO_POSITION, for example when the holder has been removed before the
        // click is handled; such clicks change no selection.
        if (adapterPosition != -1) {
            long itemId = galleryAdapter.getItemId(adapterPosition);
            MultiSelectionController multiSelectionController = galleryActivity.multiSelectionController;
            // Toggle the item's selection state
            if (multiSelectionController.selection.contains(itemId)) {
                multiSelectionController.selection.remove(itemId);
            } else {
                multiSelectionController.selection.add(itemId);
            }
            // Called after every toggle, whether it added or removed the id, passing false.
            multiSelectionController.callbacks.onSelectionChanged(false);
        }
    }
}
