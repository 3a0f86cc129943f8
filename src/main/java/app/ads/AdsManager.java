/*
 * Routes IronSource LevelPlay interstitial and rewarded-video callbacks to one shared listener,
 * and checks isLowEndDevice before each ad call. preloadInterstitial asks for a load only when no
 * interstitial is ready. showInterstitialIfReady shows one only while interstitialShowing is true.
 * onAdClosed calls preloadInterstitial again after an interstitial closes, so the next one starts
 * loading. All state is static, so every caller shares one instance and one set of flags.
 */
package app.ads;

import android.os.Build;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import app.launcher.UiUtils;

public final class AdsManager implements LevelPlayInterstitialListener, LevelPlayRewardedVideoListener {
  public static AdsManager instance;
  /**
   * True on API 19 and below, and fixed once the class loads.
   */
  public static final boolean isLegacyDevice = Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;
  public static boolean interstitialShowing;

  /**
   * Creates the instance on the first call. The public instance field stays null until then.
   */
  public static AdsManager getInstance() {
    if (instance == null) {
      instance = new AdsManager();
    }
    return instance;
  }

  // Ads are skipped on KitKat and older and on Android Go builds.
  public static boolean isLowEndDevice() {
    if (isLegacyDevice) {
      return true;
    }
    boolean isApi34 = UiUtils.isApi34;
    String codename = Build.VERSION.CODENAME;
    // A null codename counts as not low-end. The match is case-sensitive, so the codename must
    // contain "Go" exactly.
    return codename != null && codename.contains("Go");
  }

  public static void preloadInterstitial() {
    if (isLowEndDevice()) return;
    IronSource.isInterstitialReady();
    if (!IronSource.isInterstitialReady()) {
      IronSource.loadInterstitial();
    }
  }

  public static void showInterstitialIfReady() {
    if (isLowEndDevice()) return;
    // interstitialShowing is false by default, so nothing is shown until some caller sets it.
    if (isLowEndDevice() || !interstitialShowing) {
      return;
    }
    IronSource.isInterstitialPlacementCapped(null);
    if (IronSource.isInterstitialReady() && !IronSource.isInterstitialPlacementCapped(null)) {
      // TextUtils.isEmpty(null) is true, so the no-argument show call is the one that runs.
      if (TextUtils.isEmpty(null)) {
        IronSource.showInterstitial();
      }
      else {
        IronSource.showInterstitial((String) null);
      }
    }
  }

  @Override
  public final void onAdOpened(AdInfo info) {
    if (isLowEndDevice()) return;
  }

  @Override
  public final void onAdLoadFailed(IronSourceError error) {
    error.getErrorMessage();
  }

  @Override
  public final void onAdReady(AdInfo info) {
  }

  @Override
  public final void onAdShowFailed(IronSourceError error, AdInfo info) {
  }

  @Override
  public final void onAdShowSucceeded(AdInfo info) {
  }

  @Override
  public final void onAdClicked(AdInfo info) {
    if (isLowEndDevice()) return;
  }

  @Override
  public final void onAdClosed(AdInfo info) {
    if (isLowEndDevice()) return;
    info.getAdUnit();
    final String symbol = IronSource.AD_UNIT.INTERSTITIAL.toString();
    // TextUtils.equals gives false for a null ad unit, so only a close reported for the
    // interstitial unit starts a reload.
    if (TextUtils.equals(info.getAdUnit(), symbol)) {
      preloadInterstitial();
    }
  }

  @Override
  public final void onAdAvailable(AdInfo info) {
  }

  @Override
  public final void onAdRewarded(Placement placement, AdInfo info) {
    if (isLowEndDevice()) return;
  }

  @Override
  public final void onAdUnavailable() {
  }

  @Override
  public final void onAdClicked(Placement placement, AdInfo info) {
    if (isLowEndDevice()) return;
  }
}
