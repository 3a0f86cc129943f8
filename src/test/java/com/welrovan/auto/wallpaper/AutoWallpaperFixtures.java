/*
 * Shared helpers for the auto wallpaper tests. resetDatabases clears the static Room singletons
 * before each test. onBackground runs database work off the test's main thread. waitFor polls
 * while pumping the main looper. writePhoto creates solid-colour PNG files in the cache directory,
 * and runSource starts the gallery source service on an intent.
 */
package com.welrovan.auto.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.room.RoomDatabase;

import com.welrovan.auto.wallpaper.gallery.GalleryArtSource;
import com.welrovan.auto.wallpaper.gallery.GalleryDatabase;
import com.welrovan.auto.wallpaper.room.ArtworkSource;
import com.welrovan.auto.wallpaper.room.MuzeiDatabase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** What the auto wallpaper tests share: fresh databases, photos on disk, and waiting for the background. */
public final class AutoWallpaperFixtures {

    /** The databases are app-wide singletons; each test has a new app, so they are opened anew. */
    public static void resetDatabases() throws Exception {
        // Reads each database class's private static "instance" field by reflection, closes any
        // open database and nulls the field, so the next getInstance builds one for the current
        // application.
        for (Class<?> type : new Class<?>[]{MuzeiDatabase.class, GalleryDatabase.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            RoomDatabase database = (RoomDatabase) field.get(null);
            if (database != null) {
                database.close();
            }
            field.set(null, null);
        }
    }

    /** Room refuses the main thread, which is the test's own. */
    public static <T> T onBackground(Callable<T> work) throws Exception {
        // Uses a new single-thread executor per call and waits at most ten seconds, throwing
        // TimeoutException after that; a failure in the work surfaces as ExecutionException.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get(10, TimeUnit.SECONDS);
        } finally {
            // The executor is shut down even when the wait throws, so no worker thread carries
            // over to the next call.
            executor.shutdown();
        }
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 10 ms for up to ten seconds, idling the main looper between checks so that
        // posted callbacks run, then throws AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    public static Uri writePhoto(Context context, String name, int color) throws Exception {
        // A 40 by 20 bitmap filled with one colour, so any pixel, such as the centre (20, 10),
        // reads back that colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Writing the same name again overwrites the earlier file.
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    public static Uri currentArtwork(Context context) throws Exception {
        ArtworkSource current = onBackground(() -> MuzeiDatabase.getInstance(context).artworkDao().getCurrentArtwork());
        // Returns null when no artwork is current.
        return current == null ? null : current.artwork.imageUri;
    }

    /** Runs the gallery source on an action that SourceManager sent, as the system would. */
    public static void runSource(Intent action) {
        // startCommand runs onStartCommand with flags 0 and start id 1, as a system start would.
        Robolectric.buildService(GalleryArtSource.class, action).create().startCommand(0, 1);
    }
}
