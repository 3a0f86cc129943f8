package com.tortadex.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of the effect wallpaper screen (layout wallpaper_view, bound as WallpaperListBinding).
 * Nothing in the tree asks more of it than a plain list.
 */
public class WallpaperRecyclerView extends RecyclerView {

    /**
     * Inflating the view from XML calls this two-argument constructor, so it must stay.
     */
    public WallpaperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
