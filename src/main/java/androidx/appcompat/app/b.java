package androidx.appcompat.app;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import bitmaploader.WallpaperBitmapLoader;

/**
 * App task run on the task executor; kind picks the job and the type of target.
 */
public final class b implements Runnable {
    public final int kind;
    public final Object target;

    public b(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                // The wallpaper changed (below API 33): the kept copy is replaced by the new one.
                Context context = (Context) target;
                try {
                    Drawable wallpaper = WallpaperManager.getInstance(context).getDrawable();
                    // With no wallpaper drawable, the kept copy stays as it is.
                    if (wallpaper == null) return;
                    // A drawable with no intrinsic size reports -1. At least 1 keeps createBitmap
                    // from throwing on a zero or negative size.
                    int w = Math.max(1, wallpaper.getIntrinsicWidth());
                    int h = Math.max(1, wallpaper.getIntrinsicHeight());
                    // Four bytes per pixel: a 1080 x 2400 wallpaper takes 10,368,000 bytes.
                    Bitmap full = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    // The bounds must match the bitmap, or the drawable draws at whatever bounds
                    // it had.
                    wallpaper.setBounds(0, 0, w, h);
                    wallpaper.draw(new Canvas(full));
                    WallpaperBitmapLoader loader = WallpaperBitmapLoader.getInstance(context);
                    // The bitmap is set before update so that update works on the new copy.
                    loader.bitmap = full;
                    loader.update();
                } catch (Exception e) {
                    // Without read access the old copy stays.
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
    }
}
