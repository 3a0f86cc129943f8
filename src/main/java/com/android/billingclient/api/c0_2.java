package com.android.billingclient.api;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.view.WindowManager;

import com.ironsource.cy;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;

import app.launcher.TaskExecutor;
import util.WallpaperUtil;
import wallpaper.WallpaperUtils;
import wallpaper.store.WallpaperAdapter;
import wallpaper.store.WallpaperItem2;

/**
 * Small jobs run later; kind picks the job. Kind 2: set the theme's wallpaper file when the apply
 * screen applies it. Kind 5: after a download, set the particle wallpaper.
 */
public final class c0_2 implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;
    public final boolean flag;

    public c0_2(Object target, int kind, Object arg, boolean flag) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // As the download screen sets a theme's wallpaper (LoadAppsTask): scaled to the
                // screen, on the home and the lock screen.
                ThemeApplyActivity activity = (ThemeApplyActivity) target;
                // A missing or undecodable file leaves the wallpaper unchanged.
                Bitmap bitmap = BitmapFactory.decodeFile((String) arg);
                if (bitmap == null) {
                    return;
                }
                PointF size = WallpaperUtil.getScreenSize((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
                Bitmap wallpaper = WallpaperUtil.scaleToScreen(bitmap, size);
                // This runs on the executor while this thread goes on, so its work and the calls
                // below may finish in either order.
                TaskExecutor.execute(new cy(activity, size, wallpaper, 4));
                // FLAG_LOCK limits this call to the lock screen's wallpaper.
                WallpaperUtil.setWallpaperWithFlag(activity, wallpaper, size, WallpaperManager.FLAG_LOCK);
                // Records the source path and screen size once the wallpaper calls have been made.
                WallpaperUtil.saveWallpaperInfo(activity, (String) arg, size);
                WallpaperUtil.notifyWallpaperSet(activity);
                return;
            }
            case 5: {
                WallpaperAdapter adapter = (WallpaperAdapter) target;
                WallpaperItem2 item = (WallpaperItem2) arg;
                // Both settings are written before the service starts, so they are in place when
                // it does.
                WallpaperUtils.setParticleWallpaperName(adapter.context, item.name);
                WallpaperUtils.setParticleBackgroundPath(adapter.context, item.backgroundPath);
                WallpaperUtils.startServiceSafely(adapter.context, ParticleWallpaperServices.class);
                return;
            }
            default:
        }
    }
}
