/*
 * Checks both of WallpaperList's sorts on three items, and that its observers hear only an
 * explicit notifyChanged.
 */
package com.gallerio.compat;

import static org.junit.Assert.assertEquals;

import android.database.DataSetObserver;

import com.tortadex.wallpaper.WallpaperItem;

import org.junit.Test;

/** The orders the wallpaper screen's sort menu puts the user's wallpapers in. */
public class WallpaperListTest {

    @Test
    public void sortsByLatestOrByLikesAndTellsItsObservers() {
        WallpaperList list = new WallpaperList();
        WallpaperItem beach = new WallpaperItem("beach");
        beach.likes = 2;
        beach.modifyTime = 3000;
        WallpaperItem autumn = new WallpaperItem("autumn");
        autumn.modifyTime = 1000;
        WallpaperItem city = new WallpaperItem("city");
        city.likes = 9;
        city.modifyTime = 2000;
        list.add(beach);
        list.add(autumn);
        list.add(city);
        int[] changes = {0};
        list.observers.registerObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });

        // Newest modifyTime first: beach 3000, city 2000, autumn 1000.
        list.sortByLatest();
        assertEquals("beach", list.get(0).name);
        assertEquals("autumn", list.get(2).name);
        // Most likes first: city 9, beach 2, then autumn, whose likes are never set here.
        list.sortByLiked();
        assertEquals("city", list.get(0).name);
        assertEquals("autumn", list.get(2).name);
        list.notifyChanged();
        // The two sorts send nothing, so the count is 1, from the single notifyChanged call.
        assertEquals(1, changes[0]);
    }
}
