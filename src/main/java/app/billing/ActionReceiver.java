/*
 * Routes broadcasts to one of several screens or helpers, chosen by the kind given at
 * construction, and casts target to whatever type that kind expects, so a mismatched pair throws
 * ClassCastException in onReceive. Kind 0 closes a PrimeActivity on a finish action. Kind 2
 * dismisses a theme-apply dialog. Kind 3 reloads a theme category screen when a theme is installed
 * or uninstalled. Kind 4 refreshes local wallpaper thumbnails once, kind 5 refreshes theme tabs,
 * and any other kind treats target as a connectivity watcher and notifies its listeners.
 */
package app.billing;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.BaseAdapter;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.TabView;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeEachCategoryActivity;
import com.welrovan.theme.store.WallpaperLocalView;
import com.p.ad.billing.PrimeActivity;

import app.launcher.BroadcastConnectionWatcher;
import app.launcher.ChangeListener;
import helper.AppStoreHelper;
import app.themetabs.ThemeTabHolder;
import app.wallpaper.WallpaperUtils;

import java.util.ArrayList;

public final class ActionReceiver extends BroadcastReceiver {
    /**
     * Selects the branch in onReceive: 0, 2, 3, 4 and 5 have their own cases, and every other
     * value, including 1, falls to the connectivity branch.
     */
    public final int kind;
    /**
     * Held as Object and cast per kind, so it must be the activity, view, holder or watcher that
     * the kind's case expects.
     */
    public final Object target;

    public ActionReceiver(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int kind = this.kind;
        // Loop index used only by the connectivity branch.
        int i = 0;

        switch (kind) {
            case 0:
                // Only this case guards against a null intent; every other case calls intent
                // methods directly.
                if (intent != null) {
                    if ("receiver_finish".equals(intent.getAction())) {
                        PrimeActivity primeActivity = (PrimeActivity) target;
                        primeActivity.finish();
                        // An enter animation of 0 means no animation, so only the exit animation
                        // plays.
                        primeActivity.overridePendingTransition(0, R.anim.activity_out);
                    }
                    break;
                }
                break;
            case 2:
                String packageName = intent.getPackage();
                ThemeApplyActivity applyActivity = (ThemeApplyActivity) target;
                // Only a broadcast whose explicit package equals this app's package counts; one
                // sent without a package gives null, which TextUtils.equals never matches against
                // the name.
                if (TextUtils.equals(packageName, applyActivity.getPackageName())) {
                    Dialog applyingDialog = applyActivity.applyingDialog;
                    if (applyingDialog != null) {
                        try {
                            applyingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Clearing the dialog makes a repeated broadcast a no-op, so the toast
                        // appears once per dialog.
                        applyActivity.applyingDialog = null;
                        WallpaperUtils.makeToastWithText(applyActivity, 0, "Theme applied, go back to desktop to use").show();
                    }
                }
                break;
            case 3:
                intent.getDataString();
                String themeAction = intent.getAction();
                if (TextUtils.equals(themeAction, "com.welrovan.themeaction_uninstalled_theme") || TextUtils.equals(themeAction, "com.welrovan.themeaction_installed_theme")) {
                    int initialCount = ThemeEachCategoryActivity.initialCount;

                    ThemeEachCategoryActivity categoryActivity = (ThemeEachCategoryActivity) target;
                    // The loading dialog appears only when nothing is loaded yet: no dialog, no
                    // config and an empty theme list. For example, the first broadcast on an empty
                    // screen with network shows it and posts a task to the handler 10000 ms later.
                    if (categoryActivity.loadingDialog == null && categoryActivity.configJson == null && categoryActivity.themeList.size() == 0) {
                        if (!AppStoreHelper.isNetworkAvailable(categoryActivity)) {
                            WallpaperUtils.makeToastWithText(categoryActivity, 0, "Network is not available, please check").show();
                        } else {
                            categoryActivity.loadingDialog = new ProgressDialog(categoryActivity);
                            categoryActivity.loadingDialog.setMessage("Loading...");
                            categoryActivity.loadingDialog.show();
                            categoryActivity.handler.postDelayed(new com.bumptech.glide.o_2(categoryActivity, 12), 10000L);
                        }
                    }

                    // Runs on every matching broadcast, even when the network check above failed
                    // and only a toast was shown.
                    categoryActivity.loadThemes();
                    BaseAdapter adapter = categoryActivity.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    Dialog loadingDialog = categoryActivity.loadingDialog;
                    // Dismissed only if config was loaded by the time loadThemes returned;
                    // otherwise the dialog stays showing.
                    if (loadingDialog != null && loadingDialog.isShowing() && categoryActivity.configJson != null) {
                        loadingDialog.dismiss();
                    }
                }
                break;
            case 4:
                ArrayList thumbPaths = WallpaperUtils.listThumbPaths();
                WallpaperLocalView localView = (WallpaperLocalView) target;
                // The fresh thumbnail list replaces the cache before the adapter is told to
                // redraw.
                localView.cacheFiles = thumbPaths;
                localView.adapter.notifyDataSetChanged();
                // The receiver unregisters itself through the view's stored reference after the
                // first broadcast, and the view's field is cleared afterwards.
                localView.activity.unregisterReceiver(localView.updateReceiver);
                localView.updateReceiver = null;
                break;
            case 5:
                String tabAction = intent.getAction();
                if (TextUtils.equals(tabAction, "com.welrovan.themeaction_uninstalled_theme")) {
                    ThemeTabHolder holder = (ThemeTabHolder) target;
                    // needsRefresh is true only for the duration of the update call and is reset
                    // right after.
                    holder.needsRefresh = true;
                    holder.themeTab.update();
                    holder.needsRefresh = false;
                } else if (TextUtils.equals(tabAction, "com.welrovan.themeaction_installed_theme")) {
                    ThemeTabHolder holder = (ThemeTabHolder) target;
                    holder.needsRefresh = true;
                    holder.themeTab.update();
                    holder.needsRefresh = false;
                } else if (TextUtils.equals(tabAction, "action_download_and_apply_theme")) {
                    // Needs a non-empty package extra; both tabs are marked for apply before
                    // either one updates.
                    String themePackage = intent.getStringExtra("extra_theme_package_name");
                    if (!TextUtils.isEmpty(themePackage)) {
                        ThemeTabHolder holder = (ThemeTabHolder) target;
                        TabView themeTab = holder.themeTab;
                        themeTab.setApply(themePackage);
                        holder.wallpaperTab.setApply(themePackage);
                        themeTab.update();
                        holder.wallpaperTab.update();
                    }
                }
                break;
            default:
                String netAction = intent.getAction();
                if (TextUtils.equals(netAction, "android.net.conn.CONNECTIVITY_CHANGE")) {
                    // "connectivity" is the value of Context.CONNECTIVITY_SERVICE; if that service
                    // is missing, nothing is updated or notified.
                    ConnectivityManager nm = (ConnectivityManager) context.getSystemService("connectivity");
                    if (nm != null) {
                        NetworkInfo networkInfo = nm.getActiveNetworkInfo();
                        BroadcastConnectionWatcher watcher = (BroadcastConnectionWatcher) target;
                        if (networkInfo != null) {
                            // No active network counts as disconnected.
                            watcher.connected = networkInfo.isAvailable();
                        } else {
                            watcher.connected = false;
                        }

                        // Listeners run in list order after connected is set, so each onChange
                        // sees the new state; null entries are skipped.
                        while (i < ((ArrayList) watcher.events).size()) {
                            ChangeListener changeListener = (ChangeListener) ((ArrayList) watcher.events).get(i);
                            if (changeListener != null) {
                                changeListener.onChange();
                            }

                            ++i;
                        }
                    }
                }
        }

    }
}
