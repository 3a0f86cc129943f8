// Stands in for Google Mobile Ads (play-services-ads), which isn't served here.
package com.google.android.gms.ads;

/**
 * Told how a native ad request ended.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
