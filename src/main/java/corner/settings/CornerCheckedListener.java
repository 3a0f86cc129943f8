/*
 * Stores a checkbox toggle into the adapter's checkedStates slot for the row index captured at
 * bind time. Nothing is persisted until SingleChoiceListener saves the array.
 */
package corner.settings;

import android.widget.CompoundButton;

public final class CornerCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CornerAdapter adapter;
    public final int index;

    public CornerCheckedListener(CornerAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.adapter.checkedStates[this.index] = Boolean.valueOf(isChecked);
    }
}
