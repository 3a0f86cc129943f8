// Stands in for Google Mobile Ads (play-services-ads), which isn't served here.
package com.google.android.gms.ads.nativead;

/**
 * Options for native ad requests.
 */
public class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static class Builder {

        /**
         * Ignored here; the real builder keeps the placement.
         */
        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
