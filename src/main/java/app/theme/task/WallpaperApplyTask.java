/*
 * Applies the picture currently shown in WallpaperSetActivity as the device wallpaper off the main
 * thread. onPreExecute shows the waiting view and takes the bitmap from largeImageView.
 * doInBackground then scales it, sets it, tells the activity's loadCallback, and caches the
 * source.
 */
package app.theme.task;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.WallpaperSetActivity;

import util.WallpaperUtil;
import wallpaper.WallpaperUtils;

import java.io.IOException;

public final class WallpaperApplyTask extends AsyncTask<Void, Boolean, Boolean> {
    public final int mode;
    public final Context context;
    public final WallpaperSetActivity activity;
    public Bitmap bitmap = null;

    public WallpaperApplyTask(WallpaperSetActivity activity, Context context, int mode) {
        this.activity = activity;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final Boolean doInBackground(Void[] voidArr) {
        Throwable e;
        try {
            // The target is twice the screen width by the screen height, so 1080x1920 becomes
            // 2160x1920.
            PointF defaultSize = new PointF(WallpaperUtils.screenWidth * 2, WallpaperUtils.screenHeight);
            Bitmap bitmap = WallpaperUtil.scaleToScreen(this.bitmap, defaultSize);
            WallpaperUtil.prepareWallpaper(this.activity);
            WallpaperSetActivity activity = this.activity;
            // Mode 3 applies the wallpaper to both the home and the lock screen
            if (this.mode == 3) {
                WallpaperUtil.setWallpaper(activity, bitmap, defaultSize, WallpaperManager.FLAG_SYSTEM);
                WallpaperUtil.setWallpaper(activity, bitmap, defaultSize, WallpaperManager.FLAG_LOCK);
            } else {
                // Any other mode is passed directly as the flag, so 1 and 2 match FLAG_SYSTEM and
                // FLAG_LOCK.
                WallpaperUtil.setWallpaper(activity, bitmap, defaultSize, this.mode);
            }

            Handler handler = this.activity.loadCallback;
            if (handler != null) {
                // Message 1002 means success, and it is sent only when a handler is set.
                handler.sendEmptyMessage(1002);
            }

            // A source URI takes priority; only without one is the scaled bitmap saved under the
            // wallpaper's name.
            if (this.activity.wallpaperUri != null) {
                WallpaperSetActivity.cacheWallpaperUri(this.activity, this.activity.wallpaperUri);
            } else if (this.activity.wallpaperData != null) {
                WallpaperSetActivity.saveThumbnail(bitmap, this.activity.wallpaperData.wallpaperName);
            }

            return Boolean.TRUE;
        } catch (OutOfMemoryError e2) {
            e = e2;
            System.gc();
        } catch (IOException e2) {
            e = e2;
        } catch (Exception e3) {
            e3.printStackTrace();
            this.activity.loadCallback.sendEmptyMessage(1001);
            return Boolean.FALSE;
        }
        e.printStackTrace();
        return Boolean.FALSE;
    }

    @Override
    public final void onPostExecute(Boolean bool) {
        super.onPostExecute((Boolean) bool);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // This runs on the main thread before doInBackground, so the bitmap is taken here.
        this.activity.findViewById(R.id.watting).setVisibility(View.VISIBLE);

        try {
            // If the drawable is not a BitmapDrawable, the error is printed and bitmap stays null.
            this.bitmap = ((BitmapDrawable) this.activity.largeImageView.getDrawable()).getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
