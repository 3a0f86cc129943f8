/*
 * Holds the tile's image view, looked up once by id when the holder is created, so binds need no
 * repeated search.
 */
package freestyle.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;

    public ImageViewHolder(View view) {
        super(view);
        image = view.findViewById(R.id.item_view_show_img);
    }
}
