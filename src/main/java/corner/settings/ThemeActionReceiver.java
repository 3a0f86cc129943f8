/*
 * Broadcast receiver with two roles chosen by mode. Mode 0 expects a MainActivity and syncs its
 * enable switch with the saved pref_enable_corner value when the package's enable-corner action
 * arrives. Any other mode expects a WallpaperEachCategoryActivity. On theme install, theme
 * uninstall or online-wallpaper actions, it may start a loading dialog, then reloads the category
 * wallpapers and refreshes the adapter.
 */
package corner.settings;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.theme.store.WallpaperEachCategoryActivity;

import app.util.WallpaperUtils;

import common.ToastHelper;

import rounded.corners.roundcorner.MainActivity;

public final class ThemeActionReceiver extends BroadcastReceiver {
    public final int mode;
    public final AppCompatActivity activity;

    public ThemeActionReceiver(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        AppCompatActivity appCompatActivity = this.activity;
        switch (this.mode) {
            case 0:
                // A null action or any other action is ignored. The expected action is the package
                // name followed by ".action_enable_corner".
                if (intent.getAction() == null || !intent.getAction().equals(((MainActivity) appCompatActivity).getPackageName() + ".action_enable_corner")) {
                    return;
                } else {
                    ((MainActivity) appCompatActivity).enableSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_corner", false));
                    return;
                }
            default:
                String action = intent.getAction();
                // Actions outside these three are ignored.
                if (TextUtils.equals(action, "com.welrovan.themeaction_uninstalled_theme") || TextUtils.equals(action, "com.welrovan.themeaction_installed_theme") || TextUtils.equals(action, "com.welrovan.theme_WALLPAPER_ONLINE_ACTION")) {
                    WallpaperEachCategoryActivity wallpaperEachCategoryActivity = (WallpaperEachCategoryActivity) appCompatActivity;
                    // The loading dialog is started only on a first load: no dialog yet, no
                    // cacheDir and an empty wallpaper list.
                    if (wallpaperEachCategoryActivity.progressDialog == null && wallpaperEachCategoryActivity.cacheDir == null && wallpaperEachCategoryActivity.wallpapers.size() == 0) {
                        // When isPurchased returns false, a network-unavailable toast is shown in
                        // place of the dialog.
                        if (!WallpaperUtils.INSTANCE.isPurchased()) {
                            ToastHelper.makeToastWithText(wallpaperEachCategoryActivity, 0, "Network is not available, please check").show();
                        } else {
                            wallpaperEachCategoryActivity.progressDialog = new ProgressDialog(wallpaperEachCategoryActivity);
                            wallpaperEachCategoryActivity.progressDialog.setMessage("Loading...");
                            wallpaperEachCategoryActivity.progressDialog.show();
                            com.facebook.ads.TaskRunnable timeoutTask = new com.facebook.ads.TaskRunnable(wallpaperEachCategoryActivity, 6);
                            // Posts TaskRunnable mode 6 on the activity's handler to run 10000 ms,
                            // ten seconds, after the dialog appears.
                            wallpaperEachCategoryActivity.handler.postDelayed(timeoutTask, 10000);
                        }
                    }
                    // The reload runs for every matching action, whether or not a dialog was
                    // started.
                    wallpaperEachCategoryActivity.loadCategoryWallpapers();
                    BaseAdapter baseAdapter = wallpaperEachCategoryActivity.adapter;
                    if (baseAdapter != null) {
                        baseAdapter.notifyDataSetChanged();
                    }
                    Dialog dialog = wallpaperEachCategoryActivity.progressDialog;
                    // The dialog is dismissed only once cacheDir is set; otherwise it stays up.
                    if (dialog != null && dialog.isShowing() && wallpaperEachCategoryActivity.cacheDir != null) {
                        Dialog dialog2 = wallpaperEachCategoryActivity.progressDialog;
                        if (dialog2 != null) {
                            dialog2.dismiss();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
