// Stands in for Facebook Audience Network, which isn't served here: nothing is ever loaded, so
// there is never an ad to show.
package com.facebook.ads;

import android.content.Context;

/**
 * A full-screen ad for one placement.
 */
public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    /** A request that is never filled. */
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
