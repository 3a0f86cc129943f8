package com.android.billingclient.api;

import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ01WallpaperServices;

import wallpaper.WallpaperUtils;
import wallpaper.store.WallpaperAdapter;
import wallpaper.store.WallpaperItem2;

/** Small jobs run later; kind picks the job. Kind 8: after a download, set the Xperia Z01 wallpaper. */
public final class q0_2 implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;
    public final boolean flag;

    public q0_2(Object target, int kind, Object arg, boolean flag) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8: {
                WallpaperAdapter adapter = (WallpaperAdapter) target;
                WallpaperItem2 item = (WallpaperItem2) arg;
                WallpaperUtils.setXpzria01BackgroundPath(adapter.context, item.backgroundPath);
                WallpaperUtils.startServiceSafely(adapter.context, XperiaZ01WallpaperServices.class);
                return;
            }
            default:
        }
    }
}
