/*
 * Seek bar listener whose target type depends on the mode: an EffectConfigSheet in mode 0 and a
 * MainActivity otherwise, cast on each change. The mode-0 mapping matches the sheet's other
 * parallax bars. In any other mode, the raw progress is saved to default shared preferences and
 * the activity's corner renderer is refreshed.
 */
package com.tortadex.edit;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;

import rounded.corners.roundcorner.MainActivity;

/**
 * Mode 0 sets the horizontal parallax on the sheet's item; any other mode persists a corner radius.
 */
public final class CornerRadiusListener implements SeekBar.OnSeekBarChangeListener {

    public final int mode;
    public final Object target;
    public final TextView label;

    public CornerRadiusListener(Object target, TextView label, int mode) {
        this.mode = mode;
        this.target = target;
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
                // Progress 30 gives 2.0, and 5 gives -0.5.
                float value = (float) (progress - 10) / 10.0f;
                String current = value + "";
                // Mode 0 requires a selected item; when none is selected, the field access on the
                // next line throws NullPointerException.
                this.label.setText(current);
                ((EffectConfigSheet) this.target).selectedItem.parallaxX = value;
                break;
            default:
                // Default shared preferences are opened through the application context of the
                // target activity.
                Context context = ((MainActivity) this.target).getApplicationContext();
                // commit writes synchronously so refresh reads the new radius.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_corner_radius", progress).commit();
                MainActivity activity = (MainActivity) this.target;
                activity.cornerRenderer.refresh(false, true, false);
                String progresstext = progress + "";
                // In this mode the label shows the raw progress, for example "12", not a mapped
                // value.
                this.label.setText(progresstext);
                break;
        }
    }


}
