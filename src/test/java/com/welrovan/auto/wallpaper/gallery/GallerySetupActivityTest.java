/*
 * Checks that the gallery source's set-up activity, started when the gallery already holds a
 * photo, finishes by itself with RESULT_OK, without the user doing anything. One photo row is
 * inserted off the main thread before the activity starts.
 */
package com.welrovan.auto.wallpaper.gallery;

import static com.welrovan.auto.wallpaper.AutoWallpaperFixtures.onBackground;
import static com.welrovan.auto.wallpaper.AutoWallpaperFixtures.waitFor;
import static com.welrovan.auto.wallpaper.AutoWallpaperFixtures.writePhoto;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;

import com.welrovan.auto.wallpaper.AutoWallpaperFixtures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The gallery source's set-up step. */
@RunWith(RobolectricTestRunner.class)
public class GallerySetupActivityTest {

    @Before
    public void setUp() throws Exception {
        AutoWallpaperFixtures.resetDatabases();
    }

    @Test
    public void aGalleryWithPhotosIsSetUpAtOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChosenPhoto photo = new ChosenPhoto(writePhoto(app, "first.png", Color.RED));
        onBackground(() -> {
            // Room refuses the main thread, so the row is inserted on the background helper before
            // the activity is built.
            GalleryDatabase.getInstance(app).chosenPhotoDao().insert(List.of(photo));
            return null;
        });

        GallerySetupActivity setup = Robolectric.buildActivity(GallerySetupActivity.class).setup().get();

        // The activity decides asynchronously, so the test polls until it finishes before reading
        // its result code.
        waitFor(setup::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
    }
}
