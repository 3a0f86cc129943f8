/*
 * Hides the WallpaperSetActivity progress bar once Glide has loaded the wallpaper drawable.
 */
package app.theme.task;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welrovan.theme.store.WallpaperSetActivity;

public final class WallpaperReadyListener implements RequestListener<Drawable> {
    public final WallpaperSetActivity activity;

    public WallpaperReadyListener(WallpaperSetActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning false lets Glide run its normal failure handling, and the progress bar stays
     * visible.
     */
    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> imageTarget, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable obj, Object model, Target<Drawable> imageTarget, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) obj;
        WallpaperSetActivity wallpaperSetActivity = this.activity;
        wallpaperSetActivity.progressBar.setVisibility(View.GONE);
        return false;
    }
}
