// Stands in for the Taboola Android SDK, which isn't served here.
package com.taboola.android;

import com.taboola.android.listeners.TBLClassicListener;

/**
 * One page of classic units: joins a unit from the layout to its listener.
 */
public class TBLClassicPage {

    /**
     * Placement, mode and type are ignored here; the SDK sets the unit up with them.
     */
    public void addUnitToPage(TBLClassicUnit unit, String placement, String mode, int placementType,
            TBLClassicListener listener) {
        unit.listener = listener;
    }
}
