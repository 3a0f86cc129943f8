/*
 * Runs one deferred action on an AdMobBean: actionType 0 retries the load with the shared
 * application, and every other value shows its app-open ad.
 */
package app.ads2;

import com.da.config.AdMobBean;

public final class AdTaskRunnable implements Runnable {
    public final AdMobBean ad;
    public final int actionType;

    public AdTaskRunnable(AdMobBean ad, int actionType) {
        this.actionType = actionType;
        this.ad = ad;
    }

    @Override
    public final void run() {
        switch (actionType) {
            case 0:
                ad.retryLoad(AdManager.application);
                return;
            default:
                ad.showAppOpenAd();
        }
    }
}
