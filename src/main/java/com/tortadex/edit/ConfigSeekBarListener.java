/*
 * Seek bar listener shared by two bars of the effect sheet, with its behaviour fixed by the
 * constructor's mode. It reads the sheet's selected item on every change, so it follows the
 * current selection. Progress is mapped either to alpha or to depth parallax, and the label shows
 * the raw or mapped value.
 */
package com.tortadex.edit;

import android.widget.SeekBar;
import android.widget.TextView;

import com.tortadex.BaseConfigItem;

/**
 * Mode 0 sets alpha, e.g. progress 35 gives 0.35; any other mode sets the depth parallax.
 */
public final class ConfigSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final EffectConfigSheet owner;
    public final TextView label;

    public ConfigSeekBarListener(EffectConfigSheet sheet, TextView label, int mode) {
        this.mode = mode;
        this.owner = sheet;
        this.label = label;
    }

    private void ignoreBarA(SeekBar seekBar) {
    }

    private void ignoreBarB(SeekBar seekBar) {
    }

    private void ignoreBarC(SeekBar seekBar) {
    }

    private void ignoreBarD(SeekBar seekBar) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            case 0:
                // In mode 0 the label changes only while an item is selected, unlike in the depth
                // branch.
                if(owner.selectedItem != null){
                    // Progress 100 gives 1.0, and 0 gives 0.0.
                    owner.selectedItem.alpha = progress * 0.01F;
                    String progresstext = "" + progress;
                    this.label.setText(progresstext);
                }
                break;
            default:
                // Progress 25 gives 1.5, 10 gives 0.0, and 0 gives -1.0.
                float progress_f = (float) (progress - 10) / 10.0F;
                String text = "" + progress_f;
                // The label updates even with no item selected; only the write to the item is
                // skipped.
                this.label.setText(text);
                BaseConfigItem item = this.owner.selectedItem;
                if (item != null) {
                    item.parallaxZ = progress_f;
                }
                break;
        }
    }


}
