/*
 * Runnable that fetches text for a key through WallpaperUtils.fetchUrlText, using the given Bundle
 * or an empty one, and hands the result to an optional ResultCallback on the thread that runs it.
 */
package app.launcher;

import android.os.Bundle;

import wallpaper.WallpaperUtils;

import java.io.IOException;

public final class BundleCallbackTask implements Runnable {

    public final String key;
    public final ResultCallback callback;
    public Bundle bundle;

    public BundleCallbackTask(String key, Bundle bundle, ResultCallback callback) {
        this.key = key;
        this.bundle = bundle;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Stays null if the fetch throws IOException, so the callback then receives null.
        String sb = null;
        try {
            if (this.bundle == null) {
                this.bundle = new Bundle();
            }
            sb = WallpaperUtils.fetchUrlText(this.bundle, this.key);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.bundle.toString();
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.back(sb);
        }
    }
}
