/*
 * Background task with two jobs, chosen by which constructor is used. Mode 0 builds the list of
 * launchable apps for the app chooser, marks those already chosen, sorts the list and seeds the
 * shared lists, then calls the activity's onAppsLoaded on the main thread. Mode 1 decodes an image
 * file, scales it to the screen, passes it to other wallpaper code and records it. Both modes hold
 * their activity weakly and stop when it is gone.
 */
package app.selection;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import appinfo.AppInfoItem;
import app.launcher.TaskExecutor;
import app.launcher.UiUtils;
import util.WallpaperUtil;

import com.ironsource.cy;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// mode 0 loads the installed apps for SelectAppsActivity, mode 1 applies a downloaded wallpaper
public final class LoadAppsTask extends AsyncTask {
    /**
     * Held weakly so a destroyed activity can be collected while the task runs; every get() is
     * checked for null before use.
     */
    public final WeakReference activityRef;
    /**
     * 0 loads the app list and 1 applies the wallpaper; the constructor fixes the value.
     */
    public final int mode;

    public LoadAppsTask(ThemeDownloadActivity activity) {
        mode = 1;
        activityRef = new WeakReference<>(activity);
    }

    public LoadAppsTask(SelectAppsActivity activity) {
        mode = 0;
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (mode) {
            case 0: {
                Void[] voidArr = (Void[]) objArr;
                SelectAppsActivity activity = (SelectAppsActivity) activityRef.get();
                ArrayList arrayList = SelectAppsActivity.allApps;
                // Loading happens only when the shared static list is missing or empty. Otherwise
                // the task returns at once and onPostExecute works with what is already there.
                if (arrayList == null || arrayList.size() <= 0) {
                    if (activity != null) {
                        // Cleared first so that a repeated run does not append duplicates.
                        activity.loadedApps.clear();
                        // On this path LauncherApps lists the current user's launcher activities,
                        // and icons are loaded at the screen's density.
                        if (UiUtils.isApi21) {
                            List activityList = AppUtils.getActivityList(
                                    (LauncherApps) activity.getSystemService("launcherapps"), android.os.Process.myUserHandle());
                            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                            int density = dm.densityDpi;
                            for (int i = 0; i < activityList.size(); i++) {
                                LauncherActivityInfo launcherActivityInfo = (LauncherActivityInfo) activityList.get(i);
                                // Each item holds the label, the icon drawn into a bitmap, the
                                // package name, the user, a launch intent for the component and
                                // the component itself.
                                AppInfoItem appInfoItem = new AppInfoItem(launcherActivityInfo.getLabel().toString(), UiUtils.drawToBitmap(activity, launcherActivityInfo.getIcon(density)), launcherActivityInfo.getComponentName().getPackageName(), launcherActivityInfo.getUser(), new Intent().setComponent(launcherActivityInfo.getComponentName()).setFlags(268435456), launcherActivityInfo.getComponentName());
                                ComponentName componentName = launcherActivityInfo.getComponentName();
                                // Apps whose component was passed in as already chosen start out
                                // selected.
                                if (activity.selectedComponents.contains(componentName)) {
                                    appInfoItem.selected = true;
                                }
                                ArrayList arrayList2 = activity.loadedApps;
                                // If the activity's list is gone partway through, the load stops
                                // without sorting or filling the shared lists.
                                if (arrayList2 == null) {
                                    return null;
                                }
                                arrayList2.add(appInfoItem);
                                ArrayList arrayList3 = SelectAppsActivity.allApps;
                            }
                        } else {
                            // Fallback path: it asks PackageManager for MAIN/LAUNCHER activities,
                            // and these items carry a null user.
                            PackageManager packageManager = activity.getPackageManager();
                            Intent intent = new Intent("android.intent.action.MAIN");
                            intent.addCategory("android.intent.category.LAUNCHER");
                            List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
                            for (int i2 = 0; i2 < queryIntentActivities.size(); i2++) {
                                ResolveInfo resolveInfo = queryIntentActivities.get(i2);
                                ActivityInfo activityInfo = resolveInfo.activityInfo;
                                // Entries without activity info are skipped.
                                if (activityInfo != null) {
                                    ComponentName componentName2 = new ComponentName(activityInfo.packageName, resolveInfo.activityInfo.name);
                                    AppInfoItem appInfoItem2 = new AppInfoItem(resolveInfo.loadLabel(packageManager).toString(), UiUtils.drawToBitmap(activity, resolveInfo.loadIcon(packageManager)), activityInfo.packageName, null, new Intent().setComponent(componentName2).setFlags(268435456), componentName2);
                                    if (activity.selectedComponents.contains(componentName2)) {
                                        appInfoItem2.selected = true;
                                    }
                                    activity.loadedApps.add(appInfoItem2);
                                    ArrayList arrayList4 = SelectAppsActivity.allApps;
                                }
                            }
                        }
                        // The list is sorted before the shared lists are filled, so they receive
                        // the same order.
                        Collections.sort(activity.loadedApps, new AppSortComparator(0));
                        // Both fills run under the cachedApps lock, and each one fills a list only
                        // while it is still empty, so a second run adds no duplicates.
                        synchronized (AppInfoItem.cachedApps) {
                            if (AppInfoItem.cachedApps.size() == 0) {
                                AppInfoItem.cachedApps.addAll(new ArrayList(activity.loadedApps));
                            }
                            ArrayList arrayList2 = SelectAppsActivity.allApps;
                            // A null allApps stays null here. The item objects are shared with
                            // loadedApps, so a selected flag toggled later shows in both lists.
                            if (arrayList2 != null && arrayList2.size() == 0) {
                                SelectAppsActivity.allApps.addAll(activity.loadedApps);
                            }
                        }
                    }
                    return null;
                }
                return null;
            }
            default: {
                String[] strArr = (String[]) objArr;
                ThemeDownloadActivity activity2 = (ThemeDownloadActivity) this.activityRef.get();
                // Stops early if the screen was closed before the task started.
                if (activity2 == null || activity2.isFinishing()) {
                    return null;
                }
                String str = strArr[0];
                Bitmap bitmap = null;
                try {
                    // A failed decode, including running out of memory, leaves bitmap null, and
                    // the task then does nothing more.
                    bitmap = BitmapFactory.decodeFile(str);
                } catch (OutOfMemoryError e) {
                } catch (Exception e2) {
                }
                Bitmap originalWallpaper = bitmap;
                if (originalWallpaper == null) {
                    return null;
                }
                // When this device check matches, the task pauses for two seconds before the
                // wallpaper work; an interrupt just ends the pause early.
                if (UiUtils.isXiaomiDevice()) {
                    try {
                        Thread.sleep(2000L);
                    } catch (InterruptedException e3) {
                    }
                }
                activity2.getResources();
                PointF screenSize = WallpaperUtil.getScreenSize((WindowManager) activity2.getSystemService("window"));
                // The image is scaled to the screen size measured on the line above, and that same
                // size is passed to every later step.
                Bitmap cropped = WallpaperUtil.scaleToScreen(originalWallpaper, screenSize);
                // The scaled bitmap is handed to TaskExecutor while this thread continues with the
                // steps below.
                TaskExecutor.execute(new cy(activity2, screenSize, cropped, 4));
                // From API 24 on, the wallpaper is also set through WallpaperUtil with flag value
                // 2.
                if (Build.VERSION.SDK_INT >= 24) {
                    WallpaperUtil.setWallpaperWithFlag(activity2, cropped, screenSize, 2);
                }
                // The source path and screen size are saved and the notification is sent on this
                // background thread, after the set above.
                WallpaperUtil.saveWallpaperInfo(activity2, str, screenSize);
                WallpaperUtil.notifyWallpaperSet(activity2);
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        int i = this.mode;
        Void voidR = (Void) obj;
        switch (i) {
            case 0: {
                super.onPostExecute(voidR);
                SelectAppsActivity activity = (SelectAppsActivity) activityRef.get();
                // The chooser is told only while it is alive and not finishing; the static allApps
                // list keeps its items either way.
                if (activity != null && !activity.isFinishing()) {
                    activity.onAppsLoaded();
                }
                return;
            }
            default: {
                // Mode 1 has no result to show; it only checks the activity before calling through
                // to the superclass.
                Activity activity2 = (ThemeDownloadActivity) this.activityRef.get();
                if (activity2 == null || activity2.isFinishing()) {
                    return;
                }
                super.onPostExecute(voidR);
                return;
            }
        }
    }
}
