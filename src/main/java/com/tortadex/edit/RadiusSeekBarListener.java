/*
 * Seek bar listener that sets the rotation of the sheet's selected item and shows it in a label.
 */
package com.tortadex.edit;

import android.widget.SeekBar;
import android.widget.TextView;

import com.tortadex.BaseConfigItem;

/**
 * Progress is used as the rotation in degrees directly and applies only while an item is selected.
 */
public final class RadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final EffectConfigSheet owner;
    public final TextView label;

    public RadiusSeekBarListener(EffectConfigSheet sheet, TextView label) {
        this.owner = sheet;
        this.label = label;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float rotation = (float) progress;
        BaseConfigItem item = this.owner.selectedItem;
        // Without a selection neither the item nor the label changes; with one, progress 90 sets
        // rotation 90.0 and the label reads "90".
        if (item != null) {
            item.rotation = rotation;
            String text = "" + progress;
            this.label.setText(text);
        }
    }
}
