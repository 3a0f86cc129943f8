/*
 * Routes one broadcast callback to one of several screens, picked by the kind given at
 * construction. Kind 0 updates the video preview activity, kind 1 shows a purchase failure dialog,
 * kinds 2 and 3 refresh the theme and online wallpaper tabs, and any other kind forwards battery
 * changes to a clock widget. The target object is cast to the type that the kind expects, so a
 * mismatched pair throws ClassCastException on the first broadcast.
 */
package app.wallpaper2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.livewallpaper.videowallpaper.DownloadProgressButton;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;
import com.p.ad.billing.PrimeActivity;
import com.weather.widget.BatteryClockWeather4x2;

import app.billing.BillingManager;
import ui.wallpaperstore.FeatureFlags;
import app.themetabs.FirstTabFragment;
import app.util.CollectionUtils;
import wallpaper.WallpaperUtils;

public final class AppEventReceiver extends BroadcastReceiver {

    // Selects which sender this receiver was registered for.
    public final int kind;
    /**
     * Object the branch updates; its runtime type must match what kind selects in onReceive.
     */
    public final Object target;

    public AppEventReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each branch returns after its own work; branches 2, 3 and the default check the action and
     * ignore other broadcasts, while kinds 0 and 1 react to any broadcast they receive.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                VideoPreviewActivity activity = (VideoPreviewActivity) target;
                // When the video wallpaper service is reported active, the preview resumes in
                // place; otherwise the chosen video's path and name are stored, the service is run
                // and the preview closes.
                if (WallpaperUtils.isWallpaperServiceActive(activity, VideoWallpaperService.class.getName())) {
                    if (activity.videoPath != null) {
                        activity.playVideo(activity.videoPath);
                    }
                    activity.videoView.setVisibility(View.VISIBLE);
                    activity.thumbnailView.setVisibility(View.INVISIBLE);
                    activity.downloadButton.setClickable(true);
                    String text = activity.getResources().getString(R.string.set_to_wallpaper);
                    DownloadProgressButton button = activity.downloadButton;
                    // The label is written straight into the button's field, and invalidate makes
                    // the new text show on the next draw.
                    button.currentText = text;
                    button.invalidate();
                    // isVideoReady is raised here only when playback has already begun; otherwise
                    // it keeps its previous value.
                    if (activity.videoView.isPlaying()) {
                        activity.isVideoReady = Boolean.TRUE;
                    }
                } else {
                    // Path and name are stored first, then the service is run, then the activity
                    // finishes; this order puts the stored values in place before the service
                    // call.
                    app.wallpaper.WallpaperUtils.setVideoPath(activity.activity, activity.videoPath);
                    app.wallpaper.WallpaperUtils.setVideoName(activity.activity, activity.videoName);
                    activity.wallpaperService.runWithPermission(activity.activity);
                    activity.finish();
                }
                return;
            case 1:
                PrimeActivity primeActivity = (PrimeActivity) target;
                // Without a billing manager the broadcast is ignored and the loading dialog is
                // left as it is.
                if (primeActivity.getBillingManager() != null) {
                    primeActivity.dismissLoadingDialog();
                    BillingManager billingManager = primeActivity.getBillingManager();
                    // The negative button has no listener, so tapping Cancel only closes the
                    // dialog.
                    new MaterialAlertDialogBuilder(primeActivity, CollectionUtils.getDialogTheme(primeActivity))
                            .setTitle(R.string.prime_fail)
                            .setMessage(R.string.prime_fail_msg)
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                }
                return;
            case 2:
                String action = intent.getAction();
                if (TextUtils.equals(action, "com.welrovan.themeaction_uninstalled_theme")
                        || TextUtils.equals(action, "com.welrovan.themeaction_installed_theme")) {
                    FirstTabFragment fragment = (FirstTabFragment) target;
                    // updating is raised around both view updates and cleared afterwards, so it
                    // reads true only while they run.
                    fragment.updating = true;
                    fragment.themeView.update();
                    fragment.categoryView.update();
                    fragment.updating = false;
                }
                return;
            case 3:
                if (TextUtils.equals(intent.getAction(), "com.welrovan.theme_WALLPAPER_ONLINE_ACTION")) {
                    FeatureFlags tab = (FeatureFlags) target;
                    // needsRefresh brackets the latest view update in the same way, true only
                    // during the call.
                    tab.needsRefresh = true;
                    tab.latestView.update();
                    tab.needsRefresh = false;
                }
                return;
            default:
                if (TextUtils.equals(intent.getAction(), Intent.ACTION_BATTERY_CHANGED)) {
                    // Missing extras default to level 100 and charging, so a broadcast without
                    // them shows a full, charging battery; a status of discharging with level 40
                    // gives updateBattery(40, false).
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
                    boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
                    ((BatteryClockWeather4x2) target).updateBattery(level, isCharging);
                }
        }
    }

}
