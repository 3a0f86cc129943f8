/*
 * Drives the gallery settings screen from the add button to the document picker's result. The two
 * picked photos must appear in the grid and hide the empty view. The gallery must then become the
 * selected source, shown by a started GalleryArtSource service carrying the NEXT_ARTWORK command.
 */
package com.welrovan.auto.wallpaper.gallery;

import static com.welrovan.auto.wallpaper.AutoWallpaperFixtures.waitFor;
import static com.welrovan.auto.wallpaper.AutoWallpaperFixtures.writePhoto;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.auto.wallpaper.AutoWallpaperFixtures;
import com.welrovan.auto.wallpaper.sources.SourceManager;
import com.welrovan.plauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Picking photos into the gallery source from its settings screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GallerySettingsActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clears the database singletons that a previous test's application left open.
        AutoWallpaperFixtures.resetDatabases();
    }

    @Test
    public void pickedPhotosJoinTheGridAndBecomeTheWallpaperSource() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri first = writePhoto(app, "first.png", Color.RED);
        Uri second = writePhoto(app, "second.png", Color.BLUE);
        Intent start = new Intent().setComponent(new ComponentName(app, GallerySettingsActivity.class));
        GallerySettingsActivity activity = Robolectric.buildActivity(GallerySettingsActivity.class, start).setup().get();

        activity.addButton.performClick();
        // The add button is expected to reveal the add-photos action, which opens the picker.
        activity.findViewById(R.id.add_photos).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());

        Intent picked = new Intent();
        // A multi-select result arrives as ClipData: the first photo goes in the constructor, and
        // the second is added as another item.
        picked.setClipData(new ClipData("photos", new String[]{"image/png"}, new ClipData.Item(first)));
        picked.getClipData().addItem(new ClipData.Item(second));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked);

        RecyclerView grid = activity.findViewById(R.id.photo_grid);
        // Photos are stored off the main thread, so the grid count is polled.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.gallery_empty).getVisibility());
        // The gallery is now the source, and it is asked for its first artwork.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent action = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, GalleryArtSource.class), action.getComponent());
        // Defaults to 0 when the extra is missing, so a missing extra fails the check.
        assertEquals(SourceManager.NEXT_ARTWORK, action.getIntExtra(SourceManager.EXTRA_COMMAND_ID, 0));
    }
}
