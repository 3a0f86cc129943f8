package com.welrovan.auto.wallpaper.sync;

import android.content.Context;

import com.welrovan.auto.wallpaper.room.Artwork;
import com.welrovan.auto.wallpaper.room.ArtworkSource;
import com.welrovan.auto.wallpaper.room.MuzeiDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the current artwork's image into one local file, which the home and lock screen
 * wallpapers then read; the source's uri may stop being readable later.
 */
public final class DownloadArtworkTask {
    /** Held while the artwork file is written or read, so no one reads half a file. */
    public static final Object lock = new Object();

    /**
     * One fixed file in internal storage, which every successful run overwrites.
     */
    public static File getArtworkFile(Context context) {
        return new File(context.getFilesDir(), "current_artwork");
    }

    /** Runs off the main thread; returns whether the image was copied. */
    public static boolean run(Context context) {
        ArtworkSource current = MuzeiDatabase.getInstance(context).artworkDao().getCurrentArtwork();
        // With no artwork or no image, the existing file is left untouched.
        if (current == null || current.artwork.imageUri == null) {
            return false;
        }
        File file = getArtworkFile(context);
        // The lock covers opening through the last write, so a reader holding it sees a whole
        // file.
        synchronized (lock) {
            try (InputStream in = context.getContentResolver().openInputStream(current.artwork.imageUri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    return false;
                }
                // Copies in 8 KB chunks, and read returns -1 only at the end of the stream.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException | SecurityException e) {
                // The photo was deleted or its permission revoked; keep nothing half written.
                file.delete();
                return false;
            }
        }
        // Outside the lock, so an observer that reacts at once by taking the lock is not blocked.
        context.getContentResolver().notifyChange(Artwork.CONTENT_URI, null);
        return true;
    }
}
