package com.welrovan.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.theme.task.IconEntry;
import app.theme.task.WallpaperGridItemClickListener;
import app.wallpaper.WallpaperUtils;
import app.wallpaper2.WallpaperEventReceiver;

/**
 * The Mine tab's wallpapers page: a first cell that picks a photo, then the wallpapers saved by the
 * store (their thumbnails), then the live wallpapers handed to showWallpapers. A tap sets or crops
 * a picture, or starts a live wallpaper (WallpaperGridItemClickListener).
 */
public class MineWallpaperView extends TabView {
    /** Grid position of the photo-picker cell. */
    public static int pickIndex = 0;

    public final Activity activity;
    public final Context context;
    public GridView gridView;
    public BaseAdapter adapter;
    /** Thumbnail paths of the saved wallpapers, as WallpaperUtils.listThumbPaths gives them. */
    public List wallpapers = new ArrayList();
    /** The saved wallpapers' entries, one per thumbnail, in grid order after the picker cell. */
    public ArrayList wallpaperRows = new ArrayList();
    /** Live wallpapers shown after the saved ones. */
    public ArrayList liveItems = new ArrayList();
    /** Starts the video wallpaper once a video is chosen. */
    public final VideoWallpaperService callback = new VideoWallpaperService();
    /** The video file isPathValid last found. */
    public String videoPath;
    public BroadcastReceiver receiver = new WallpaperEventReceiver(this, 5);

    public MineWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The page must be inflated with an Activity context; any other context throws
        // ClassCastException here.
        this.activity = (Activity) context;
        // Attaching to root makes the layout's views children of this page, so onCreate finds
        // photo_grid.
        LayoutInflater.from(context).inflate(R.layout.play_wallpaper_online_view, this, true);
    }

    /** One "normal" entry per thumbnail; the file name without extension is the entry's name. */
    public static ArrayList groupWallpapers(List thumbPaths) {
        // Example: beach.jpg gives the name beach and a.b.png gives a.b. A name like .nomedia has
        // its dot at 0 and is kept whole.
        ArrayList rows = new ArrayList();
        for (Object path : thumbPaths) {
            // Every element must be a String path; anything else throws ClassCastException.
            String name = new File((String) path).getName();
            int dot = name.lastIndexOf('.');
            rows.add(new IconEntry("normal", (String) path, dot > 0 ? name.substring(0, dot) : name));
        }
        return rows;
    }

    /** Whether the video wallpaper of this name was downloaded; remembers its path if so. */
    public final boolean isPathValid(String name) {
        // The file looked for is <external files dir>/VideoWallpaper/<name>.mp4, e.g. ocean gives
        // VideoWallpaper/ocean.mp4.
        File video = new File(context.getExternalFilesDir(null), "VideoWallpaper/" + name + ".mp4");
        if (video.exists()) {
            // videoPath changes only on a hit. A miss leaves the previous path in place.
            videoPath = video.getPath();
            return true;
        }
        return false;
    }

    public final void showWallpapers(ArrayList list) {
        // The live items are replaced, not appended.
        liveItems.clear();
        liveItems.addAll(list);
        // Needs onCreate to have run, since adapter is null before it.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate() {
        wallpapers = WallpaperUtils.listThumbPaths();
        // The rows are rebuilt from the same list, so the count and the positions agree.
        wallpaperRows = groupWallpapers(wallpapers);
        gridView = (GridView) findViewById(R.id.photo_grid);
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new WallpaperGridItemClickListener(this));
        // Not exported: only broadcasts from this app reach the receiver.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter("action_theme_install_update"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void update() {
        wallpapers = WallpaperUtils.listThumbPaths();
        wallpaperRows = groupWallpapers(wallpapers);
        // Before onCreate there is no adapter. The lists are just kept for the adapter to read
        // later.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // The receiver drops itself after its one refresh.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Cleared so a second onDestroy does not unregister again.
            receiver = null;
        }
    }

    /** The picker cell, the saved wallpapers, then the live ones; only the picker has id 0. */
    public final class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Example: 3 saved and 2 live give 6 cells. Cell 0 is the picker, 1 to 3 are saved,
            // and 4 and 5 are live.
            return 1 + wallpaperRows.size() + liveItems.size();
        }

        @Override
        public Object getItem(int position) {
            // The position - 1 offsets below assume the picker is at 0, which matches only
            // pickIndex 0.
            if (position == pickIndex) {
                return null;
            }
            // Position p up to rows.size() is saved entry p-1. Beyond that it is live entry
            // p-rows.size()-1, so position 4 above is live entry 0.
            return position <= wallpaperRows.size() ? wallpaperRows.get(position - 1)
                    : liveItems.get(position - wallpaperRows.size() - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Cells are reused, so the scale type and image are set on every call to clear
                // what the cell showed before.
                convertView = LayoutInflater.from(context).inflate(R.layout.play_wallpaper_item, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.wallpaperitem);
            if (position == pickIndex) {
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setImageResource(android.R.drawable.ic_menu_gallery);
            } else if (position <= wallpaperRows.size()) {
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(((IconEntry) wallpaperRows.get(position - 1)).thumbPath).into(image);
            } else {
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Object item = getItem(position);
                // Live items must be WallpaperItem2 and saved rows IconEntry; any other type
                // throws ClassCastException.
                Glide.with(context).load(((wallpaper.store.WallpaperItem2) item).thumbPath).into(image);
            }
            return convertView;
        }
    }
}
