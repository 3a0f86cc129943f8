package com.gallerio.compat;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tortadex.wallpaper.WallpaperItem;
import com.welrovan.plauncher.R;

import java.util.List;

import wallpaper.AppUtils;

/**
 * The end of a live wallpaper's download for the preview view: the waiting dialog goes, and a
 * complete download is recorded (its files and version) and shown.
 */
public final class DownloadCallback {
    public final LiveWallpaperDisplayView view;
    public final Context context;
    public final String name;
    public final WallpaperItem item;

    public DownloadCallback(LiveWallpaperDisplayView view, Context context, String name, WallpaperItem item) {
        this.view = view;
        this.context = context;
        this.name = name;
        this.item = item;
    }

    public void onDownloadFinished(boolean ok, List<String> files) {
        // The dialog is taken out first, so it closes even when the download failed. A second
        // finish for the same item finds none.
        Dialog dialog = (Dialog) view.pendingDownloads.remove(item);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // files is read only when ok is true. On failure nothing is recorded, so the next attempt
        // downloads again.
        if (!ok || files.isEmpty()) {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // isAllItemsValid checks these files before the wallpaper is shown again without a download.
        AppUtils.setWallpaperFileList(context, name, TextUtils.join(";", files));
        // The type and name are stored before the wallpaper is shown, so the shown wallpaper and
        // the stored settings agree.
        AppUtils.setWallpaperVersion(context, item.version, name);
        AppUtils.setLiveWallpaperType(context, item.type);
        AppUtils.setLiveWallpaperName(context, name);
        view.showWallpaper(item.type, name);
    }
}
