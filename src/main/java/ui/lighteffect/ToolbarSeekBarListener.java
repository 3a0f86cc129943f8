/*
 * Handles the width seek bar of the breathing-light screen. Each progress change above 10 is
 * stored as the activity's lightWidth and copied into the live breath effect's strokeWidth. Mode 0
 * checks first that the effect exists, while every other mode assumes it does. Touch start and
 * stop are routed only for modes 0 and 1.
 */
package ui.lighteffect;

import android.widget.SeekBar;

import com.midelor.ToolbarActivity;
import com.tortadex.rgbLight.BreathLightSettingActivity;

/**
 * The breathing light's width bar: every mode casts the activity to BreathLightSettingActivity,
 * so another type throws ClassCastException.
 */
public final class ToolbarSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * 0 selects the null-checked path; the touch callbacks also switch on 1, and other values take
     * no tracking branch.
     */
    public final int mode;
    public final ToolbarActivity activity;

    public ToolbarSeekBarListener(ToolbarActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private void startBreathTracking(SeekBar seekBar) {
    }

    private void stopBreathTracking(SeekBar seekBar) {
    }

    private void stopEffectTracking(SeekBar seekBar) {
    }

    private void startEffectTracking(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0 -> {
                // Values of 10 or below are ignored, so lightWidth keeps its last value: dragging
                // to 8 after 40 leaves 40.
                if (progress > 10) {
                    BreathLightSettingActivity breathActivity = ((BreathLightSettingActivity) this.activity);
                    breathActivity.lightWidth = progress;
                    if (breathActivity.effectView.getBreathLightEffect() != null) {
                        breathActivity.effectView.getBreathLightEffect().strokeWidth = breathActivity.lightWidth;
                    }
                }
            }
            default -> {
                if (progress > 10) {
                    BreathLightSettingActivity effectActivity = ((BreathLightSettingActivity) this.activity);
                    effectActivity.lightWidth = progress;
                    // There is no null check here, so a null breath effect throws
                    // NullPointerException.
                    effectActivity.effectView.getBreathLightEffect().strokeWidth = effectActivity.lightWidth;
                }
            }
        }
    }


    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
                startBreathTracking(seekBar);
                return;
            case 1:
                startEffectTracking(seekBar);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
                stopBreathTracking(seekBar);
                return;
            case 1:
                stopEffectTracking(seekBar);
        }
    }

}
