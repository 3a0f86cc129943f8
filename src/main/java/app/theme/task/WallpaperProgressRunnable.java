/*
 * Applies one progress value to the wallpaper screen's progress bar and hides the bar once the
 * value reaches 100.
 */
package app.theme.task;

import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.progress.MyProgressBar;

public final class WallpaperProgressRunnable implements Runnable {

    public final WallpaperSetHolder holder;
    public final int progress;

    public WallpaperProgressRunnable(WallpaperSetHolder holder, int progress) {
        this.holder = holder;
        this.progress = progress;
    }

    @Override
    public void run() {
        WallpaperSetActivity activity = holder.activity;
        MyProgressBar progressBar = activity.progressBar;
        progressBar.setProgress(progress);
        if (progress == 100) {
            // 8 is the platform's View.GONE value, so the finished bar no longer takes space.
            activity.progressBar.setVisibility(8);
        }
    }
}
