package tasks;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.welrovan.theme.ThemeConstants;
import com.welrovan.theme.store.ThemeApplyActivity;

import app.wallpaper3.ThemeData;
import helper.AppStoreHelper;

/**
 * Applies an installed (old-style) theme package from the apply screen: its bundled wallpaper when
 * the screen asks for one, then the launcher is told to take the theme. While the apply dialog is
 * not up yet the run is tried again a moment later.
 */
public final class ApplyRetryRunnable implements Runnable {
    public final ThemeApplyActivity activity;
    public final int position;

    public ApplyRetryRunnable(ThemeApplyActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        // This retries every 100 ms with no limit until the dialog shows or the screen finishes.
        // If there is no dialog at all, the run goes ahead at once.
        if (activity.applyingDialog != null && !activity.applyingDialog.isShowing()) {
            activity.getWindow().getDecorView().postDelayed(this, 100L);
            return;
        }
        ThemeData theme = activity.themeInfo;
        String packageName = theme.themePackageName;
        if (activity.binding.applyWallpaperCheckBox.isChecked()) {
            try {
                // A theme package names its wallpaper drawable in the string "theme_wallpaper".
                Context themeContext = activity.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
                Resources resources = themeContext.getResources();
                int nameId = resources.getIdentifier("theme_wallpaper", "string", packageName);
                // getIdentifier returns 0 for a missing name, so a missing string or drawable
                // skips the wallpaper.
                int drawableId = nameId > 0
                        ? resources.getIdentifier(resources.getString(nameId), "drawable", packageName) : 0;
                if (drawableId > 0) {
                    AppStoreHelper.applyWallpaperFromResources(activity, resources, drawableId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This is set before the theme goes into the intent, so the receiver gets it marked as
        // applied.
        theme.isApply = true;
        ThemeConstants.setThemePackageName(activity, packageName);
        ThemeConstants.setPrefHadChangeTheme(activity);
        Intent intent = new Intent(activity.getPackageName() + ".ACTION_APPLY_THEME");
        intent.putExtra("EXTRA_THEME_PKG", packageName);
        intent.putExtra("EXTRA_THEME_NAME", theme.themeName);
        intent.putExtra("theme_data", theme);
        intent.putExtra("position", position);
        // setPackage keeps the broadcast inside this app.
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
    }
}
