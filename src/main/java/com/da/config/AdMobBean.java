/*
 * Manages one Google Mobile Ads unit whose kind comes from type (interstitial,
 * reward_interstitial, native, app_open or reward). It tracks progress in the string state
 * ("none", "loading", "suc", "fail") and throttles requests by elapsed time and by daily counters.
 * load and retryLoad send a new request through the matching library loader, and the callback
 * objects created below receive the results. When type is app_open, setType registers this object
 * for activity and process lifecycle events: activity callbacks remember the current activity,
 * onStop records when the app went to the background, and showAppOpenAd shows a primary or
 * secondary app-open ad on that activity. isAdReady and pollAd let callers check for and take
 * loaded ads; both defer to delegate when one is set.
 */
package com.da.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.util.Objects;

import java.util.LinkedList;

import app.ads2.AdItem;
import app.ads2.AdManager;
import app.ads2.AdTaskRunnable;
import app.ads2.AdCloseCallback;
import app.ads2.RewardedLoadCallbackAlt;
import app.ads2.AdItemContentCallback;
import app.ads2.InterstitialLoadCallback;
import app.ads2.RewardedInterstitialLoadCallback;
import ads.AppOpenCallback;
import app.ads2.ListenerHolder;
import ads.ThirdAppOpenLoadCallback;
import ads.NativeAdLoadListener;
import ads.NativeAdListener;
import app.ads2.RewardedLoadCallback;

import app.util.CollectionUtils;

import flags.BuildFlags;
import flags.DebugLog;

import prefs.AdPrefs;

import app.launcher.TaskExecutor;

public class AdMobBean extends AdItem implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Read once from build flags. When false, showAppOpenAd, isAdReady, pollAd, load and retryLoad
     * do nothing or report no ad, though load still calls super.load first.
     */
    public static final boolean ADS_ENABLED = BuildFlags.adsEnabled;
    /**
     * While true, showAppOpenAd shows nothing. This class only reads the flag.
     */
    public static boolean isAppOpenShowing = false;
    /**
     * -1 means unset. showAppOpenAd requires a value of 0 or more, and onStop resets it to -1 when
     * the display is off.
     */
    public static long lastScreenOffTime = -1L;
    /**
     * The last activity that was started or resumed; app-open ads are shown on it. It is updated
     * only after setType registers this object for activity callbacks (type app_open).
     */
    public Activity currentActivity;
    /**
     * One field per loaded ad kind. isAdReady checks all of them whatever type is.
     */
    public InterstitialAd interstitialAd;
    public RewardedInterstitialAd rewardedInterstitialAd;
    public AppOpenAd appOpenAd;
    public AppOpenAd thirdAppOpenAd;
    public RewardedAd rewardedAd;
    public AdLoader nativeAdLoader;
    /**
     * Loaded native ads waiting to be handed out; pollAd removes them from the front.
     */
    public final LinkedList nativeAdQueue = new LinkedList<>();
    /**
     * State of the secondary app-open unit. It uses the same string values as state but is tracked
     * separately, alongside lastThirdLoadTime.
     */
    public String thirdAppOpenStatus = "none";
    /**
     * Millisecond timestamp read by isAppOpenExpired; a negative value counts as expired.
     */
    public long appOpenFailTime;
    public boolean primaryEnabled = true;
    public boolean secondaryEnabled = true;
    /**
     * Attached as the full-screen content callback of the primary app-open ad just before it is
     * shown.
     */
    public final AdItemContentCallback interstitialCallback = new AdItemContentCallback(this);
    public final InterstitialLoadCallback interstitialLoadCallback = new InterstitialLoadCallback(this);
    public final RewardedInterstitialLoadCallback rewardedInterstitialCallback = new RewardedInterstitialLoadCallback(this);
    public final AppOpenCallback appOpenCallback = new AppOpenCallback(this);
    /**
     * Attached as the full-screen content callback of the secondary app-open ad just before it is
     * shown.
     */
    public final ListenerHolder thirdAppOpenCallback = new ListenerHolder(this);
    public final ThirdAppOpenLoadCallback thirdAppOpenLoadCallback = new ThirdAppOpenLoadCallback(this);
    public final NativeAdLoadListener nativeAdLoadListener = new NativeAdLoadListener(this);
    public final NativeAdListener nativeAdListener = new NativeAdListener(this);
    /**
     * When the process last went to the background, or -1 before that. showAppOpenAd shows nothing
     * within a configured number of minutes after it.
     */
    public long lastStopTime = -1L;
    public final AdCloseCallback activityLifecycleListener = new AdCloseCallback(this);

    /**
     * True when either unit holds a usable ad. The primary needs state suc, a non-null ad and
     * isExpired false; the secondary needs thirdAppOpenStatus suc, a non-null ad and
     * isAppOpenExpired false. The order matches the one showAppOpenAd uses.
     */
    public final boolean isAppOpenReady() {
        return (TextUtils.equals(state, "suc") && appOpenAd != null && !isExpired())
                || (TextUtils.equals(thirdAppOpenStatus, "suc") && thirdAppOpenAd != null && !isAppOpenExpired());
    }

    /**
     * A negative timestamp, or more than 3600000 ms (one hour) since it, counts as expired.
     * Example: a stamp 59 minutes old gives 3540000 > 3600000, which is false, so the ad is not
     * expired.
     */
    public final boolean isAppOpenExpired() {
        return appOpenFailTime < 0L || System.currentTimeMillis() - appOpenFailTime > 3600000;
    }

    public final void showAppOpenAd() {
        if (!ADS_ENABLED) {
            return;
        }
        // Everything below runs only while AdManager.enabled is false.
        if (!AdManager.enabled) {
            if (isAppOpenReady()) {
                String activityName = currentActivity != null ? currentActivity.getLocalClassName() : "";
                int level = DebugLog.level;
                // The minimum gap is a float preference in minutes (default 5.0), converted to ms.
                // With 5 minutes the window is 300000 ms, so returning 2 minutes (120000 ms) after
                // onStop shows nothing. While lastStopTime is still -1, the difference is the
                // whole current time, far above the default window.
                if (System.currentTimeMillis() - lastStopTime < AdManager.application.getSharedPreferences("damixgg_pref", 0).getFloat("openapp_ad_use_third_app_min_d5", 5.0F) * 60000.0F) {
                    return;
                }
                // Excludes the ads library's AdActivity, one named theme download screen, and any
                // activity whose local class name ends in AddItemActivity.
                boolean isInterceptionNeeded = !TextUtils.equals("com.welrovan.theme.store.ThemeDownloadActivity", activityName) && (activityName == null || !activityName.endsWith("AddItemActivity")) && !TextUtils.equals("com.google.android.gms.ads.AdActivity", activityName);
                // Every condition must hold: no app-open ad is on screen, a screen-off time is
                // recorded, AdPrefs allows the show, AdManager.adsEnabled is false, and the
                // activity is not excluded.
                if (!isAppOpenShowing && lastScreenOffTime >= 0L && AdPrefs.isAppOpenAllowed(AdManager.application) && !AdManager.adsEnabled && isInterceptionNeeded) {
                    // The primary unit is preferred. The secondary is used only when the primary
                    // is not usable.
                    if (TextUtils.equals(state, "suc") && appOpenAd != null && !isExpired()) {
                        appOpenAd.setFullScreenContentCallback(interstitialCallback);
                        // The show runs later on the shared handler, and the lambda reads
                        // currentActivity when it runs, not when it is posted.
                        AdManager.handler.post(() -> appOpenAd.show(currentActivity));
                    } else if (TextUtils.equals(thirdAppOpenStatus, "suc") && thirdAppOpenAd != null && !isAppOpenExpired()) {
                        thirdAppOpenAd.setFullScreenContentCallback(thirdAppOpenCallback);
                        AdManager.handler.post(() -> thirdAppOpenAd.show(currentActivity));
                    }
                    // The show is recorded as soon as it is posted, before the ad actually
                    // appears.
                    AdPrefs.recordAppOpenShown(AdManager.application);
                }
            } else {
                AdManager.getInstance(AdManager.application).getClass();
                // No ad is ready, so an AdTaskRunnable is scheduled on the shared handler to run
                // 2000 ms later.
                AdManager.handler.postDelayed(new AdTaskRunnable(this, 0), 2000L);
            }
        }
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        // Runs a task on TaskExecutor each time the process comes to the foreground.
        TaskExecutor.execute(new androidx.appcompat.widget.c_2(this, 26));
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        // Stamp used by the minimum-gap check in showAppOpenAd.
        lastStopTime = System.currentTimeMillis();
        // With the flag set, a display that is already off at stop time resets lastScreenOffTime
        // to -1 and sets AdManager.adsEnabled to true. Either change blocks app-open ads in
        // showAppOpenAd until something else sets them back.
        if (BuildFlags.checkScreenOff) {
            try {
                Display display = ((WindowManager) AdManager.application.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay();
                if (display.getState() == Display.STATE_OFF) {
                    lastScreenOffTime = -1L;
                    int level = DebugLog.level;
                    AdManager.adsEnabled = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean isAdReady() {
        if (!ADS_ENABLED) {
            return false;
        }
        // A delegate answers in place of this object.
        if (delegate != null) {
            return delegate.isAdReady();
        }
        toString();
        int level = DebugLog.level;
        // Checked in this order: interstitial, rewarded interstitial, native queue, rewarded ad.
        // Each counts only when state is suc, and none of these checks looks at type. If all fail,
        // the result is true only for an app_open unit whose isAppOpenReady holds.
        if (interstitialAd == null || !TextUtils.equals(state, "suc")) {
            if (rewardedInterstitialAd == null || !TextUtils.equals(state, "suc")) {
                if (!TextUtils.equals(state, "suc") || !CollectionUtils.isNotEmpty(nativeAdQueue)) {
                    if (rewardedAd == null || !TextUtils.equals(state, "suc")) {
                        return TextUtils.equals("app_open", type) && isAppOpenReady();
                    }
                    return true;
                }
                return true;
            }
            return true;
        }
        return true;
    }

    @Override
    public final Object pollAd() {
        if (!ADS_ENABLED) {
            return null;
        }
        if (delegate != null) {
            return delegate.pollAd();
        }
        toString();
        int level = DebugLog.level;
        // Only the interstitial and native types hand out an ad. The interstitial reference stays
        // in its field after being returned, while a native ad is removed from the queue and so is
        // handed out once. Any other type, or nothing loaded, gives null.
        if (TextUtils.equals(type, "interstitial") && interstitialAd != null) {
            return interstitialAd;
        }
        if (TextUtils.equals(type, "native") && CollectionUtils.isNotEmpty(nativeAdQueue)) {
            return nativeAdQueue.removeFirst();
        }
        return null;
    }

    @Override
    public final void load(Context context) {
        // super.load runs first, even when ads are disabled or a delegate handles loading.
        super.load(context);
        if (!ADS_ENABLED) {
            return;
        }
        if (delegate != null) {
            return;
        }
        // The calling thread must have a Looper; without one no request is made.
        if (Looper.myLooper() == null) {
            return;
        }
        Context context2 = context.getApplicationContext();
        int clickCount = AdManager.getPrefInt(context2, "daily_click_ad");
        int showCount = AdManager.getPrefInt(context2, "daily_show_ad");
        int reqCount = AdManager.getPrefInt(context2, "daily_req_ad_filled") + AdManager.getPrefInt(context2, "daily_req_ad_no_filled");
        // Returns only when all three daily counters exceed their caps. Example: with caps of 50
        // each, 60 requests and 60 shows but only 10 clicks still lets the load continue.
        if (reqCount > AdManager.adReqMax && showCount > AdManager.adShowMax && clickCount > AdManager.adClickMax) {
            return;
        }
        // Loading also requires AdManager.runProfileInstall to return true.
        if (!AdManager.runProfileInstall(context2)) {
            return;
        }
        // The interval preference is in seconds. Example: 30 becomes 30000 ms, and a load 20000 ms
        // after the previous one is skipped.
        long interval = AdPrefs.getReqAdInterval(context2) * 1000L;
        // For app_open, the call is skipped only when both the primary and secondary units were
        // requested within the interval. loadAppOpen then checks each unit on its own.
        if (TextUtils.equals(type, "app_open")) {
            if (System.currentTimeMillis() - lastLoadTime < interval && System.currentTimeMillis() - lastThirdLoadTime < interval) {
                return;
            }
        } else if (System.currentTimeMillis() - lastLoadTime < interval) {
            return;
        }
        if (TextUtils.equals(type, "interstitial")) {
            // A request is sent only from fail, none or an expired suc, so nothing is sent while
            // state is loading.
            if (TextUtils.equals(state, "fail") || TextUtils.equals(state, "none") || (TextUtils.equals(state, "suc") && isExpired())) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(context2, adId, adRequest, interstitialLoadCallback);
                lastLoadTime = System.currentTimeMillis();
                state = "loading";
            }
        } else if (TextUtils.equals(type, "reward_interstitial")) {
            if (TextUtils.equals(state, "fail") || TextUtils.equals(state, "none") || (TextUtils.equals(state, "suc") && isExpired())) {
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedInterstitialAd.load(context2, adId, adRequest, rewardedInterstitialCallback);
                lastLoadTime = System.currentTimeMillis();
                state = "loading";
            }
        } else if (TextUtils.equals(type, "native")) {
            // A native unit also reloads when no loader exists, or when the queue is empty and the
            // previous loader is idle. The new loader replaces the old one.
            if (TextUtils.equals(state, "fail") || TextUtils.equals(state, "none") || (TextUtils.equals(state, "suc") && isExpired()) || nativeAdLoader == null || (nativeAdQueue.size() == 0 && !nativeAdLoader.isLoading())) {
                toString();
                nativeAdLoader = new AdLoader.Builder(context2, adId)
                        .forNativeAd(nativeAdLoadListener)
                        .withAdListener(nativeAdListener)
                        .withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(1).build())
                        .build();
                // Asks for up to 3 native ads in one request; each one arrives through
                // nativeAdLoadListener.
                nativeAdLoader.loadAds(new AdRequest.Builder().build(), 3);
                state = "loading";
                lastLoadTime = System.currentTimeMillis();
            }
        } else if (TextUtils.equals(type, "app_open")) {
            loadAppOpen(context2, interval);
        } else if (TextUtils.equals(type, "reward")) {
            // The reward type also reloads whenever rewardedAd is null, whatever state is,
            // including loading.
            if (rewardedAd == null || TextUtils.equals(state, "fail") || TextUtils.equals(state, "none") || (TextUtils.equals(state, "suc") && isExpired())) {
                AdRequest adRequest = new AdRequest.Builder().build();
                toString();
                state = "loading";
                lastLoadTime = System.currentTimeMillis();
                // Uses RewardedLoadCallbackAlt, while retryLoad uses RewardedLoadCallback.
                RewardedAd.load(context2, adId, adRequest, new RewardedLoadCallbackAlt(this));
            }
        }
    }

    @Override
    public final void setType(String s) {
        // Only app_open hooks into the lifecycle. Activity callbacks are registered at once, while
        // the process observer is added through the handler because Lifecycle.addObserver must run
        // on the main thread.
        this.type = s;
        if (TextUtils.equals(s, "app_open")) {
            AdManager.application.registerActivityLifecycleCallbacks(this);
            AdManager.handler.post(() -> ProcessLifecycleOwner.get().getLifecycle().addObserver(this));
        }
    }

    @Override
    public final void retryLoad(Context context) {
        // Follows the same request logic as load, with these differences: super.load is not
        // called, the interval check runs before runProfileInstall instead of after it, and
        // rewarded ads use RewardedLoadCallback.
        if (ADS_ENABLED) {
            if (delegate != null) {
                return;
            }
            if (Looper.myLooper() == null) {
                return;
            }
            Context context2 = context.getApplicationContext();
            int clickCount = AdManager.getPrefInt(context2, "daily_click_ad");
            int showCount = AdManager.getPrefInt(context2, "daily_show_ad");
            int reqCount = AdManager.getPrefInt(context2, "daily_req_ad_filled") + AdManager.getPrefInt(context2, "daily_req_ad_no_filled");
            if (reqCount > AdManager.adReqMax && showCount > AdManager.adShowMax && clickCount > AdManager.adClickMax) {
                return;
            }
            long interval = AdPrefs.getReqAdInterval(context2) * 1000L;
            if (TextUtils.equals(type, "app_open")) {
                if (System.currentTimeMillis() - lastLoadTime < interval && System.currentTimeMillis() - lastThirdLoadTime < interval) {
                    return;
                }
            } else if (System.currentTimeMillis() - lastLoadTime < interval) {
                return;
            }
            if (!AdManager.runProfileInstall(context2)) {
                return;
            }
            toString();
            int level = DebugLog.level;
            if (TextUtils.equals(type, "interstitial")) {
                if (TextUtils.equals(state, "fail") || TextUtils.equals(state, "none") || (TextUtils.equals(state, "suc") && isExpired())) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(context2, adId, adRequest, interstitialLoadCallback);
                    lastLoadTime = System.currentTimeMillis();
                    state = "loading";
                }
            } else if (TextUtils.equals(type, "reward_interstitial")) {
                if (TextUtils.equals(state, "fail") || TextUtils.equals(state, "none") || (TextUtils.equals(state, "suc") && isExpired())) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    RewardedInterstitialAd.load(context2, adId, adRequest, rewardedInterstitialCallback);
                    lastLoadTime = System.currentTimeMillis();
                    state = "loading";
                }
            } else if (TextUtils.equals(type, "native")) {
                if (TextUtils.equals(state, "fail") || TextUtils.equals(state, "none") || (TextUtils.equals(state, "suc") && isExpired()) || nativeAdLoader == null || (nativeAdQueue.isEmpty() && !nativeAdLoader.isLoading())) {
                    toString();
                    nativeAdLoader = new AdLoader.Builder(context2, adId)
                            .forNativeAd(nativeAdLoadListener)
                            .withAdListener(nativeAdListener)
                            .withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(1).build())
                            .build();
                    nativeAdLoader.loadAds(new AdRequest.Builder().build(), 3);
                    state = "loading";
                    lastLoadTime = System.currentTimeMillis();
                }
            } else if (TextUtils.equals(type, "app_open")) {
                loadAppOpen(context2, interval);
            } else if (TextUtils.equals(type, "reward")) {
                if (rewardedAd == null || TextUtils.equals(state, "fail") || TextUtils.equals(state, "none") || (TextUtils.equals(state, "suc") && isExpired())) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    toString();
                    state = "loading";
                    lastLoadTime = System.currentTimeMillis();
                    RewardedAd.load(context2, adId, adRequest, new RewardedLoadCallback(this));
                }
            }
        }
    }

    /** Loads the app-open unit and, when configured, the secondary one, once their interval passed. */
    private void loadAppOpen(Context context2, long interval) {
        // This compares with > while the callers' shared throttle uses <, so a load exactly
        // at the interval boundary passes neither.
        if (System.currentTimeMillis() - lastLoadTime > interval && (TextUtils.equals(state, "fail") || TextUtils.equals(state, "none") || (TextUtils.equals(state, "suc") && isExpired()))) {
            AdRequest adRequest = new AdRequest.Builder().build();
            try {
                // If the load call throws, state goes back to none so a later call can retry, and
                // lastLoadTime is left unchanged.
                AppOpenAd.load(context2, adId, adRequest, appOpenCallback);
                state = "loading";
                lastLoadTime = System.currentTimeMillis();
            } catch (Exception e) {
                e.toString();
                state = "none";
            }
        }
        // The secondary app-open unit is only used when configured.
        if (TextUtils.isEmpty(thirdAdId) || TextUtils.equals("0", thirdAdId)) {
            return;
        }
        // The secondary unit follows the same rules with its own timestamp and status, and uses
        // isAppOpenExpired instead of isExpired.
        if (System.currentTimeMillis() - lastThirdLoadTime > interval && (TextUtils.equals(thirdAppOpenStatus, "fail") || TextUtils.equals(thirdAppOpenStatus, "none") || (TextUtils.equals(thirdAppOpenStatus, "suc") && isAppOpenExpired()))) {
            AdRequest adRequest = new AdRequest.Builder().build();
            try {
                AppOpenAd.load(context2, thirdAdId, adRequest, thirdAppOpenLoadCallback);
                thirdAppOpenStatus = "loading";
                lastThirdLoadTime = System.currentTimeMillis();
            } catch (Exception e2) {
                e2.toString();
                thirdAppOpenStatus = "none";
            }
        }
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Objects.toString(activity);
        // currentActivity keeps a reference to the last started or resumed activity. It is not
        // cleared when activities stop or are destroyed.
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
