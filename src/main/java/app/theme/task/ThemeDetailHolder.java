/*
 * Adapter over a list of ThemeData for one category grid, binding name, like count, like icon and
 * a server preview into recycled theme_online_item cells. The like count and liked state come from
 * ThemeConstants, given the theme's server count and its name. Each bind gives the like button a
 * new LikeClickListener holding this adapter, the theme and that cell's count and icon views, and
 * gives the preview a ToolClickListener. After release() the list is null, getCount reports 0 and
 * the grid shows no cells.
 */
package app.theme.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welrovan.plauncher.R;
import com.welrovan.theme.ThemeConstants;

import java.util.ArrayList;

import app.sidebar.ToolClickListener;
import app.wallpaper3.ThemeData;
import net.ServerSetting;

/**
 * The grid of one theme category (ThemeEachCategoryActivity): preview, name and a like button per
 * theme; a tap on the cell opens the download screen.
 */
public final class ThemeDetailHolder extends BaseAdapter {
    public final Context context;
    public ArrayList themes;
    /** The like state of the theme last tapped, read by LikeClickListener. */
    public int likeCount;
    public boolean isLiked;

    public ThemeDetailHolder(Context context, ArrayList themes) {
        this.context = context;
        this.themes = themes;
    }

    /** Lets go of the theme list when the screen is done with it. */
    public final void release() {
        themes = null;
    }

    @Override
    public final int getCount() {
        // A null list, as left by release(), reads as empty rather than throwing.
        return themes == null ? 0 : themes.size();
    }

    @Override
    public final Object getItem(int position) {
        // No null guard here, unlike getCount; it is only valid while the list is held and
        // position is below getCount.
        return themes.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The name, count, like icon and both listeners are set again on every bind, so a recycled
        // cell never keeps the previous theme's values for these.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.theme_online_item, parent, false);
        }
        ThemeData themeData = (ThemeData) themes.get(position);
        ImageView preview = (ImageView) convertView.findViewById(R.id.theme_pic);
        TextView likeNum = (TextView) convertView.findViewById(R.id.theme_like_num);
        ImageView likeIcon = (ImageView) convertView.findViewById(R.id.ic_love);
        ((TextView) convertView.findViewById(R.id.theme_name)).setText(themeData.themeName);
        likeNum.setText(String.valueOf(
                ThemeConstants.getThemeLikeNum(context, themeData.themeLikeCount, themeData.themeName)));
        // The icon shows the stored liked state for this theme name: the selected heart when
        // liked, the plain one otherwise.
        likeIcon.setImageResource(ThemeConstants.getThemeIsLike(context, themeData.themeName)
                ? R.drawable.ic_love_selected : R.drawable.ic_love);
        if (themeData.imgUrl != null) {
            // imgUrl is passed through ServerSetting.resolve before Glide loads it.
            Glide.with(context).load(ServerSetting.resolve(themeData.imgUrl)).into(preview);
        }
        // The listener gets this cell's own count and icon views, so a tap can update the cell
        // directly without rebinding the grid.
        convertView.findViewById(R.id.theme_like).setOnClickListener(
                new LikeClickListener(this, themeData, likeNum, likeIcon));
        // Only the preview image takes this tap, so a tap on the like button does not also trigger
        // it.
        preview.setOnClickListener(new ToolClickListener(2, this, themeData));
        return convertView;
    }
}
