// Stands in for Google Mobile Ads (play-services-ads), which isn't served here.
package com.google.android.gms.ads.initialization;

/**
 * What MobileAds.initialize reports when it is done.
 */
public class InitializationStatus {
}
