// Stands in for Google Mobile Ads (play-services-ads), which isn't served here.
package com.google.android.gms.ads;

/**
 * Told when a full-screen ad is shown, fails to show or is dismissed.
 */
public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
