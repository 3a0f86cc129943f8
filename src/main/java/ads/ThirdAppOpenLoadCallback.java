package ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads2.AdManager;

/**
 * How the load of an app-open unit's fallback ad (its second unit id) ended. The fallback keeps
 * its own state and load time, which isAppOpenExpired reads.
 */
public final class ThirdAppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdMobBean ad;

    public ThirdAppOpenLoadCallback(AdMobBean ad) {
        this.ad = ad;
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        ad.thirdAppOpenAd = appOpenAd;
        ad.thirdAppOpenStatus = "suc";
        // This field holds the fallback's load time, and the fallback's age is measured from it.
        ad.appOpenFailTime = System.currentTimeMillis();
        // Counted here because the fallback skips notifyLoaded and leaves the unit's own state and
        // load time alone.
        AdManager.incrementPrefCount(AdManager.application, "daily_req_ad_filled");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failure drops any earlier fallback ad.
        ad.thirdAppOpenAd = null;
        ad.thirdAppOpenStatus = "fail";
        AdManager.incrementPrefCount(AdManager.application, "daily_req_ad_no_filled");
    }
}
