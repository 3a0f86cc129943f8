/*
 * Keeps one Audience Network interstitial per ad unit. load() creates a new InterstitialAd and
 * starts loading it, and pollAd() hands it out only while isAdReady() sees it loaded.
 */
package app.ads2;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.InterstitialAd;

/**
 * An ad unit served by Facebook Audience Network ("fb" in the config). Only interstitials are
 * used from it; the manager shows the loaded one.
 */
public final class FacebookAdItem extends AdItem {
    public InterstitialAd interstitialAd;

    @Override
    public boolean isAdReady() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    @Override
    public Object pollAd() {
        return isAdReady() ? interstitialAd : null;
    }

    @Override
    public void load(Context context) {
        // Nothing loads for a unit whose type is not "interstitial", for an ad that is already
        // loaded, or while a "loading" request that isExpired() does not yet report as expired is
        // still pending.
        if (!TextUtils.equals("interstitial", type) || isAdReady()
                || (TextUtils.equals("loading", state) && !isExpired())) {
            return;
        }
        interstitialAd = new InterstitialAd(context.getApplicationContext(), adId);
        interstitialAd.loadAd();
        state = "loading";
        lastLoadTime = System.currentTimeMillis();
    }
}
