/*
 * Turns an image file into the wallpaper on a background thread. doInBackground decodes the path
 * in params[0] and scales it to the screen size from WallpaperUtil. It passes the result, with the
 * context and screen size, to a cy instance run by TaskExecutor. On API 24 and later it also calls
 * setWallpaperWithFlag, and it then calls notifyWallpaperSet. onPostExecute runs on the main
 * thread and calls showApplyDone whether or not a bitmap was decoded.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Build;
import android.view.WindowManager;

import com.ironsource.cy;

import util.WallpaperUtil;

import app.launcher.TaskExecutor;

public final class ThemeWallpaperTask extends AsyncTask {
    public final MineThemeView themeView;

    @Override
    public final Object doInBackground(Object[] params) {
        String path = ((String[]) params)[0];
        Bitmap bitmap = null;
        try {
            // A decode failure, including OutOfMemoryError, leaves bitmap null. That skips all
            // wallpaper work, but the task still completes normally.
            bitmap = BitmapFactory.decodeFile(path);
        } catch(OutOfMemoryError | Exception error) {
        }

        if (bitmap != null) {
            MineThemeView themeView = this.themeView;
            themeView.mContext.getResources();
            Context context = themeView.mContext;
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            PointF screenSize = WallpaperUtil.getScreenSize(windowManager);
            Bitmap wallpaper = WallpaperUtil.scaleToScreen(bitmap, screenSize);
            TaskExecutor.execute(new cy(context, screenSize, wallpaper, 4));

            if(Build.VERSION.SDK_INT >= 24) {
                WallpaperUtil.setWallpaperWithFlag(context, wallpaper, screenSize, 2);
            }
            WallpaperUtil.notifyWallpaperSet(context);
        }
        // Always null; onPostExecute does not use the value.
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        Void voidResult = (Void)result;
        this.themeView.showApplyDone();
        super.onPostExecute(voidResult);
    }

    public ThemeWallpaperTask(MineThemeView view) {
        this.themeView = view;
    }
}
