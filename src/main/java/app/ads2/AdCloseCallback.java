/*
 * Relays the full-screen dismissal of an AdMobBean's ad to that bean's closeListener, skipping it
 * when none is set; the show event only runs the base callback. Unlike AdItemContentCallback, it
 * leaves the listener attached after firing.
 */
package app.ads2;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdCloseCallback extends FullScreenContentCallback {
    public final AdMobBean ad;
    public AdCloseCallback(AdMobBean ad) {
        super();
        this.ad = ad;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdCloseListener closeListener = this.ad.closeListener;
        if (closeListener != null) {
            closeListener.onAdClosed();
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AdCloseListener closeListener = this.ad.closeListener;
    }
}
