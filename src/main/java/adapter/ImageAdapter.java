package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gallery.imageselector.entry.Image;
import com.welrovan.plauncher.R;

import java.util.ArrayList;

import app.imageselector.ImageSelectionCallback;
import app.wallpaper.WallpaperUtils;

/**
 * The image selector's grid: one cell per image of the shown album, with a check mark that
 * selects it up to maxCount.
 */
public final class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder>
        implements View.OnClickListener {

    public final Context context;
    public final int maxCount;
    public final ImageSelectionCallback callback;
    /**
     * The marks in the order they were picked. Its size is what maxCount is checked against.
     */
    public final ArrayList selectedImages = new ArrayList();
    public ArrayList images = new ArrayList();

    public ImageAdapter(Context context, int maxCount, ImageSelectionCallback callback) {
        this.context = context;
        this.maxCount = maxCount;
        this.callback = callback;
    }

    public void setImages(ArrayList images) {
        // A null list shows an empty grid instead of failing in getItemCount.
        this.images = images == null ? new ArrayList() : images;
        notifyDataSetChanged();
    }

    /**
     * Marks the image and tells the callback, which adds it to the activity's lists; an image
     * already marked is left alone so it is never listed twice.
     */
    public void selectImage(Image image) {
        if (selectedImages.contains(image)) {
            return;
        }
        selectedImages.add(image);
        // This path does not check maxCount; onClick checks it before calling here. The index is
        // -1 when the image is not in the album shown.
        callback.updateSelection(image, true, images.indexOf(image));
    }

    /**
     * Only clears the mark: the caller has already taken the image out of the activity's lists.
     */
    public void unselectImage(Image image) {
        selectedImages.remove(image);
        notifyItemChanged(images.indexOf(image));
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_selector_grid_item, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // images must hold only Image entries, or this cast fails.
        Image image = (Image) images.get(position);
        Glide.with(context).load(image.uri != null ? image.uri : image.path).into(holder.imageView);
        // The mark is set on every bind because a recycled holder still shows the previous image's
        // mark.
        holder.selectView.setImageResource(selectedImages.contains(image) ? R.drawable.app_check : R.drawable.app_uncheck);
        // The tag carries the current image to onClick, since the holder is reused across
        // positions.
        holder.selectView.setTag(image);
        // One listener, this adapter, serves every cell and reads the image from the tag.
        holder.selectView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * The check mark toggles its image; past maxCount the pick is refused with a toast.
     */
    @Override
    public void onClick(View view) {
        Image image = (Image) view.getTag();
        // The index is taken before the lists change, so the right cell is redrawn.
        int index = images.indexOf(image);
        if (selectedImages.contains(image)) {
            selectedImages.remove(image);
            callback.updateSelection(image, false, index);
        } else if (maxCount > 0 && selectedImages.size() >= maxCount) {
            WallpaperUtils.makeToast(context, 0, context.getResources()
                    .getString(R.string.toast_already_select_enough_pictures, maxCount)).show();
            // Nothing changed, so no cell is redrawn.
            return;
        } else {
            selectImage(image);
        }
        // Redraws the one cell so its mark matches the new state.
        notifyItemChanged(index);
    }

    public static final class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final ImageView selectView;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            selectView = itemView.findViewById(R.id.iv_select);
        }
    }
}
