package com.p.launcher.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.ParcelFileDescriptor;

import androidx.palette.graphics.Palette;

/**
 * Reads the wallpaper's colours for the themes whose colours follow the wallpaper.
 */
public final class AutoChangeColorUtil {
    private AutoChangeColorUtil() {
    }

    /** The palette of the current wallpaper, or null if it can't be read (none set, no permission). */
    public static Palette getWallpaperPalette(Context context) {
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            Drawable drawable = wallpaperManager.getDrawable();
            // getDrawable may give a drawable that is not a bitmap, and its pixels can't be read
            // here.
            Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
            if (bitmap == null) {
                // Some systems hand out only the stored file of the wallpaper.
                ParcelFileDescriptor file = wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_SYSTEM);
                // No stored file (null) leaves bitmap null, and the method returns null.
                if (file != null) {
                    try {
                        bitmap = BitmapFactory.decodeFileDescriptor(file.getFileDescriptor());
                    } finally {
                        // The file is closed even when decoding throws. An IOException from close
                        // is caught below.
                        file.close();
                    }
                }
            }
            // decodeFileDescriptor returns null for unreadable data, which ends in null too.
            return bitmap == null ? null : Palette.from(bitmap).generate();
        } catch (RuntimeException | java.io.IOException e) {
            return null;
        }
    }
}
