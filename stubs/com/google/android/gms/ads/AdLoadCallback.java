// Stands in for Google Mobile Ads (play-services-ads), which isn't served here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Told how a full-screen ad load ended.
 */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** Answers a load the way every load is answered here: later, with no fill. */
    public static void reportNoFill(AdLoadCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }
}
