// Stands in for the ironSource (LevelPlay) mediation SDK, which isn't served here: no ad is ever
// loaded, so nothing is ready and nothing is shown.
package com.ironsource.mediationsdk;

import android.app.Activity;

/**
 * Static facade of the mediation SDK.
 */
public class IronSource {

    public enum AD_UNIT {
        INTERSTITIAL
    }

    private IronSource() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    // No network fills a request here, so an interstitial never becomes ready.
    public static void loadInterstitial() {
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    /**
     * Never capped here; the SDK answers from the placement's capping settings.
     */
    public static boolean isInterstitialPlacementCapped(String placementName) {
        return false;
    }

    public static void showInterstitial() {
    }

    public static void showInterstitial(String placementName) {
    }
}
