// Stands in for the ironSource (LevelPlay) mediation SDK, which isn't served here.
package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Describes the ad an event is about.
 */
public class AdInfo {

    private final String adUnit;

    public AdInfo(String adUnit) {
        this.adUnit = adUnit;
    }

    public String getAdUnit() {
        return adUnit;
    }
}
