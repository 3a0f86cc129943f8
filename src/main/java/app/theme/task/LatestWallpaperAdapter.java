/*
 * List adapter for a grid of wallpaper thumbnails. Each cell gets a fixed height derived from the
 * screen width and the column count, and Glide loads its image from the item's thumbnail URI. The
 * cell keeps its WallpaperData as the view tag. release() wipes each item's fields, empties and
 * drops the list and evicts the cache, after which getCount reports 0.
 */
package app.theme.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.bumptech.glide.Glide;

import app.wallpaper3.WallpaperData;
import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;

import wallpaper.WallpaperUtils;

public final class LatestWallpaperAdapter extends BaseAdapter {
    public final Context context;
    public LayoutInflater inflater;
    /**
     * LruCache counts entries unless sizeOf is overridden, so this holds up to 22 entries.
     */
    public final LruCache bitmapCache;
    public final int itemHeight;
    public List items;


    public LatestWallpaperAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.bitmapCache = new LruCache(22);
        this.items = arrayList;
        int theme_gire_wallpaper_column = context.getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        // Cells are as tall as a column is wide: screen width less 6px, divided by the column
        // count. 1080px with 3 columns gives 358px; the integer division drops the remainder
        // before the float multiply.
        this.itemHeight = (int) ((WallpaperUtils.screenWidth - 6) / theme_gire_wallpaper_column * 1.0f);
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public final void release() {
        inflater = null;
        // Each WallpaperData is reset field by field before the list is cleared and released.
        for (WallpaperData wallpaperData : (List<WallpaperData>) items) {
            wallpaperData.wallpaperUri = null;
            wallpaperData.wallpaperThumbUri = null;
            wallpaperData.wallpaperThumbPath = null;
            wallpaperData.wallpaperName = null;
            wallpaperData.wallpaperCategory = null;
            wallpaperData.isFree = true;
            wallpaperData.wallpaperTags.clear();
            wallpaperData.stat = 0;
            wallpaperData.wallpaperExtra = null;
            wallpaperData.isCached = false;
        }
        items.clear();
        items = null;
        if (bitmapCache != null) {
            bitmapCache.evictAll();
        }
    }

    @Override
    public final int getCount() {
        // Once release() has nulled the list, the adapter reports zero rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        return (WallpaperData) items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ImageView imageView;
        int i2 = this.itemHeight;
        if (view == null) {
            view = inflater.inflate(R.layout.wallpaper_latest_view_item, viewGroup, false);
        }
        // Height is applied on every call, so recycled cells get it too.
        view.getLayoutParams().height = i2;
        WallpaperData wallpaperData = (WallpaperData) items.get(i);
        imageView = view.findViewById(R.id.wallpaperitem);
        Glide.with(imageView).load(wallpaperData.wallpaperThumbUri).placeholder(R.drawable.ic_wallpaper_default_images).into(imageView);
        // The tag lets code that holds the cell get back its WallpaperData.
        view.setTag(wallpaperData);
        return view;
    }


}
