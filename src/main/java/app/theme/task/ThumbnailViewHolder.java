/*
 * Wraps a ShapeableImageView as the item view and exposes that same view as imageView.
 */
package app.theme.task;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public ThumbnailViewHolder(ShapeableImageView shapeableImageView) {
        super(shapeableImageView);
        this.imageView = shapeableImageView;
    }
}
