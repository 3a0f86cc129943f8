/*
 * Checks that publishing an artwork sets it as both the lock-screen and the home-screen wallpaper,
 * and that it is skipped when its token matches the last one recorded. Artwork is inserted and
 * downloaded off the main thread; the lock bitmap is read from the shadow WallpaperManager. The
 * home screen is checked by having the engine redraw onto a bitmap-backed SurfaceHolder.
 */
package com.welrovan.auto.wallpaper;

import static com.welrovan.auto.wallpaper.AutoWallpaperFixtures.onBackground;
import static com.welrovan.auto.wallpaper.AutoWallpaperFixtures.waitFor;
import static com.welrovan.auto.wallpaper.AutoWallpaperFixtures.writePhoto;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.welrovan.auto.wallpaper.gallery.GalleryArtSource;
import com.welrovan.auto.wallpaper.room.Artwork;
import com.welrovan.auto.wallpaper.room.MuzeiDatabase;
import com.welrovan.auto.wallpaper.settings.Prefs;
import com.welrovan.auto.wallpaper.sources.SourceManager;
import com.welrovan.auto.wallpaper.sync.DownloadArtworkTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The live wallpaper puts each new artwork on the home screen and the lock screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MuzeiWallpaperServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Each test gets a new application, so the database singletons are cleared first.
        AutoWallpaperFixtures.resetDatabases();
    }

    @Test
    public void aNewArtworkBecomesTheHomeAndLockScreenWallpaper() throws Exception {
        // Binds with the wallpaper service action, as the system does when it starts a live
        // wallpaper.
        Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        MuzeiWallpaperService service = Robolectric.buildService(MuzeiWallpaperService.class, bind).create().get();
        MuzeiWallpaperService.ArtworkEngine engine = (MuzeiWallpaperService.ArtworkEngine) service.onCreateEngine();
        // The engine is created with a null holder; it gets a surface only when it is asked to
        // redraw.
        engine.onCreate(null);

        Artwork artwork = new Artwork();
        artwork.sourceComponentName = new ComponentName(app, GalleryArtSource.class);
        artwork.imageUri = writePhoto(app, "red.png", Color.RED);
        // Source selection, insertion and download all use Room, so they run together off the main
        // thread; the current artwork's id is returned for the preference check.
        long id = onBackground(() -> {
            SourceManager.selectSource(app, artwork.sourceComponentName);
            MuzeiDatabase.getInstance(app).artworkDao().insert(artwork);
            // What a source does once it has published.
            DownloadArtworkTask.run(app);
            return MuzeiDatabase.getInstance(app).artworkDao().getCurrentArtwork().artwork.id;
        });

        Bitmap lock = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_LOCK);
        // The centre pixel of the 40 by 20 red photo shows that the photo was set on the lock
        // screen.
        assertEquals(Color.RED, lock.getPixel(20, 10));
        // The id of the last artwork set is recorded under this key.
        assertEquals(id, Prefs.getPreferences(app).getLong("last_read_notification_artwork_id", -1));
        // Lets the engine handle the new artwork that it received through the main looper before
        // it is asked to redraw.
        ShadowLooper.idleMainLooper();
        // The centre of the 90 by 160 surface is (45, 80).
        ScreenHolder home = new ScreenHolder(90, 160);
        engine.onSurfaceRedrawNeeded(home);
        assertEquals(Color.RED, home.screen.getPixel(45, 80));
    }

    @Test
    public void anArtworkAlreadyOnTheLockScreenIsNotSetAgain() throws Exception {
        // Only the service is created, without an engine.
        Robolectric.buildService(MuzeiWallpaperService.class).create();
        Artwork artwork = new Artwork();
        artwork.sourceComponentName = new ComponentName(app, GalleryArtSource.class);
        artwork.imageUri = writePhoto(app, "red.png", Color.RED);
        artwork.token = "photo-1";
        // The recorded token equals the artwork's token, so the download must treat it as already
        // shown and leave the lock screen unset.
        Prefs.getPreferences(app).edit().putString("last_read_notification_artwork_token", "photo-1").commit();
        onBackground(() -> {
            SourceManager.selectSource(app, artwork.sourceComponentName);
            MuzeiDatabase.getInstance(app).artworkDao().insert(artwork);
            return DownloadArtworkTask.run(app);
        });

        assertEquals(null, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_LOCK));
    }

    /** A screen-sized surface the engine draws on. */
    private static final class ScreenHolder implements SurfaceHolder {
        final Bitmap screen;

        ScreenHolder(int width, int height) {
            screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, screen.getWidth(), screen.getHeight()); }
        @Override public Canvas lockCanvas() { return new Canvas(screen); }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        @Override public Surface getSurface() { return null; }
    }
}
