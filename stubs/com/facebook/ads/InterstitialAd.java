// Stands in for Facebook Audience Network, which isn't served here: nothing is ever loaded, so
// there is never an ad to show.
package com.facebook.ads;

/**
 * A full-screen ad for one placement.
 */
public class InterstitialAd {

    public boolean show() {
        return false;
    }
}
