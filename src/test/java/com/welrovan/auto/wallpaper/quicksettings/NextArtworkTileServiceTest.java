/*
 * Drives the quick settings tile for the next artwork under Robolectric, checking it against the
 * gallery source. The first test puts two photos into the gallery database and selects the gallery
 * source. It runs one NEXT_ARTWORK action by hand so a current artwork exists, then binds the
 * tile, waits for it to turn active, clicks it and runs the service that the click starts until
 * the shown artwork changes. The second test binds the tile with no source selected, checks that
 * it turns unavailable and that a click starts no service.
 */
package com.welrovan.auto.wallpaper.quicksettings;

import static com.welrovan.auto.wallpaper.AutoWallpaperFixtures.currentArtwork;
import static com.welrovan.auto.wallpaper.AutoWallpaperFixtures.onBackground;
import static com.welrovan.auto.wallpaper.AutoWallpaperFixtures.runSource;
import static com.welrovan.auto.wallpaper.AutoWallpaperFixtures.waitFor;
import static com.welrovan.auto.wallpaper.AutoWallpaperFixtures.writePhoto;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.welrovan.auto.wallpaper.AutoWallpaperFixtures;
import com.welrovan.auto.wallpaper.gallery.ChosenPhoto;
import com.welrovan.auto.wallpaper.gallery.GalleryArtSource;
import com.welrovan.auto.wallpaper.gallery.GalleryDatabase;
import com.welrovan.auto.wallpaper.sources.SourceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** The quick settings tile that turns to the next artwork. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NextArtworkTileServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Called before each test; the second test relies on no source being selected when its
        // tile starts listening.
        AutoWallpaperFixtures.resetDatabases();
    }

    /**
     * Binds the tile as the system does, with the QS tile action aimed at this package, then calls
     * onStartListening so the tile can set its state; the tests wait for that state before
     * clicking.
     */
    private NextArtworkTileService listeningTile() {
        Intent bind = new Intent(TileService.ACTION_QS_TILE).setPackage(app.getPackageName());
        NextArtworkTileService tile = Robolectric.buildService(NextArtworkTileService.class, bind).create().get();
        tile.onStartListening();
        return tile;
    }

    @Test
    public void clickTurnsTheGalleryToAnotherPhoto() throws Exception {
        Uri first = writePhoto(app, "first.png", Color.RED);
        Uri second = writePhoto(app, "second.png", Color.BLUE);
        onBackground(() -> {
            GalleryDatabase.getInstance(app).chosenPhotoDao().insert(Arrays.asList(new ChosenPhoto(first), new ChosenPhoto(second)));
            SourceManager.selectSource(app, new ComponentName(app, GalleryArtSource.class));
            return null;
        });
        // Robolectric records started services instead of running them, so the test waits until
        // one is recorded and runs it itself with runSource; this first turn gives the gallery a
        // current artwork for the click to move away from.
        SourceManager.sendAction(app, SourceManager.NEXT_ARTWORK);
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        runSource(shadowOf(app).getNextStartedService());
        waitFor(() -> currentArtwork(app) != null);
        Uri shown = currentArtwork(app);

        NextArtworkTileService tile = listeningTile();
        // The click is made only once the tile shows active, that is once listening has seen the
        // selected gallery source.
        waitFor(() -> tile.getQsTile().getState() == Tile.STATE_ACTIVE);
        tile.onClick();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        runSource(shadowOf(app).getNextStartedService());

        // The wait ends as soon as the current artwork differs from the one shown before the
        // click; the null check then rules out a change to no artwork, since null also differs
        // from shown.
        waitFor(() -> !shown.equals(currentArtwork(app)));
        assertNotNull(currentArtwork(app));
    }

    @Test
    public void withoutASourceTheTileIsUnavailableAndAClickSendsNothing() throws Exception {
        NextArtworkTileService tile = listeningTile();
        waitFor(() -> tile.getQsTile().getState() == Tile.STATE_UNAVAILABLE);
        tile.onClick();
        // waitFor cannot wait for something that should not happen, so a fixed pause gives a sent
        // action time to start a service before checking that none was recorded.
        Thread.sleep(200);
        assertNull(shadowOf(app).peekNextStartedService());
    }
}
