package bitmaploader;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Keeps one small copy of the wallpaper for screens that show it behind their content (the
 * settings switcher, the live-wallpaper preview). Screens that change the wallpaper put the new
 * picture in bitmap and call update().
 */
public final class WallpaperBitmapLoader {
    // Backgrounds are dimmed and stretched, so a quarter of the screen's size is plenty.
    private static final int SCALE = 4;
    private static WallpaperBitmapLoader sInstance;

    public Bitmap bitmap;

    private WallpaperBitmapLoader(Context context) {
        try {
            Drawable wallpaper = WallpaperManager.getInstance(context).getDrawable();
            if (wallpaper != null) {
                // A colour drawable reports -1 for its intrinsic size; clamping to 1 keeps
                // createBitmap from throwing.
                int w = Math.max(1, wallpaper.getIntrinsicWidth());
                int h = Math.max(1, wallpaper.getIntrinsicHeight());
                Bitmap full = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(full);
                wallpaper.setBounds(0, 0, w, h);
                wallpaper.draw(canvas);
                bitmap = full;
                // Shrinks the full-size copy by SCALE, e.g. a 1080x2340 wallpaper is kept at
                // 270x585.
                update();
            }
        } catch (Exception e) {
            // Without read access to the wallpaper the screens keep their plain background.
            e.printStackTrace();
        }
    }

    public static synchronized WallpaperBitmapLoader getInstance(Context context) {
        if (sInstance == null) {
            // The application context, so the singleton never holds on to an activity.
            sInstance = new WallpaperBitmapLoader(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Brings a newly set bitmap down to the size kept here. */
    public void update() {
        Bitmap src = bitmap;
        // Bitmaps under 8 pixels a side are left as they are, since a quarter would be under 2
        // pixels.
        if (src == null || src.getWidth() < SCALE * 2 || src.getHeight() < SCALE * 2) {
            return;
        }
        // Each call shrinks again, so update must run exactly once per newly set bitmap.
        bitmap = Bitmap.createScaledBitmap(src, src.getWidth() / SCALE, src.getHeight() / SCALE, true);
    }
}
