package ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads2.AdManager;

/**
 * How the load of an app-open unit's main ad ended: a filled load is kept on the unit with the
 * unit's show callback attached; a failed one is counted as no fill for the day.
 */
public final class AppOpenCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdMobBean ad;

    public AppOpenCallback(AdMobBean ad) {
        this.ad = ad;
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        ad.appOpenAd = appOpenAd;
        // The callback is attached before notifyLoaded marks the unit ready, so a show started
        // after that reports to the unit.
        appOpenAd.setFullScreenContentCallback(ad.interstitialCallback);
        ad.notifyLoaded();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // The load time is left as it was, so isExpired still measures from the previous fill.
        ad.state = "fail";
        AdManager.incrementPrefCount(AdManager.application, "daily_req_ad_no_filled");
    }
}
