/*
 * Runs one of two deferred jobs on a target that the caller supplies, and mode picks the job. Mode
 * 0 casts target to MineIconPackView and marks the theme at position as applied. When the package
 * changes, it broadcasts an apply intent to this app. Any other mode casts target to
 * ThemeApplyActivity and treats position as a drawable resource id. It decodes that resource,
 * scales it to the screen and sets it as wallpaper. The caller must pair mode with a matching
 * target type, or the cast throws.
 */
package app.theme.task;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Build;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.ironsource.cy;
import com.welrovan.theme.ThemeConstants;
import com.welrovan.theme.store.MineIconPackView;
import com.welrovan.theme.store.ThemeApplyActivity;
import app.launcher.TaskExecutor;
import app.launcher.UiUtils;
import app.util.CollectionUtils;
import app.wallpaper3.ThemeData;
import util.WallpaperUtil;

public final class ThemeApplyTask implements Runnable {

    public final int mode;
    /**
     * Held as KeyEvent.Callback only so that either view or activity fits; run() casts it
     * according to mode.
     */
    public final KeyEvent.Callback target;
    /**
     * In mode 0 this is an index into themeItems; in other modes it is a resource id.
     */
    public final int position;

    public ThemeApplyTask(KeyEvent.Callback target, int position, int mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                MineIconPackView miv2 = (MineIconPackView) target;
                ThemeData themeData = miv2.themeItems.get(position);
                try {
                    // With no recorded applied package, the event is logged, no theme state
                    // changes, and the dialog is still dismissed and the view updated below.
                    if (miv2.appliedPackage == null) {
                        CollectionUtils.logEvent(miv2.context, "ThemeStore", "applyTheme_mApplyThemePkg_is_null");
                    }
                    if (miv2.appliedPackage != null) {
                        // Picking the already applied theme skips the preference writes and the
                        // broadcast, but still reasserts the flags below.
                        if (!miv2.appliedPackage.equals(themeData.themePackageName)) {
                            ThemeConstants.setThemePackageName(miv2.getContext(), themeData.themePackageName);
                            ThemeConstants.setPrefHadChangeTheme(miv2.getContext());
                            String packageName = themeData.themePackageName;
                            String themeName = themeData.themeName;
                            // The action is prefixed with this app's package name and setPackage
                            // limits delivery to this app.
                            Intent applyThemeIntent = new Intent(miv2.context.getPackageName() + ".ACTION_APPLY_THEME");
                            applyThemeIntent.putExtra("EXTRA_THEME_FILE_NAME", themeName);
                            applyThemeIntent.putExtra("EXTRA_THEME_PKG", packageName);
                            applyThemeIntent.putExtra("EXTRA_THEME_NAME", themeData.themeName);
                            applyThemeIntent.setPackage(miv2.context.getPackageName());
                            miv2.context.sendBroadcast(applyThemeIntent);
                        }
                        // Looks up the old theme's index so its isApply flag is cleared before the
                        // new one is set, leaving at most one item marked.
                        if (miv2.packagePositions.get(miv2.appliedPackage) != null) {
                            int oldpos = miv2.packagePositions.get(miv2.appliedPackage);
                            miv2.themeItems.get(oldpos).isApply = false;
                        }
                        miv2.appliedPackage = themeData.themePackageName;
                        themeData.isApply = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CollectionUtils.logEvent(miv2.context, "ThemeStore", "applyTheme_run_ex");
                }
                Dialog progressDialog = miv2.progressDialog;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                miv2.update();
                break;
            default:
                // On devices that UiUtils matches, the wallpaper work waits two seconds first; an
                // interrupt only ends the wait early.
                if (UiUtils.isXiaomiDevice()) {
                    try {
                        Thread.sleep(2000L);
                    } catch (InterruptedException ignored) {
                    }
                }
                ThemeApplyActivity activity = (ThemeApplyActivity) target;
                int resId = position;
                // decodeResource returns null when the id is not a decodable image, and then
                // nothing is set.
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
                if (bitmap != null) {
                    activity.getResources();
                    PointF size = WallpaperUtil.getScreenSize((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
                    Bitmap wallpaper = WallpaperUtil.scaleToScreen(bitmap, size);
                    // The scaled bitmap and screen size are handed to the task executor for
                    // separate work, and the steps below also run.
                    TaskExecutor.execute(new cy(activity, size, wallpaper, 4));
                    // The flagged setter is only called on API 24 (N) and above, where the
                    // platform supports wallpaper flags.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        WallpaperUtil.setWallpaperWithFlag(activity, wallpaper, size, 2);
                    }
                    WallpaperUtil.saveWallpaperInfo(activity, "", size);
                    WallpaperUtil.notifyWallpaperSet(activity);
                }
                break;
        }
    }
}
