package com.android.billingclient.api;

import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;

import wallpaper.WallpaperUtils;
import wallpaper.store.WallpaperAdapter;
import wallpaper.store.WallpaperItem2;

/** Small jobs run later; kind picks the job. Kind 5: after a download, set the particle wallpaper. */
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
            case 5: {
                WallpaperAdapter adapter = (WallpaperAdapter) target;
                WallpaperItem2 item = (WallpaperItem2) arg;
                WallpaperUtils.setParticleWallpaperName(adapter.context, item.name);
                WallpaperUtils.setParticleBackgroundPath(adapter.context, item.backgroundPath);
                WallpaperUtils.startServiceSafely(adapter.context, ParticleWallpaperServices.class);
                return;
            }
            default:
        }
    }
}
