/*
 * Records a rewarded-ad load on one AdMobBean. A failure clears rewardedAd and sets state "fail".
 * A success stores the ad, sets "suc" and attaches the bean's activityLifecycleListener as its
 * full-screen callback. No daily counter is touched.
 */
package app.ads2;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final AdMobBean ad;
    public RewardedLoadCallback(AdMobBean ad) {
        super();
        this.ad = ad;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        loadAdError.getMessage();
        this.ad.rewardedAd = null;
        this.ad.state = "fail";
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd0) {
        this.ad.rewardedAd = rewardedAd0;
        this.ad.state = "suc";
        rewardedAd0.setFullScreenContentCallback(this.ad.activityLifecycleListener);
    }
}
