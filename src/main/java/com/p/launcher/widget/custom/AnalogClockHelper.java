package com.p.launcher.widget.custom;

import android.widget.AnalogClock;

/**
 * Clock-face changes that the platform's AnalogClock only offers in a roundabout way.
 */
final class AnalogClockHelper {

    private AnalogClockHelper() {
    }

    /** A theme without a second hand: from Android 12 a null hand is drawn as none. */
    static void removeSecondHand(AnalogClock clock) {
        // setSecondHand exists only from API 31, so callers must check the version first, or older
        // devices throw NoSuchMethodError.
        clock.setSecondHand(null);
    }
}
