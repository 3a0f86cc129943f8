/*
 * Seek bar listener that turns progress into the selected item's vertical parallax and shows the
 * value in a label.
 */
package com.tortadex.edit;

import android.widget.SeekBar;
import android.widget.TextView;

import com.tortadex.BaseConfigItem;

/**
 * Maps progress to (p-10)/10, e.g. 20 gives a vertical parallax of 1.0; the label updates even
 * without a selection.
 */
public final class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final EffectConfigSheet owner;
    public final TextView label;

    public AlphaSeekBarListener(EffectConfigSheet sheet, TextView label) {
        this.owner = sheet;
        this.label = label;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives -1.0, 10 gives 0.0, and 15 gives 0.5.
        float alpha = (float) (progress - 10) / 10.0f;
        // String concatenation uses Float.toString, so the label reads "-0.5" rather than a
        // rounded figure.
        String text = "" + alpha;
        this.label.setText(text);
        // The selected item is read on each change, so the bar follows whatever item the sheet has
        // selected.
        BaseConfigItem item = this.owner.selectedItem;
        if (item != null) {
            item.parallaxY = alpha;
        }
    }
}
