package wallpaper.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

/** One cell of the live wallpaper grid; a tap on the preview goes to the adapter. */
public final class WallpaperViewHolder extends RecyclerView.ViewHolder {
    public final ImageView previewImage;
    public final TextView titleText;
    public final ImageView iconImage;
    /** The row with a video wallpaper's file size, hidden for the other types. */
    public final View videoInfoView;
    public final TextView sizeText;

    public WallpaperViewHolder(WallpaperAdapter adapter, View view) {
        super(view);
        previewImage = view.findViewById(R.id.iv_preview);
        titleText = view.findViewById(R.id.tv_title);
        iconImage = view.findViewById(R.id.iv_icon);
        videoInfoView = view.findViewById(R.id.video_info);
        sizeText = view.findViewById(R.id.video_size);
        // The preview size is fixed when the holder is made, so the adapter's item size must be
        // set before holders are created.
        previewImage.getLayoutParams().width = adapter.itemWidth;
        previewImage.getLayoutParams().height = adapter.itemHeight;
        // The adapter is the one listener for every cell's preview.
        previewImage.setOnClickListener(adapter);
    }
}
