/*
 * Receives the result of an AdMob interstitial load for one AdMobBean. A failure marks the bean
 * "fail" and counts an unfilled request. A success stores the ad, attaches the bean's interstitial
 * content callback and calls notifyLoaded.
 */
package app.ads2;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Objects;
import y0.AppConstants;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdMobBean ad;

    public InterstitialLoadCallback(AdMobBean ad) {
        super();
        this.ad = ad;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdItem adItem = this.ad;
        adItem.state = "fail";
        loadAdError.getDomain();
        loadAdError.getMessage();
        Objects.toString(loadAdError.getCause());
        loadAdError.getCode();
        adItem.toString();
        int a = AppConstants.isReleaseBuild;
        // The AdManager constructor uploads this counter as the no-fill figure and resets it when
        // the day changes.
        AdManager.incrementPrefCount(AdManager.application, "daily_req_ad_no_filled");
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        AdMobBean adMobBean = this.ad;
        adMobBean.interstitialAd = interstitialAd;
        // The callback is attached before notifyLoaded, so any show or dismiss of this ad reports
        // to the bean.
        interstitialAd.setFullScreenContentCallback(adMobBean.interstitialCallback);
        adMobBean.notifyLoaded();
    }
}
