/*
 * Runs one of three background jobs picked by mode: 0 writes the profile through ProfileInstaller,
 * 1 checks which package installed this app and stores the result in AdManager flags, and any
 * other value rebuilds the shared RecentsStore.recentApps list from stored JSON. The recents job
 * parses the JSON and keeps entries with a non-empty package name. Then, while holding a lock on
 * the shared list, it replaces the list's contents with those entries that have no launch intent
 * on this device.
 */
package androidx.profileinstaller;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.ads2.AdManager;
import recents.RecentApp;
import recents.RecentsStore;
import app.util.CollectionUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecentAppsRunnable implements Runnable {
    public final int mode;
    public final Context context;

    public RecentAppsRunnable(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Context context = this.context;
        switch (mode) {
            case 0:
                ProfileInstaller.writeProfile(context);
                return;
            case 1:
                // Records whether the app was installed from Google Play.
                try {
                    PackageManager pm = context.getPackageManager();
                    String installer = pm.getInstallerPackageName(context.getPackageName());
                    // TextUtils.equals accepts null, so a null installer name yields false instead
                    // of an exception.
                    AdManager.profileInstalled = TextUtils.equals(installer, "com.android.vending");
                    return;
                } catch (Exception ignored) {
                    return;
                } finally {
                    // Because this is in finally, the done flag is set whether the lookup succeeds
                    // or throws; on failure profileInstalled keeps whatever value it had before.
                    AdManager.profileInstallDone = true;
                }
            default:
                String json = RecentsStore.loadJson(context);
                JSONObject root = null;
                // A malformed or empty string leaves root null, which ends in an empty list and no
                // change to the store.
                try {
                    if (!TextUtils.isEmpty(json)) {
                        root = new JSONObject(json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ArrayList<RecentApp> arrayList = new ArrayList<>();
                if (root != null) {
                    try {
                        JSONArray recents = root.optJSONArray("recents");
                        if (recents != null) {
                            for (int i = 0; i < recents.length(); i++) {
                                JSONObject item = recents.optJSONObject(i);
                                if (item != null) {
                                    // optString returns an empty string for a missing key, so an
                                    // entry without pkgname is dropped by the check below instead
                                    // of throwing.
                                    String appName = item.optString("appname");
                                    String packageName = item.optString("pkgname");
                                    String description = item.optString("app_description");
                                    String icon = item.optString("icon");
                                    String bigResource = item.optString("big_resource");
                                    String trackLink = item.optString("tracklink");
                                    item.optInt("ad_interval_min");
                                    if (!TextUtils.isEmpty(packageName)) {
                                        arrayList.add(new RecentApp(appName, icon, packageName, trackLink, description, bigResource));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // When nothing parsed, the existing recentApps contents are left as they were
                // rather than cleared.
                if (CollectionUtils.isNotEmpty(arrayList)) {
                    // Clearing and refilling inside one synchronized block means threads that also
                    // lock recentApps never see it half-filled.
                    synchronized (RecentsStore.recentApps) {
                        RecentsStore.recentApps.clear();
                        if (CollectionUtils.isNotEmpty(arrayList)) {
                            // Only apps that are not installed are kept.
                            for (RecentApp app : arrayList) {
                                try {
                                    // getLaunchIntentForPackage returns null when the package
                                    // manager finds no launch intent for the package, so those
                                    // apps are the ones added; a lookup that throws just drops
                                    // that entry.
                                    if (context.getPackageManager().getLaunchIntentForPackage(app.packageName) == null) {
                                        RecentsStore.recentApps.add(app);
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                    return;
                }
                return;
        }
    }
}
