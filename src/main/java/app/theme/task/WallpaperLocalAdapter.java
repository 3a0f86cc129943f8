/*
 * Supplies a grid of local wallpapers in which item 0 is a fixed "choose a picture" cell. Items
 * from 1 on show cached image files, taken from the view's cacheFiles list at an offset of one.
 * getView reuses a recycled view only if its id matches the layout for that position, and
 * otherwise inflates the right layout. bindWallpaper then loads the file with Glide at a fixed
 * cell size. It tags the view with the file's name minus ".png".
 */
package app.theme.task;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.WallpaperLocalView;
import wallpaper.WallpaperUtils;

import java.io.File;

public final class WallpaperLocalAdapter extends BaseAdapter {

    public final WallpaperLocalView view;
    public final int itemWidth;
    public final int itemHeight;

    public WallpaperLocalAdapter(WallpaperLocalView view) {
        this.view = view;
        int columnCount = view.getContext().getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        float horizontalPadding = 10;
        // Subtracts 10dp padding for each of the columns+1 gaps. A 1080px screen at density 3 with
        // 3 columns gives (1080-120)/3 = 320 wide, and the height is 320*0.8 = 256.
        itemWidth = (int) ((WallpaperUtils.screenWidth - (columnCount + 1) * horizontalPadding * WallpaperUtils.density) / columnCount);
        itemHeight = (int) (itemWidth * 0.8f);
    }

    /**
     * Returns false for position 0 or when the view has no wallpaper ImageView, so getView knows a
     * fresh item layout is needed.
     */
    public boolean bindWallpaper(final int position, View convertView) {
        if (position != 0) {
            ImageView imageView = convertView.findViewById(R.id.wallpaperitem);
            if (imageView != null) {
                RequestManager requestManager = Glide.with(view.activity);
                // Position n reads cacheFiles entry n-1, because slot 0 is the chooser cell.
                RequestBuilder requestBuilder = requestManager.load(Uri.fromFile(new File((String) view.cacheFiles.get(position - 1))));
                RequestBuilder temp1 = (RequestBuilder) requestBuilder.override(itemWidth, itemHeight);
                RequestBuilder temp2 = (RequestBuilder) temp1.centerCrop();
                RequestBuilder temp3 = (RequestBuilder) temp2.placeholder(view.placeholderDrawable);
                temp3.into(imageView);
                // The tag is the file name with ".png" removed, for example "sky.png" becomes
                // "sky".
                convertView.setTag(new File((String) view.cacheFiles.get(position - 1)).getName().replace(".png", ""));
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        // One extra row for the chooser cell; an empty cache still shows it.
        return view.cacheFiles.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int height = itemHeight;
        if (convertView != null) {
            if (position == 0) {
                // A recycled view keeps its earlier height and is replaced only when its id
                // belongs to the other layout type.
                if (convertView.getId() != R.id.local_wallpaper_choose_item) {
                    convertView = LayoutInflater.from(view.activity).inflate(R.layout.play_wallpaper_choose_item, parent, false);
                    convertView.getLayoutParams().height = height;
                }
            } else {
                if (convertView.getId() != R.id.local_wallpaper_item) {
                    convertView = LayoutInflater.from(view.activity).inflate(R.layout.play_wallpaper_item, parent, false);
                    convertView.getLayoutParams().height = height;
                }
            }
        } else {
            if (position == 0) {
                // 选择本地图片的item布局
                convertView = LayoutInflater.from(view.activity).inflate(R.layout.play_wallpaper_choose_item, parent, false);
            } else {
                convertView = LayoutInflater.from(view.activity).inflate(R.layout.play_wallpaper_item, parent, false);
            }
            convertView.getLayoutParams().height = height;
        }
        // If binding failed on a non-chooser position, a new item view is inflated and bound
        // again. The chooser cell is returned unbound.
        if (!bindWallpaper(position, convertView)) {
            if (position != 0) {
                convertView = LayoutInflater.from(view.activity).inflate(R.layout.play_wallpaper_item, parent, false);
                convertView.getLayoutParams().height = height;
                bindWallpaper(position, convertView);
            }
        }
        return convertView;
    }
}
