package com.android.billingclient.api;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ01WallpaperServices;

import wallpaper.WallpaperUtils;
import wallpaper.store.WallpaperAdapter;
import wallpaper.store.WallpaperItem2;

/**
 * Small jobs run later; kind picks the job. Kind 8: after a download, set the Xperia Z01 wallpaper.
 * Kind 11: open the system live-wallpaper preview for a service class (after the notice dialog).
 */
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

    public q0_2(int kind, Object target, Object arg) {
        this(target, kind, arg, false);
    }

    @Override
    public void run() {
        switch (kind) {
            case 11: {
                Context context = (Context) target;
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, (Class<?>) arg));
                context.startActivity(intent);
                return;
            }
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
