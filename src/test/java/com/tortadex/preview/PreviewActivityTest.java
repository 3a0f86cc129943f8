package com.tortadex.preview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.tortadex.wallpaper.WallpaperItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** A wallpaper of the carousel widget opens in the preview screen, as the widget starts it. */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    @Test
    public void opensTheTappedWallpaper() {
        Application app = RuntimeEnvironment.getApplication();
        WallpaperItem item = new WallpaperItem("aurora");
        // The preview address is set as a carousel item carries one.
        item.preview = "https://wallpaper-config.example/aurora.jpg";
        PreviewActivity.start(app, item);

        Intent started = shadowOf(app).getNextStartedActivity();
        // The started intent must resolve through the manifest to PreviewActivity, not merely name
        // it.
        assertEquals(PreviewActivity.class.getName(), app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, started).setup().get();
        // The wallpaper's name becomes the screen's title.
        assertEquals("aurora", activity.getTitle().toString());
    }
}
