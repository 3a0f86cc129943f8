package wallpaper.store;

import android.content.DialogInterface;

/** Closing the download dialog (the back key) stops the download it waits for. */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final WallpaperAdapter adapter;

    public DialogDismissListener(WallpaperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (adapter.downloadTask != null) {
            // cancel(true) interrupts the worker; the isCancelled check then keeps the partial
            // file from becoming the zip.
            adapter.downloadTask.cancel(true);
        }
    }
}
