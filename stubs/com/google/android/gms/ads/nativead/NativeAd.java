// Stands in for Google Mobile Ads (play-services-ads), which isn't served here.
package com.google.android.gms.ads.nativead;

/**
 * A loaded native ad; none is ever loaded here.
 */
public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd ad);
    }
}
