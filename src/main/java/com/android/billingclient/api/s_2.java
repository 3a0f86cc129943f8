package com.android.billingclient.api;

import android.widget.Toast;

import com.welrovan.plauncher.R;

import app.wallpaper.WallpaperUtils;
import wallpaper.store.DownloadTask;
import wallpaper.store.WallpaperAdapter;

/**
 * The live wallpaper grid's download listener (WallpaperAdapter.startDownload): closes the waiting
 * dialog, then sets the wallpaper that came with the zip, or says the download failed. Made with
 * the byte constructor, it is instead one product of a Prime product-details query: its id (a) and
 * type (b), which b() checks and hands to the query.
 */
public final class s_2 implements DownloadTask.Listener {
    public final WallpaperAdapter adapter;
    public final Runnable apply;
    public String a;
    public String b;

    public s_2(WallpaperAdapter adapter, Runnable apply) {
        this.adapter = adapter;
        this.apply = apply;
    }

    /**
     * This constructor leaves adapter and apply null, so onDownloaded must only be called on an
     * instance made with the other constructor.
     */
    public s_2(byte unused) {
        this.adapter = null;
        this.apply = null;
    }

    /**
     * Both a and b must be set before this is called. The id is checked first, so when both are
     * missing the error names the id.
     */
    public t_2 b() {
        if (a == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }
        if (b == null) {
            throw new IllegalArgumentException("Product type must be provided.");
        }
        return new t_2(a, b);
    }

    @Override
    public void onDownloaded(boolean success) {
        // The waiting dialog is closed on success and on failure alike, before anything else
        // happens. A dialog that is absent or already closed is left alone.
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
