package androidx.constraintlayout.core.state;

import app.image2.SharedState;
import app.theme.task.WallpaperProgressRunnable;
import app.theme.task.WallpaperSetHolder;

/**
 * The app's download-progress listener under a library-like name: a ProgressBody reports the bytes
 * read for its URL here (on the main thread), and the wallpaper screen that registered itself in
 * SharedState.cache under that URL gets the percentage on its bar.
 */
public final class d {

    public void onProgress(String url, long bytesRead, long contentLength) {
        Object holder = SharedState.cache.get(url);
        // An unknown length gives no percentage, and a screen that has gone has nothing to update.
        if (!(holder instanceof WallpaperSetHolder) || contentLength <= 0) {
            return;
        }
        // Capped at 100 in case more bytes arrive than the stated length. For example, 512 of 2048
        // bytes gives 25. The long multiply keeps large files from overflowing.
        int percent = (int) Math.min(100, bytesRead * 100 / contentLength);
        // Run directly, not posted, because this already runs on the main thread.
        new WallpaperProgressRunnable((WallpaperSetHolder) holder, percent).run();
    }
}
