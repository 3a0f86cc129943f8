package ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Queues each native ad a native unit's loader delivers; pollAd hands them out oldest first.
 */
public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdMobBean ad;

    public NativeAdLoadListener(AdMobBean ad) {
        this.ad = ad;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        ad.nativeAdQueue.add(nativeAd);
        // Every delivered ad restamps the load time and counts as one filled request. A loader
        // that delivers three counts three.
        ad.notifyLoaded();
    }
}
