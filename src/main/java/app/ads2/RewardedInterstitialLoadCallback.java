/*
 * Receives the result of a rewarded-interstitial load for one AdMobBean. A failure marks it "fail"
 * and increments the daily no-fill counter. A success stores the ad in rewardedInterstitialAd and
 * calls notifyLoaded.
 */
package app.ads2;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.Objects;
import y0.AppConstants;

public final class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final AdMobBean ad;

    public RewardedInterstitialLoadCallback(AdMobBean ad) {
        super();
        this.ad = ad;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdItem adItem = this.ad;
        adItem.state = "fail";
        loadAdError.getMessage();
        Objects.toString(loadAdError.getCause());
        loadAdError.getCode();
        adItem.toString();
        int a = AppConstants.isReleaseBuild;
        AdManager.incrementPrefCount(AdManager.application, "daily_req_ad_no_filled");
    }

    @Override
    public final void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
        super.onAdLoaded(rewardedInterstitialAd);
        AdMobBean adMobBean = this.ad;
        adMobBean.rewardedInterstitialAd = rewardedInterstitialAd;
        // Shares the bean's interstitialCallback with plain interstitials, so the same show and
        // dismiss handling applies to both ad kinds.
        rewardedInterstitialAd.setFullScreenContentCallback(adMobBean.interstitialCallback);
        adMobBean.notifyLoaded();
    }
}
