/*
 * Storage summary screen. It shows free space, the number of launcher apps and a circular
 * used-space gauge, all filled in by a StorageSizeTask. The task runs on AsyncTask's thread pool
 * at creation and again when a result arrives for request code 1. Tapping the uninstall row opens
 * the system app storage screen. Tapping the clean row or the gauge opens internal storage
 * settings. A toast appears when no activity can handle the intent, and each handled tap is logged
 * as an analytics event.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.launcher.UiUtils;
import app.wallpaper.WallpaperUtils;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.view.CircleProgressDrawable;
import com.midelor.ToolbarActivity;
import com.umeng.analytics.MobclickAgent;

public class StorageManageActivity extends ToolbarActivity implements View.OnClickListener {
    /**
     * Always 0; StorageSizeTask reads it in doInBackground.
     */
    public static final int defaultValue;
    public CircleProgressDrawable circleDrawable;
    public ImageView circleView;
    public TextView availableSpaceView;
    public TextView installedAppView;

    @Override
    public final void setToolbarTint(int titleColor) {
        // The requested color is ignored, so the toolbar is always tinted -1, opaque white.
        super.setToolbarTint(-1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storage_manager_layout);
        View bottomContent = this.findViewById(R.id.bottom_content);
        // The bottom content is added to mInsetsViews only when the layout has it.
        if (!(bottomContent == null)) {
            this.mInsetsViews.add(bottomContent);
        }
        this.circleView = this.findViewById(R.id.sidebar_circle_view);
        this.circleView.setOnClickListener(this);
        this.circleDrawable = new CircleProgressDrawable(this);
        // The gauge is a CircleProgressDrawable used as the circle view's background;
        // StorageSizeTask later sets its sweep angle.
        this.circleView.setBackgroundDrawable(this.circleDrawable);

        this.availableSpaceView = this.findViewById(R.id.sidebar_available_space);
        this.installedAppView = this.findViewById(R.id.sidebar_installed_app);
        LinearLayout uninstallApp = this.findViewById(R.id.sidebar_uninstalled_app);
        uninstallApp.setOnClickListener(this);
        LinearLayout cleanGarbage = this.findViewById(R.id.sidebar_clean_garbage);
        cleanGarbage.setOnClickListener(this);

        (new StorageSizeTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 starts a fresh task so the figures are refreshed; the call to super
        // happens for every code.
        if (requestCode == 1) {
            (new StorageSizeTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        String event_id;
        // The uninstall row logs "storage_home_app"; the clean row and the gauge log
        // "storage_home_cleaner"; any other view returns before logging.
        if (v.getId() == R.id.sidebar_uninstalled_app) {
            Intent intent = new Intent("android.intent.action.MANAGE_PACKAGE_STORAGE");
            // When startActivitySafely returns false, a toast with duration 0 (Toast.LENGTH_SHORT)
            // says the action is not supported.
            if (!UiUtils.startActivitySafely(this, intent)) {
                WallpaperUtils.makeToastWithResId(this, R.string.unsupport, 0).show();
            }
            event_id = "storage_home_app";
        } else if (v.getId() != R.id.sidebar_clean_garbage && v.getId() != R.id.sidebar_circle_view) {
            return;
        } else {
            Intent intent = new Intent("android.settings.INTERNAL_STORAGE_SETTINGS");
            if (!UiUtils.startActivitySafely(this, intent)) {
                WallpaperUtils.makeToastWithResId(this, R.string.unsupport, 0).show();
            }
            event_id = "storage_home_cleaner";
        }

        // The event is logged even when the settings screen could not be opened.
        MobclickAgent.onEvent(this, event_id);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    public final void setupWindowInsets(View topInset, boolean bottomInset) {
        // The passed top view is ignored, and insets are applied to root_view instead.
        super.setupWindowInsets(this.findViewById(R.id.root_view), bottomInset);
    }

    static {
        defaultValue = 0;
    }
}
