/*
 * Switch listener with two constructors that fix the mode and reuse the same fields for different
 * types. Mode 0 holds a GIF item and three text fields; mode 1 holds the effect sheet and three
 * seek bars. In mode 0, turning the switch on disables the containers of the scale and speed
 * fields, and of the main field when frame times are locked. In mode 1 the switch enables or
 * disables the three bars and sets the selected item's parallax flag.
 */
package com.tortadex.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.tortadex.BaseConfigItem;
import com.tortadex.gif.GifItem;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final Object owner;
    public final Object firstTarget;
    public final View secondTarget;
    public final View thirdTarget;

    public ToggleListener(EffectConfigSheet sheet, AppCompatSeekBar alpha, AppCompatSeekBar radius, AppCompatSeekBar speed) {
        // The sheet constructor fixes mode 1, which the switch handles in its default branch.
        this.mode = 1;
        this.owner = sheet;
        this.firstTarget = alpha;
        this.secondTarget = radius;
        this.thirdTarget = speed;
    }

    public ToggleListener(GifItem gifItem, EditText main, EditText scale, EditText speed) {
        this.mode = 0;
        this.firstTarget = gifItem;
        this.secondTarget = main;
        this.thirdTarget = scale;
        // In this mode owner holds the speed field, not a sheet.
        this.owner = speed;
    }


    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0:
                GifItem item = (GifItem) this.firstTarget;

                // When the frame times are locked, the main field stays disabled whatever the
                // switch says.
                if (item.frameTimesLocked) {
                    EditText editText = (EditText) this.secondTarget;
                    editText.setEnabled(false);
                    ((ViewGroup) editText.getParent()).setEnabled(!isChecked);
                }
                ((ViewGroup) ((EditText) this.thirdTarget).getParent()).setEnabled(!isChecked);
                ((ViewGroup) ((EditText) this.owner).getParent()).setEnabled(!isChecked);

                break;

            // Any mode other than 0 casts the fields to seek bars, so only the sheet constructor's
            // layout fits here.
            default:
                ((AppCompatSeekBar) this.firstTarget).setEnabled(isChecked);
                ((AppCompatSeekBar) this.secondTarget).setEnabled(isChecked);
                ((AppCompatSeekBar) this.thirdTarget).setEnabled(isChecked);
                EffectConfigSheet sheet = (EffectConfigSheet) this.owner;
                BaseConfigItem item2 = sheet.selectedItem;
                // With no selected item only the bars change, and the flag stays as it was.
                if (item2 != null) {
                    item2.useParallax = isChecked;
                }
                break;
        }
    }
}
