// Stands in for Google Mobile Ads (play-services-ads), which isn't served here.
package com.google.android.gms.ads;

/**
 * One ad request; the app adds nothing to it.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
