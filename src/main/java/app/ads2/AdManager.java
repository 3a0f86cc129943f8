/*
 * Keeps the process-wide ad registry. It parses the remote ad list into AdItem entries, orders
 * them by a configured source priority, schedules staggered loads on a main-thread handler, and
 * picks and shows a ready ad. initAdManager must run first. Its constructor refreshes a stale
 * cached config, fills the registry, rolls over and uploads the daily counters kept in
 * damixgg_pref, and reads the request, show and click maximums. Only after the constructor
 * finishes does getInstance hand out the shared manager. Several of the callbacks feed the same
 * counters through incrementPrefCount.
 */
package app.ads2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import app.wallpaper2.BackgroundTask;

import com.da.config.AdMobBean;
import com.da.config.activity.AppRecommendActivity;
import com.google.android.gms.ads.MobileAds;

import g7.ContextTask;
import java.util.Objects;
import prefs.PrefsHelper;
import o1.AdPriorityComparator;
import app.util.CollectionUtils;
import app.util.WallpaperUtils;
import recents.RecentApp;
import x0.RemoteConfig;
import app.launcher.BroadcastConnectionWatcher;
import app.launcher.ConnectionWatcher;
import app.launcher.LauncherSettingsUtils;
import app.launcher.NetworkConnectivityWatcher;
import app.launcher.TaskExecutor;
import app.launcher.UiUtils;
import y0.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {
    public static boolean enabled = true;
    /**
     * Main-looper handler that receives the staggered loads and delayed callbacks. Each
     * constructor replaces it, so it is null until the first manager is built.
     */
    public static Handler handler;
    public static boolean managerInitialized;
    /**
     * Set as the constructor's last step; while it is false, getInstance returns a fresh
     * EmptyAdItem instead of the shared manager.
     */
    public static boolean initDone;
    public static AdManager instance;
    public static Application application;
    /**
     * Request, show and click maximums read from damixgg_pref by the constructor, defaulting to
     * 200, 80 and 20.
     */
    public static int adReqMax;
    public static int adShowMax;
    public static int adClickMax;
    public static boolean adsEnabled;

    /**
     * Maps ad_place to an ArrayList of its entries in config order; while this map is empty, each
     * entry point parses the config again.
     */
    public final HashMap adsByPlace = new HashMap();
    /**
     * Maps ad_pid to the first entry registered with that pid.
     */
    public final HashMap adsByPid = new HashMap();
    /**
     * Every registered entry, in the order selectAd and preloadAds walk them; the end of
     * loadAdConfig rearranges it by prioritySource.
     */
    public final ArrayList ads = new ArrayList();
    public static boolean profileInstallDone;
    public static boolean profileInstalled;
    /**
     * "0" keeps config order; loadAdConfig overwrites this with ad_priority_source, which is empty
     * when the key is absent.
     */
    public String prioritySource = "0";
    public final LinkedList pendingAds = new LinkedList();
    /**
     * Guards MobileAds.initialize so it runs at most once per manager.
     */
    public boolean mobAdsInitialized;

    /**
     * Reads, then writes an int counter in damixgg_pref, e.g. 4 becomes 5 and a missing key
     * becomes 1; a null context does nothing.
     */
    public static void incrementPrefCount(Context context, String str) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("damixgg_pref", 0);
        PrefsHelper.getInstance(context).putInt(sharedPreferences.getInt(str, 0) + 1, "damixgg_pref", str);
    }

    /**
     * Returns 0 for a null context or a missing key.
     */
    public static int getPrefInt(Context context, String str) {
        if (context == null) {
            return 0;
        }
        return context.getSharedPreferences("damixgg_pref", 0).getInt(str, 0);
    }

    /**
     * Starts the profile-install runnable unless profileInstallDone is set. On the main thread the
     * runnable goes to TaskExecutor, and elsewhere it runs inline. The method then returns
     * profileInstalled as it stands, without waiting for a background run.
     */
    public static boolean runProfileInstall(Context context) {
        if (!profileInstallDone) {
            androidx.profileinstaller.RecentAppsRunnable recentAppsRunnable = new androidx.profileinstaller.RecentAppsRunnable(context, 1);
            boolean z = UiUtils.isApi34;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                TaskExecutor.execute(recentAppsRunnable);
            } else {
                recentAppsRunnable.run();
            }
        }
        return profileInstalled;
    }

    public AdManager() {
    }

    /**
     * Does all startup work in order. initDone is set only at the end, so a throw part-way leaves
     * getInstance returning empty managers.
     */
    public AdManager(Context context) {
        // The first context seen fixes the static application that the callbacks use; an
        // application context that is not an Application leaves it null.
        if (application == null) {
            Context applicationContext2 = context.getApplicationContext();
            if ((applicationContext2 instanceof Application)) {
                application = (Application) applicationContext2;
            }
        }
        int a = AppConstants.isReleaseBuild;
        Context applicationContext = context.getApplicationContext();
        // This is -1 when never stored, which makes the age check below true.
        long j = context.getSharedPreferences("damixgg_pref", 0).getLong("last_req_times", -1L);
        File f = context.getExternalCacheDir();

        // Without external cache storage the config refresh is skipped.
        if (f != null) {
            File file = new File(f, "da_cache");
            // refresh the cached config when it is missing or older than 12 hours
            if (!new File(file, "da_mix.json").exists() || System.currentTimeMillis() - j > 43200000) {
                LauncherSettingsUtils.runAsync(new androidx.appcompat.app.a_2(applicationContext, 2), null);
            }
        }
        // Each constructed manager installs a new main-looper handler in the static field, so
        // later posts go to the newest one.
        Handler handler = new Handler(Looper.getMainLooper());
        app.ads2.AdManager.handler = handler;
        // StartupDelayTask runs on the main thread five seconds after construction.
        handler.postDelayed(new StartupDelayTask(), 5000L);

        // Always true for a freshly built manager. A JSONException is printed and leaves the
        // registry empty, because the parsing that can throw happens before any entry is added.
        if (adsByPlace.size() == 0) {
            try {
                loadAdConfig(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        {
            // One connection watcher is registered per process and stored through WallpaperUtils.
            // API 21 and up use NetworkConnectivityWatcher; older releases use the broadcast-based
            // one.
            if (WallpaperUtils.INSTANCE.getPurchaseChecker() == null) {
                ConnectionWatcher connectionWatcher;
                if (Build.VERSION.SDK_INT >= 21) {
                    connectionWatcher = new NetworkConnectivityWatcher();
                } else {
                    connectionWatcher = new BroadcastConnectionWatcher();
                }
                WallpaperUtils.INSTANCE.setPurchaseChecker(connectionWatcher);
                connectionWatcher.register(context);
            }
        }
        // Daily rollover: upload_current_day holds the Calendar field value from the last
        // rollover, and 0 means no rollover has happened yet.
        SharedPreferences sharedPreferences2 = context.getSharedPreferences("damixgg_pref", 0);
        int i = sharedPreferences2.getInt("upload_current_day", 0);
        int i2 = Calendar.getInstance().get(6);
        // The first run only records the current value and uploads nothing.
        if (i == 0) {
            PrefsHelper.getInstance(context).putInt(i2, "damixgg_pref", "upload_current_day");
        } else if (i2 != i) {
            CollectionUtils.uploadParam(context, "ad_req_filled_para", "" + sharedPreferences2.getInt("daily_req_ad_filled", 0));
            CollectionUtils.uploadParam(context, "ad_req_no_filled_para", "" + sharedPreferences2.getInt("daily_req_ad_no_filled", 0));
            CollectionUtils.uploadParam(context, "ad_show_para", "" + sharedPreferences2.getInt("daily_show_ad", 0));
            CollectionUtils.uploadParam(context, "ad_click_para", "" + sharedPreferences2.getInt("daily_click_ad", 0));
            PrefsHelper from = PrefsHelper.getInstance(context);
            // The new marker and the four removals are queued and then written together by commit.
            from.putIntPending(i2, "damixgg_pref", "upload_current_day");
            from.removePending("damixgg_pref", "daily_click_ad");
            from.removePending("damixgg_pref", "daily_show_ad");
            from.removePending("damixgg_pref", "daily_req_ad_no_filled");
            from.removePending("damixgg_pref", "daily_req_ad_filled");
            from.commit("damixgg_pref");
        }

        SharedPreferences sharedPreferences3 = context.getSharedPreferences("damixgg_pref", 0);
        int i3;
        // The contains check and the getInt default give the same result, 200, for a missing key;
        // the show and click maximums below follow the same pattern with 80 and 20.
        if (sharedPreferences3.contains("ad_req_max")) {
            i3 = sharedPreferences3.getInt("ad_req_max", 200);
        } else {
            i3 = 200;
        }
        adReqMax = i3;
        SharedPreferences sharedPreferences4 = context.getSharedPreferences("damixgg_pref", 0);
        int i4 = 80;
        if (sharedPreferences4.contains("ad_show_max")) {
            i4 = sharedPreferences4.getInt("ad_show_max", 80);
        }
        adShowMax = i4;
        SharedPreferences sharedPreferences5 = context.getSharedPreferences("damixgg_pref", 0);
        int i5 = 20;
        if (sharedPreferences5.contains("ad_click_max")) {
            i5 = sharedPreferences5.getInt("ad_click_max", 20);
        }
        adClickMax = i5;

        runProfileInstall(context);
        // Last step: from here on getInstance returns the shared manager.
        initDone = true;
    }

    /**
     * Builds the shared manager, once, when the app starts; getInstance hands out the empty one
     * until this has run.
     */
    public static void initAdManager(Context context) {
        managerInitialized = true;
        if (instance == null) {
            instance = new AdManager(context);
        }
    }

    /**
     * Returns the shared manager once initDone is set. Before that, every call returns a new
     * EmptyAdItem, which the return type makes an AdManager. If initDone is set but instance is
     * still null, a manager is built here with this context, and any exception falls back to an
     * empty one.
     */
    public static AdManager getInstance(Context context) {
        // Only logs an error, five times, when initAdManager was never called; the call still goes
        // on.
        if (!managerInitialized) {
            Log.e("AdBean", "需要先调用initAdManager方法");
            Log.e("AdBean", "需要先调用initAdManager方法");
            Log.e("AdBean", "需要先调用initAdManager方法");
            Log.e("AdBean", "需要先调用initAdManager方法");
            Log.e("AdBean", "需要先调用initAdManager方法");
        }
        if (!initDone) {
            return new EmptyAdItem();
        }
        if(instance == null) {
            try {
                instance = new AdManager(context);
            } catch (Exception e) {
                return new EmptyAdItem();
            }
        }
        return instance;
    }

    /**
     * Returns the first ready admob or fb interstitial in ads order. Each entry passed before it,
     * except ready zmob entries, gets a load posted, spaced 2000 ms apart starting at 2000 ms. A
     * ready zmob entry is returned only when nothing else was. Returns null when ads is empty or
     * RemoteConfig.canShow is false.
     */
    public AdItem selectAd(Context context) {
        int index = 1;
        if (this.ads.size() > 0 && RemoteConfig.canShow(context)) {
            AdItem ad_only = null;
            for (int i = 0; i < this.ads.size(); i++) {
                AdItem adItem = (AdItem) this.ads.get(i);
                if (TextUtils.equals(adItem.source, "zmob")) {
                    if (adItem.isAdReady()) {
                        ad_only = adItem;
                        // A ready zmob entry does not advance index, so the next posted load keeps
                        // the same delay slot; when several are ready, the last one wins.
                        continue;
                    } else if (handler != null) {
                        handler.postDelayed(new DelayedAdLoader(adItem, context, 0), ((long) index) * 2000);
                    }
                } else {
                    if ((TextUtils.equals(adItem.source, "admob") || TextUtils.equals(adItem.source, "fb")) && TextUtils.equals(adItem.type, "interstitial") && adItem.isAdReady()) {
                        return adItem;
                    }
                    if (handler != null) {
                        // Reached for non-zmob entries that are not a ready admob or fb
                        // interstitial, including ready entries of other types.
                        handler.postDelayed(new BackgroundTask(5, adItem, context), ((long) index) * 2000);
                    }
                }
                index++;
            }
            if (ad_only != null) {
                int prefInt = context.getSharedPreferences("damixgg_pref", 0).getInt("ad_ourapp_showout_ramdon_factor", 20);
                // E.g. the default factor 20 returns the zmob entry with chance 1 in 20; a factor
                // of 0 or less never returns it.
                if (prefInt > 0 && new Random().nextInt(prefInt) == 0) {
                    return ad_only;
                }
            }
        }
        return null;
    }


    /**
     * Builds the registry from RemoteConfig.json by appending to ads, adsByPid and adsByPlace, so
     * callers only invoke it while adsByPlace is empty. Only zmob, admob and fb entries survive
     * parsing; then the list is reordered by ad_priority_source.
     */
    public final void loadAdConfig(Context adItem) throws JSONException {
        JSONArray jSONArray;
        AdItem adItem2;
        TaskExecutor.execute(new ContextTask(adItem, 5));
        String str = null;
        // The JSON string is read under RemoteConfig.lock. An empty or null string skips parsing
        // but still runs the priority step on whatever ads already holds.
        synchronized (RemoteConfig.lock) {
            str = RemoteConfig.json;
        }
        // Initializes MobileAds only when AdMobBean.ADS_ENABLED is set; otherwise the flag stays
        // false and a later call tries again.
        if (!mobAdsInitialized) {
            if (AdMobBean.ADS_ENABLED) {
                MobileAds.initialize(adItem.getApplicationContext(), new MobileAdsInitListener());
                mobAdsInitialized = true;
            }
        }
        if (!TextUtils.isEmpty(str)) {
            JSONObject jSONObject = new JSONObject(str);
            this.prioritySource = jSONObject.optString("ad_priority_source");
            // The ad list comes from the first non-empty key among vo, ads_v3, ads_v2 and ads;
            // with none, the method returns before the priority step.
            String optString = jSONObject.optString("vo");
            if (TextUtils.isEmpty(optString)) {
                optString = jSONObject.optString("ads_v3");
            }
            if (TextUtils.isEmpty(optString)) {
                optString = jSONObject.optString("ads_v2");
            }
            if (TextUtils.isEmpty(optString)) {
                optString = jSONObject.optString("ads");
            }
            if (TextUtils.isEmpty(optString)) {
                return;
            }
            jSONArray = new JSONArray(optString);
            for (int i = 0; i < jSONArray.length(); i++) {
                adItem2 = null;
                JSONObject jSONObject2 = jSONArray.optJSONObject(i);
                if (jSONObject2 != null) {
                    String optString2 = jSONObject2.optString("ad_place");
                    String optString3 = jSONObject2.optString("ad_source");
                    String optString4 = jSONObject2.optString("ad_type");
                    String optString5 = jSONObject2.optString("ad_pid");
                    jSONObject2.optInt("ad_req_tongyi", 1);
                    String optString6 = jSONObject2.optString("ad_pid_2");
                    // Admob pids are stored with underscores turned into slashes, e.g. a_b_c
                    // becomes a/b/c, for both the main pid and the second pid.
                    if (TextUtils.equals(optString3, "admob")) {
                        optString5 = optString5.replace("_", "/");
                        optString6 = optString6.replace("_", "/");
                    }
                    // For zmob the pid is a count, e.g. "5" gives count 5. A non-numeric pid drops
                    // the entry, and place and type may be empty.
                    if (TextUtils.equals(optString3, "zmob")) {
                        ZmobAdItem zmobAdItem = new ZmobAdItem();
                        adItem2 = zmobAdItem;
                        adItem2.adId = optString5;
                        try {
                            zmobAdItem.count = Integer.parseInt(optString5);
                            adItem2.source = optString3;
                            adItem2.place = optString2;
                            adItem2.type = optString4;
                        } catch (Exception e) {
                            // a zmob entry needs a numeric pid
                            adItem2 = null;
                        }
                    } else if (!TextUtils.isEmpty(optString3) && !TextUtils.isEmpty(optString5) && !TextUtils.isEmpty(optString2) && !TextUtils.isEmpty(optString4) && !TextUtils.equals(optString5, "0")) {
                        // Other sources need a non-empty source, pid, place and type, and a pid
                        // other than "0". Only admob and fb produce an entry; any other source is
                        // dropped.
                        boolean equals = TextUtils.equals(optString3, "admob");
                        if (equals) {
                            adItem2 = new AdMobBean();
                        } else if (TextUtils.equals(optString3, "fb")) {
                            adItem2 = new FacebookAdItem();
                        }
                        if (adItem2 != null) {
                            adItem2.adId = optString5;
                            // The second pid is kept only when present and not "0"; otherwise
                            // thirdAdId keeps its default.
                            if (!TextUtils.isEmpty(optString6) && !TextUtils.equals(optString6, "0")) {
                                adItem2.thirdAdId = optString6;
                            }
                            adItem2.source = optString3;
                            adItem2.place = optString2;
                            adItem2.setType(optString4);
                        }
                    }
                    if (adItem2 != null) {
                        boolean equals3 = TextUtils.equals("banner", adItem2.type);
                        boolean equals2 = TextUtils.equals("native_banner", adItem2.type);
                        // banner and native_banner entries are never registered.
                        if (!equals3 && !equals2) {
                            String packageName = adItem.getPackageName();
                            // fb entries are dropped when the app's package name is one of six
                            // fixed names; every other combination goes on.
                            if ((!TextUtils.equals(packageName, "launcher.super.p.launcher") && !TextUtils.equals(packageName, "com.s9launcher.galaxy.launcher") && !TextUtils.equals(packageName, "com.s10launcher.galaxy.launcher") && !TextUtils.equals(packageName, "com.model.x.launcher") && !TextUtils.equals(packageName, "com.model.s10.launcher") && !TextUtils.equals(packageName, "com.model.creative.launcher")) || !TextUtils.equals("fb", adItem2.source)) {
                                // The current process name is looked up by pid among the running
                                // processes. The entry is skipped when that name differs from the
                                // package name or is not found. It is kept when ActivityManager is
                                // missing or the lookup throws.
                                if (TextUtils.equals("app_open", adItem2.type)) {
                                    // app-open ads are only kept in the main process
                                    try {
                                        int myPid = android.os.Process.myPid();
                                        ActivityManager activityManager = (ActivityManager) adItem.getSystemService(Context.ACTIVITY_SERVICE);
                                        String packageName0;
                                        if (activityManager == null) {
                                            packageName0 = adItem.getPackageName();
                                        } else {
                                            packageName0 = null;
                                            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
                                            if (appProcesses != null) {
                                                Iterator<ActivityManager.RunningAppProcessInfo> it = appProcesses.iterator();
                                                while (it.hasNext()) {
                                                    ActivityManager.RunningAppProcessInfo next = it.next();
                                                    if (next.pid == myPid) {
                                                        packageName0 = next.processName;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        if (!TextUtils.equals(packageName0, adItem.getPackageName())) {
                                            continue;
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                                // An entry is added to ads and to its place list even when its pid
                                // repeats an earlier one.
                                ads.add(adItem2);
                                // Entries sharing a pid point at the first one registered with
                                // that pid through delegate. Only that first one is stored in
                                // adsByPid.
                                AdItem adItem3 = (AdItem) this.adsByPid.get(adItem2.adId);
                                if (adItem3 != null) {
                                    adItem2.delegate = adItem3;
                                } else {
                                    this.adsByPid.put(adItem2.adId, adItem2);
                                }
                                ArrayList arrayList2 = (ArrayList) this.adsByPlace.get(optString2);
                                if (arrayList2 == null) {
                                    arrayList2 = new ArrayList();
                                    this.adsByPlace.put(optString2, arrayList2);
                                }
                                arrayList2.add(adItem2);
                            }
                        }
                    }
                }
            }
        }
        // Reordering needs at least two entries. "0" keeps config order, admob or fb sorts with
        // AdPriorityComparator, and admob_fb or fb_admob interleaves the two sources.
        if (ads.size() > 1) {
            if (TextUtils.equals(this.prioritySource, "0")) {
                return;
            }
            if (!TextUtils.equals(this.prioritySource, "admob") && !TextUtils.equals(this.prioritySource, "fb")) {
                // Example: admob A1 A2 A3 and fb F1 give A1 F1 A2 A3 under admob_fb and F1 A1 A2
                // A3 under fb_admob; zmob entries follow at the end in parsed order.
                if (TextUtils.equals(this.prioritySource, "admob_fb") || TextUtils.equals(this.prioritySource, "fb_admob")) {
                    boolean equals4 = TextUtils.equals(this.prioritySource, "admob_fb");
                    ArrayList admobAds = new ArrayList();
                    ArrayList fbAds = new ArrayList();
                    ArrayList otherAds = new ArrayList();
                    int i2 = 0;
                    while (i2 < this.ads.size()) {
                        AdItem adItem4 = (AdItem) this.ads.get(i2);
                        if (TextUtils.equals("fb", adItem4.source)) {
                            fbAds.add(adItem4);
                        } else if (TextUtils.equals("admob", adItem4.source)) {
                            admobAds.add(adItem4);
                        } else {
                            otherAds.add(adItem4);
                        }
                        i2++;
                    }
                    this.ads.clear();
                    for (int i3 = 0; i3 < Math.max(admobAds.size(), fbAds.size()); i3++) {
                        if (equals4) {
                            if (i3 < admobAds.size()) {
                                this.ads.add((AdItem) admobAds.get(i3));
                            }
                            if (i3 < fbAds.size()) {
                                this.ads.add((AdItem) fbAds.get(i3));
                            }
                        } else {
                            if (i3 < fbAds.size()) {
                                this.ads.add((AdItem) fbAds.get(i3));
                            }
                            if (i3 < admobAds.size()) {
                                this.ads.add((AdItem) admobAds.get(i3));
                            }
                        }
                    }
                    this.ads.addAll(otherAds);
                    return;
                }
                // Any other value, including an empty one, leaves the list as parsed.
                return;
            }
            Collections.sort(this.ads, new AdPriorityComparator(this, 1));
        }

    }

    /**
     * Posts a load for every entry that is not ready, spaced 2000 ms apart starting at once; e.g.
     * three unready entries load at 0, 2000 and 4000 ms. It uses the static handler, so a
     * constructor must have run.
     */
    public void preloadAds(Context context) {
        if (this.adsByPlace.isEmpty()) {
            try {
                loadAdConfig(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!this.ads.isEmpty()) {
            int i = 0;
            for (int i2 = 0; i2 < this.ads.size(); i2++) {
                AdItem adItem = (AdItem) this.ads.get(i2);
                if (!adItem.isAdReady()) {
                    handler.postDelayed(new DelayedAdLoader(adItem, context, 1), ((long) i) * 2000);
                    i += 1;
                }
            }
        }
    }

    /**
     * Parses the config if needed, then preloads unless request_ad_at_startup_f is stored as
     * false; a missing key counts as true.
     */
    public void startupLoad(Context context) {
        if (this.adsByPlace.size() == 0) {
            try {
                loadAdConfig(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("damixgg_pref", 0);
        boolean z = true;
        if (sharedPreferences.contains("request_ad_at_startup_f")) {
            z = sharedPreferences.getBoolean("request_ad_at_startup_f", true);
        }
        if (z) {
            preloadAds(context);
        }
    }

    /**
     * Shows the given entry, or the one selectAd picks when null, according to its source. zmob
     * starts AppRecommendActivity, while admob and fb show a polled interstitial. Other sources
     * and non-interstitial types do nothing. The entry's source must be non-null.
     */
    public void showAd(AdItem adItem, Activity activity, ViewGroup viewGroup) {
        AdItem selectAd;
        if (adItem != null) {
            selectAd = adItem;
        } else {
            selectAd = selectAd(activity);
        }
        Objects.toString(selectAd);
        if (selectAd != null) {
            String str = selectAd.source;
            str.getClass();
            switch (str) {
                case "zmob":
                    ZmobAdItem zmobAdItem = (ZmobAdItem) selectAd;
                    // A zmob show needs a non-null container, a non-empty app list and a positive
                    // count.
                    if (viewGroup == null) {
                        return;
                    }
                    ArrayList arrayList = zmobAdItem.apps;
                    if (arrayList.size() <= 0 || zmobAdItem.count <= 0) {
                        return;
                    }
                    // The app is drawn from the first min(count, apps.size()) apps; e.g. count 3
                    // with 10 apps picks index 0, 1 or 2.
                    RecentApp recentApp = (RecentApp) arrayList.get(new Random().nextInt(Math.min(zmobAdItem.count, arrayList.size())));
                    if (TextUtils.isEmpty(recentApp.packageName)) {
                        return;
                    }
                    int i = AppRecommendActivity.state;

                    // The picked RecentApp travels as the extra_data extra, and the show is then
                    // recorded with RemoteConfig.
                    Intent intent = new Intent(activity, AppRecommendActivity.class);
                    intent.setFlags(268435456);
                    intent.putExtra("extra_data", recentApp);
                    activity.startActivity(intent);
                    RemoteConfig.recordShow(activity);
                    RemoteConfig.recordShow(activity);
                    return;
                case "admob":
                    if ("interstitial".equals(selectAd.type)) {
                        // pollAd hands out the loaded ad; a null result shows and records nothing.
                        com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = (com.google.android.gms.ads.interstitial.InterstitialAd) selectAd.pollAd();
                        if (interstitialAd != null) {
                            interstitialAd.show(activity);
                            RemoteConfig.recordShow(activity);
                            return;
                        }
                        return;
                    }
                    return;

                case "fb":
                    if (TextUtils.equals("interstitial", selectAd.type)) {
                        Object obj = selectAd.pollAd();
                        // Only a Facebook InterstitialAd is shown; anything else returned by
                        // pollAd is not shown.
                        if (obj instanceof com.facebook.ads.InterstitialAd) {
                            ((com.facebook.ads.InterstitialAd) obj).show();
                            RemoteConfig.recordShow(activity);
                            return;
                        }
                        return;
                    }
                    return;
                default:
            }
        }
    }
}
