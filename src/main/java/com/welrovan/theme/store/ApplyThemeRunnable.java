/*
 * Applies the theme at index 1 of MineThemeView's theme list once its wallpaper is ready. While
 * the view still reports that the wallpaper needs applying, the runnable keeps a wallpaper lock
 * and polls itself. Once clear, it releases the lock, broadcasts an in-package apply request if
 * the package changed, moves the isApply flag to the new entry and calls showApplyDone.
 */
package com.welrovan.theme.store;

import android.content.Intent;

import app.wallpaper3.ThemeData;

import java.util.HashMap;

public final class ApplyThemeRunnable implements Runnable {
    public final MineThemeView themeView;
    public final int themeIndex;

    public ApplyThemeRunnable(MineThemeView themeView) {
        this.themeView = themeView;
        this.themeIndex = 1;
    }

    @Override
    public final void run() {
        MineThemeView view = themeView;
        int index = themeIndex;
        final ThemeData data = (ThemeData)  view.mThemeDataList.get(index);
        // While this package still needs its wallpaper applied, the lock stays on and the same
        // runnable is posted again after 500 ms, so it polls until the check clears.
        if (view.needApplyWallpaper(data.themePackageName)) {
            MineThemeView.setWallpaperLock(view, true);
            view.postDelayed(this, 500L);
        } else{
            MineThemeView.setWallpaperLock(view, false);

            int selectedPosition = 1;

            try {
                // With no theme recorded as applied, neither the broadcast nor the flag changes
                // happen, but showApplyDone still runs.
                if (view.mApplyThemePkg != null) {
                    if (!view.mApplyThemePkg.equals(data.themePackageName)) {
                        Intent intent = new Intent(view.mContext.getPackageName()+ ".ACTION_APPLY_THEME");
                        intent.putExtra("EXTRA_THEME_PKG", data.themePackageName);
                        intent.putExtra("EXTRA_THEME_NAME", data.themeName);
                        intent.setPackage(view.mContext.getPackageName());
                        view.mContext.sendBroadcast(intent);
                    }
                    HashMap<String,Integer> mApplyMap = view.mApplyMap;
                    // A package missing from mApplyMap falls back to position 1. Any exception in
                    // this block is swallowed, and showApplyDone still runs.
                    if(mApplyMap.get(view.mApplyThemePkg) == null) {
                        selectedPosition = 1;
                    } else {
                        selectedPosition = mApplyMap.get(view.mApplyThemePkg);
                    }
                    ((ThemeData) view.mThemeDataList.get(selectedPosition)).isApply = false;
                    view.mApplyThemePkg = data.themePackageName;
                    data.isApply = true;
                }
            } catch (Exception e) {

            }

            view.showApplyDone();
        }
    }
}
