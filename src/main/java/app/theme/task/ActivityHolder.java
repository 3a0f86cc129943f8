package app.theme.task;

import android.app.Activity;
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

import app.imageselector.CropClickListener;
import app.wallpaper3.ThemeData;
import net.ServerSetting;

/**
 * The online themes grid of the theme tab (ThemeLatestView): each cell shows the theme's first
 * preview from the store server, its name and its like count; a tap opens the theme (apply screen
 * when it is on disk, else the download screen).
 */
public final class ActivityHolder extends BaseAdapter {
    /** Guards the list that ThemeLatestView refills off the UI thread. */
    public static final Object lock = new Object();

    public Activity activity;
    public final Context context;
    /**
     * Raw list of ThemeData; getView casts each item.
     */
    public ArrayList themes;
    /** Set for the store's online list; the cells then load their previews from the server. */
    public boolean isOnline;

    public ActivityHolder(Activity activity, ArrayList themes) {
        this.activity = activity;
        this.context = activity;
        this.themes = themes;
    }

    @Override
    public final int getCount() {
        // ThemeLatestView drops the list in onDestroy.
        return themes == null ? 0 : themes.size();
    }

    @Override
    public final Object getItem(int position) {
        // Only valid while themes is set. Once the list is dropped, getCount reports 0 and this is
        // not reached by the list view.
        return themes.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled cells are reused as they come, so the name, like count and click listener
            // are set again on every call.
            convertView = LayoutInflater.from(context).inflate(R.layout.theme_online_item, parent, false);
        }
        ThemeData themeData = (ThemeData) themes.get(position);
        ImageView preview = (ImageView) convertView.findViewById(R.id.theme_pic);
        ((TextView) convertView.findViewById(R.id.theme_name)).setText(themeData.themeName);
        ((TextView) convertView.findViewById(R.id.theme_like_num)).setText(String.valueOf(
                ThemeConstants.getThemeLikeNum(context, themeData.themeLikeCount, themeData.themeName)));
        // Only the store's online list fetches previews, and only for themes that have a url.
        if (isOnline && themeData.imgUrl != null) {
            Glide.with(context).load(ServerSetting.resolve(themeData.imgUrl)).into(preview);
        }
        // A new listener on every bind, so the tap acts on the theme this cell now shows, not the
        // one it first showed.
        convertView.setOnClickListener(new CropClickListener(this, themeData, position));
        return convertView;
    }
}
