/*
 * Follows the show lifecycle of one AdMobBean's full-screen ad. On show it drops the held ad
 * objects, resets load state and counts the show. On dismiss it notifies and detaches the close
 * listener. On a failed show it resets state to none.
 */
package app.ads2;

import android.text.TextUtils;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import util.DelayedCallback;
import java.util.Objects;
import y0.AppConstants;

public final class AdItemContentCallback extends FullScreenContentCallback {
    public final AdMobBean ad;

    public AdItemContentCallback(AdMobBean ad) {
        super();
        this.ad = ad;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdItem adItem = this.ad;
        Objects.toString(adItem.closeListener);

        AdCloseListener adCloseListener = adItem.closeListener;
        if (adCloseListener != null) {
            adCloseListener.onAdClosed();
        }

        // The interstitial flag on AdMobBean is raised when the ad is shown and lowered here, so
        // it marks an interstitial that is on screen.
        if(TextUtils.equals("interstitial", adItem.type)) {
            AdMobBean.isAppOpenShowing = false;
        }

        // Cleared after firing, so a listener gets one close event per assignment.
        adItem.closeListener = null;
        // For these two types a DelayedCallback is posted two seconds after dismissal on the
        // static handler that the AdManager constructor creates.
        if(TextUtils.equals(adItem.type, "app_open") || TextUtils.equals(adItem.type, "reward_interstitial")) {
            AdManager.getInstance(AdManager.application).getClass();
            AdManager.handler.postDelayed(new DelayedCallback(this, 6), 2000L);
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        AdItem adItem = this.ad;
        String place = adItem.place;

        Objects.toString(adError);
        int a = AppConstants.isReleaseBuild;
        adItem.state = "none";
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AdMobBean adMobBean = this.ad;
        String place = adMobBean.place;

        int a = AppConstants.isReleaseBuild;
        // Once any held ad is on screen, all three are dropped, so the next show needs a fresh
        // load; lastLoadTime -1 marks no load.
        adMobBean.interstitialAd = null;
        adMobBean.rewardedInterstitialAd = null;
        adMobBean.appOpenAd = null;
        if (TextUtils.equals("interstitial", adMobBean.type)) {
            AdMobBean.isAppOpenShowing = true;
        }
        adMobBean.state = "none";
        adMobBean.lastLoadTime = -1;
        // The AdManager constructor uploads and resets this counter when the day changes.
        AdManager.incrementPrefCount(AdManager.application, "daily_show_ad");
    }
}
