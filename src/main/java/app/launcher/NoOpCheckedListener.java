/*
 * Checked-change listener that does nothing when a CompoundButton is toggled.
 */
package app.launcher;

import android.widget.CompoundButton;

public final class NoOpCheckedListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    }
}
