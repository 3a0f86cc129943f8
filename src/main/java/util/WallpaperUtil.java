package util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.welrovan.plauncher.R;

import java.io.IOException;

/**
 * Sets a bitmap as the home and/or lock screen wallpaper through WallpaperManager, and keeps the
 * desired wallpaper size the launcher scrolls across in step with what was set. The store's set
 * and crop screens use it; the theme tasks call the same members under their older names.
 */
public final class WallpaperUtil {

    private WallpaperUtil() {
    }

    /**
     * Scales the bitmap to the height of size, keeping its proportions, and cuts its width to at
     * most size.x around the centre, so a wide picture fills a scrolling wallpaper without being
     * stretched.
     */
    public static Bitmap scaleToScreen(Bitmap bitmap, PointF size) {
        // With nothing to scale to, the bitmap comes back as it is, and that may be null.
        if (bitmap == null || size == null || size.x <= 0 || size.y <= 0) {
            return bitmap;
        }
        // e.g. a 1000x500 picture for 2160x1920 scales by 3.84 to 3840x1920, then is cut to 2160
        // wide starting at x = 840.
        float scale = size.y / bitmap.getHeight();
        // At least 1 pixel, since createScaledBitmap rejects a zero size.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(size.y));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // A picture narrower than size keeps its scaled width and is never widened.
        if (width > size.x) {
            int cut = Math.round(size.x);
            scaled = Bitmap.createBitmap(scaled, (width - cut) / 2, 0, cut, height);
        }
        return scaled;
    }

    /**
     * Asks for a wallpaper two screens wide, the size the store scales its pictures to, so the
     * manager keeps the whole picture.
     */
    public static void prepareWallpaper(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // These metrics follow the current rotation, so in landscape this asks for twice the
        // longer side, unlike getScreenSize.
        WallpaperManager.getInstance(context).suggestDesiredDimensions(metrics.widthPixels * 2, metrics.heightPixels);
        updateDesiredDimensions(context);
    }

    /**
     * Stores the size just suggested to the manager, so the launcher can suggest the same one again
     * instead of its default when it comes back.
     */
    public static void updateDesiredDimensions(Context context) {
        // Reads back what the manager holds, which is what the launcher will suggest again.
        WallpaperManager manager = WallpaperManager.getInstance(context);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("wallpaper.width", manager.getDesiredMinimumWidth())
                .putInt("wallpaper.height", manager.getDesiredMinimumHeight())
                .apply();
    }

    /**
     * which is WallpaperManager.FLAG_SYSTEM (home), FLAG_LOCK or both; size is what the bitmap was
     * scaled to and may be null.
     */
    public static void setWallpaper(Context context, Bitmap bitmap, PointF size, int which) throws IOException {
        if (bitmap == null) {
            throw new IOException("No wallpaper bitmap");
        }
        // A null crop hint shows the whole bitmap, and true lets the system back the wallpaper up.
        WallpaperManager.getInstance(context).setBitmap(bitmap, null, true, which);
    }

    /** As setWallpaper, for the tasks that go on when one screen can't take the picture. */
    public static boolean setWallpaperWithFlag(Context context, Bitmap bitmap, PointF size, int which) {
        try {
            setWallpaper(context, bitmap, size, which);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The size the store scales a theme's wallpaper to: two portrait screens wide, as
     * prepareWallpaper asks of the manager, so the home screen can scroll across it.
     */
    public static PointF getScreenSize(WindowManager windowManager) {
        Point real = new Point();
        windowManager.getDefaultDisplay().getRealSize(real);
        // min and max give the portrait shape whatever the rotation, e.g. 2400x1080 gives
        // 2160x2400.
        return new PointF(Math.min(real.x, real.y) * 2f, Math.max(real.x, real.y));
    }

    /** Asks the manager for the size just set and remembers it for the launcher. */
    public static void saveWallpaperInfo(Context context, String name, PointF size) {
        // A null or empty size keeps the manager's current size, but that size is still stored.
        if (size != null && size.x > 0 && size.y > 0) {
            WallpaperManager.getInstance(context).suggestDesiredDimensions((int) size.x, (int) size.y);
        }
        updateDesiredDimensions(context);
    }

    /** Tells the user the wallpaper is on; the tasks call it off the UI thread. */
    public static void notifyWallpaperSet(final Context context) {
        // Posting to the main looper lets the background tasks call this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, R.string.quick_set_wallpaper_toast, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
