package com.ironsource;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import util.WallpaperUtil;

/**
 * App runnable that its shrunk build filed under the ad SDK's package (it is not the SDK's); kind
 * picks the job. Kind 4: set a theme's scaled wallpaper on the home screen, off the UI thread.
 */
public final class cy implements Runnable {
    public final Context context;
    public final PointF size;
    public final Bitmap bitmap;
    public final int kind;

    public cy(Context context, PointF size, Bitmap bitmap, int kind) {
        this.context = context;
        this.size = size;
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                // FLAG_SYSTEM sets the home screen only, and the lock screen keeps its wallpaper.
                // Other kinds do nothing.
                WallpaperUtil.setWallpaperWithFlag(context, bitmap, size, WallpaperManager.FLAG_SYSTEM);
                break;
            default:
                break;
        }
    }
}
