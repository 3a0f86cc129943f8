package androidx.appcompat.app;

import android.content.Context;

import bitmaploader.WallpaperBitmapLoader;

/**
 * App task run on the task executor; kind picks the job and the type of target.
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object target;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                // WallpaperNotifier below API 33: reads the wallpaper copy once, off the main
                // thread, so screens showing it don't wait for the first read.
                WallpaperBitmapLoader.getInstance((Context) target);
                break;
            default:
                break;
        }
    }
}
