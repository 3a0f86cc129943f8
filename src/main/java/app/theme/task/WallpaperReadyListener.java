package app.theme.task;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.welrovan.theme.store.WallpaperSetActivity;

import request.ImageLoadListener;
import target.ImageTarget;

public final class WallpaperReadyListener implements ImageLoadListener {
    public final WallpaperSetActivity activity;

    public WallpaperReadyListener(WallpaperSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadFailed(ImageTarget imageTarget) {
    }

    @Override
    public final void onResourceReady(Object obj, ImageTarget imageTarget) {
        Drawable drawable = (Drawable) obj;
        WallpaperSetActivity wallpaperSetActivity = this.activity;
        wallpaperSetActivity.progressBar.setVisibility(View.GONE);
    }
}
