/*
 * Behaves like RewardedLoadCallback. A failed rewarded load clears the bean's rewardedAd and marks
 * it "fail". A loaded ad is stored, marked "suc" and given the bean's activityLifecycleListener
 * for its full-screen events, with no daily counter touched.
 */
package app.ads2;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadCallbackAlt extends RewardedAdLoadCallback {
    public final AdMobBean ad;
    public RewardedLoadCallbackAlt(AdMobBean ad) {
        super();
        this.ad = ad;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        loadAdError.getMessage();
        this.ad.rewardedAd = null;
        com.da.config.AdMobBean adMobBean = this.ad;
        adMobBean.state = "fail";
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd0) {
        this.ad.rewardedAd = rewardedAd0;
        com.da.config.AdMobBean adMobBean = this.ad;
        adMobBean.state = "suc";
        rewardedAd0.setFullScreenContentCallback(adMobBean.activityLifecycleListener);
    }
}
