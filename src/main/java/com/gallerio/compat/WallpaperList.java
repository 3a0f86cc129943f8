package com.gallerio.compat;

import android.database.DataSetObservable;

import com.tortadex.wallpaper.WallpaperItem;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The user's own ("mine") parallax wallpapers as the wallpaper screen keeps them: the toolbar's
 * sort menu reorders them in place and then tells whoever shows them.
 */
public class WallpaperList extends ArrayList<WallpaperItem> {
    /** Screens that show this list register here to hear of a new order. */
    public final DataSetObservable observers = new DataSetObservable();

    /** Most recently saved first. */
    public void sortByLatest() {
        Collections.sort(this, (a, b) -> Long.compare(b.modifyTime, a.modifyTime));
    }

    /** Most liked first. */
    public void sortByLiked() {
        Collections.sort(this, (a, b) -> Integer.compare(b.likes, a.likes));
    }

    public void notifyChanged() {
        observers.notifyChanged();
    }
}
