package com.android.billingclient.api;

import android.widget.Toast;

import com.welrovan.plauncher.R;

import app.wallpaper.WallpaperUtils;
import wallpaper.store.DownloadTask;
import wallpaper.store.WallpaperAdapter;

/**
 * The live wallpaper grid's download listener (WallpaperAdapter.startDownload): closes the waiting
 * dialog, then sets the wallpaper that came with the zip, or says the download failed.
 */
public final class s_2 implements DownloadTask.Listener {
    public final WallpaperAdapter adapter;
    public final Runnable apply;

    public s_2(WallpaperAdapter adapter, Runnable apply) {
        this.adapter = adapter;
        this.apply = apply;
    }

    @Override
    public void onDownloaded(boolean success) {
        if (adapter.dialog != null && adapter.dialog.isShowing()) {
            adapter.dialog.dismiss();
        }
        if (success) {
            apply.run();
        } else {
            WallpaperUtils.makeToastWithResId(adapter.context, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }
}
