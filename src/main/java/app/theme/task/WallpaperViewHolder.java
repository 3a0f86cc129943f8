/*
 * RecyclerView holder for a wallpaper grid cell. It looks up the image view once at creation so
 * binding code can reach it without repeated findViewById calls.
 */
package app.theme.task;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

public final class WallpaperViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public WallpaperViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.wallpaperitem);
        ImageView prime = itemView.findViewById(R.id.prime_icon);

    }
}
