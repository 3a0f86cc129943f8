/*
 * RecyclerView adapter over the page's WallpaperData list, showing each cached thumbnail from a
 * local file. The adapter itself is the one click listener, attached once to each cell when it is
 * created, while every bind stores the cell's WallpaperData as its tag. A click reads that tag and
 * starts the cropper or the set screen, chosen by FeatureFlags.useCropper, for a result with
 * request code 1.
 */
package app.theme.task;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;

import java.io.File;
import java.util.ArrayList;

import app.wallpaper3.WallpaperData;
import config.FeatureFlags;

/**
 * The latest-wallpapers grid of the store: each cell shows the cached thumbnail and opens the
 * wallpaper in the set (or crop) screen when tapped.
 */
public final class WallpaperRequest extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public final Activity context;
    /** The page's own list, so its reloads show after notifyDataSetChanged. */
    public final ArrayList wallpapers;

    public WallpaperRequest(Activity activity, ArrayList wallpapers) {
        this.context = activity;
        this.wallpapers = wallpapers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wallpaper_latest_view_item, parent, false);
        // Set once per created view rather than per bind; this works because onBindViewHolder
        // refreshes the tag that onClick reads.
        view.setOnClickListener(this);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to hold
        // the view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WallpaperData data = (WallpaperData) wallpapers.get(position);
        ImageView image = holder.itemView.findViewById(R.id.wallpaperitem);
        // wallpaperThumbPath is a file path, so the thumbnail comes from disk.
        Glide.with(context).load(new File(data.wallpaperThumbPath)).into(image);
        // This tag is what onClick reads and casts back to WallpaperData; a cell clicked before
        // any bind would carry no data.
        holder.itemView.setTag(data);
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, FeatureFlags.useCropper ? WallpaperCropperActivity.class : WallpaperSetActivity.class);
        intent.putExtra("wallpaper_data", (WallpaperData) view.getTag());
        // Started for a result with request code 1, so the answer goes to the hosting activity's
        // onActivityResult.
        context.startActivityForResult(intent, 1);
    }
}
