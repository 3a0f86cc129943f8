package ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ads2.AdManager;

/**
 * Told when a native unit's request found nothing; ads already queued stay usable, so only an
 * empty queue marks the unit failed.
 */
public final class NativeAdListener extends AdListener {
    public final AdMobBean ad;

    public NativeAdListener(AdMobBean ad) {
        this.ad = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (ad.nativeAdQueue.isEmpty()) {
            ad.state = "fail";
        }
        // The failure is counted as unfilled even when queued ads remain.
        AdManager.incrementPrefCount(AdManager.application, "daily_req_ad_no_filled");
    }
}
