package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * The manager getInstance hands out before initAdManager has run, or when the real one could not
 * be built: it has no ad units, so it loads and shows nothing.
 */
public final class EmptyAdItem extends AdManager {

    @Override
    public AdItem selectAd(Context context) {
        // No unit to choose: callers get null and must treat it as no ad to show.
        return null;
    }

    @Override
    public void preloadAds(Context context) {
    }

    @Override
    public void startupLoad(Context context) {
    }

    @Override
    public void showAd(AdItem adItem, Activity activity, ViewGroup viewGroup) {
    }
}
