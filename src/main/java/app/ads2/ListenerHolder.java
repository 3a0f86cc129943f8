package app.ads2;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.welrovan.sidebar.SidebarRunnable;

/**
 * The show callback of an app-open unit's fallback ad: a shown ad is used up, and once it is
 * closed the unit (listener) loads again, 2 s later.
 */
public final class ListenerHolder extends FullScreenContentCallback {
    public final AdMobBean listener;

    public ListenerHolder(AdMobBean listener) {
        this.listener = listener;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Drop the shown ad so it is never shown twice; the unit reads as empty until it loads
        // again.
        listener.thirdAppOpenAd = null;
        listener.thirdAppOpenStatus = "none";
        AdManager.incrementPrefCount(AdManager.application, "daily_show_ad");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        listener.thirdAppOpenStatus = "none";
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Tell the waiting caller once, then clear it so a later close does not call it again.
        if (listener.closeListener != null) {
            listener.closeListener.onAdClosed();
            listener.closeListener = null;
        }
        // SidebarRunnable's default kind reloads the unit.
        AdManager.handler.postDelayed(new SidebarRunnable(this, 5), 2000L);
    }
}
