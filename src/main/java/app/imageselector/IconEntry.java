/*
 * Adapter that shows each entry of the activity's selectedImages list, loaded by Glide from its
 * uri or, failing that, its path, or from the crop file at the same position when that file
 * exists. It keeps no list of its own: count, images, crop entries and the crop flag are all read
 * from the activity when a row binds. selectedImages and cropItems are matched by index only, so
 * the two lists must stay in step position by position.
 */
package app.imageselector;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;
import com.welrovan.plauncher.R;

import java.io.File;

/**
 * The strip of selected images under the image selector's grid; a cropped image shows its crop.
 */
public final class IconEntry extends RecyclerView.Adapter<IconEntry.EntryHolder> {

    /**
     * Owner of all data this adapter shows; after changing its lists the activity has to notify
     * the adapter, since nothing here is cached.
     */
    public final ImageSelectorActivity activity;

    public IconEntry(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.image_selector_selected_item, parent, false);
        return new EntryHolder(view);
    }

    @Override
    public void onBindViewHolder(EntryHolder holder, int position) {
        Image image = (Image) activity.selectedImages.get(position);
        // The uri wins when both are set; Glide accepts either a Uri or a path string as the load
        // source.
        Object source = image.uri != null ? image.uri : image.path;
        // cropItems may be shorter than selectedImages; for example, with 3 images and 2 crop
        // items, position 2 skips this block and shows its original.
        if (position < activity.cropItems.size()) {
            // The crop path is set before the crop app runs, so only a file that exists counts.
            String cropPath = ((CropBitmapItem) activity.cropItems.get(position)).cropPath;
            if (!TextUtils.isEmpty(cropPath) && new File(cropPath).exists()) {
                source = new File(cropPath);
            }
        }
        Glide.with(activity).load(source).into(holder.imageView);
        // The crop button follows one activity-wide flag, so every row shows it or none does.
        holder.cropView.setVisibility(activity.enableCrop ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return activity.selectedImages.size();
    }

    public static final class EntryHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final View cropView;
        public final View removeView;

        /**
         * The three child views are looked up once per inflated row and reused on every later
         * bind.
         */
        public EntryHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            cropView = itemView.findViewById(R.id.btn_crop);
            removeView = itemView.findViewById(R.id.btn_remove);
        }
    }
}
