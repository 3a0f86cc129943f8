/*
 * Seek-bar listener for two screens, chosen by the switching value. Mode 0 reads the bar as
 * transparency for a ColorPickerDialog: it updates the percent label and rebuilds the dialog's
 * palette colors with the new alpha. Any other mode passes the value to an
 * RGBLightSettingActivity's light effect. Each branch casts owner without a check, so owner must
 * match the mode. Only progress changes have an effect.
 */
package app.colorpicker;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette;
import com.tortadex.rgbLight.RGBLightSettingActivity;

import java.util.Arrays;

public final class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final int switching;
    public final Object owner;

    public ProgressChangeListener(Object owner, int switching) {
        this.switching = switching;
        this.owner = owner;
    }

    private final void initAlphaBar(SeekBar seekBar) {
    }

    private final void onAlphaTrackingStart(SeekBar seekBar) {
    }

    private final void onAlphaTrackingStop(SeekBar seekBar) {
    }

    private final void onLightTrackingStop(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int mode = switching;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int mode = switching;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (switching) {
            case 0: {
                ColorPickerDialog colorPickerDialog = (ColorPickerDialog) this.owner;

                TextView textFromInput = colorPickerDialog.transparencyLabel;
                StringBuilder builder = new StringBuilder();
                // Integer percent of 255: progress 128 gives 12800 / 255 = 50, shown as "50%".
                builder.append(progress * 100 / 0xFF);
                builder.append("%");
                textFromInput.setText(builder.toString());
                // Inverts the slider: progress 0 gives alpha 255 (opaque), progress 255 gives
                // alpha 0.
                int alpha = 0xFF - progress;
                int[] Recreated = colorPickerDialog.colors;
                if (Recreated == null) {
                    return;
                }

                int[] toArray = Arrays.copyOf(Recreated, Recreated.length);
                int index = 0;
                while (index < toArray.length) {
                    // Reads each entry's RGB from the current colors and sets a fresh alpha, so
                    // repeated moves replace the alpha rather than compounding it.
                    toArray[index] = ColorUtils.setAlphaComponent(colorPickerDialog.colors[index], alpha);
                    ++index;
                }

                // toArray is always a new array, so this holds and the dialog's colors are
                // replaced; later selections and redraws use the faded values.
                if (colorPickerDialog.colors != toArray) {
                    colorPickerDialog.colors = toArray;
                    ColorPickerPalette palette = colorPickerDialog.palette;

                    if (palette != null) {
                        palette.drawPalette(toArray, colorPickerDialog.selectedColor);
                    }
                }

                return;
            }

            default:
                // values of 5 and below are ignored by the light setting
                if (progress > 5) {
                    RGBLightSettingActivity act = (RGBLightSettingActivity) this.owner;
                    act.barProgress = progress;
                    // The stored progress is applied together with the activity's current barMode.
                    act.effectView.getRgbLightEffect().applySettings(act.barProgress, act.barMode);
                }
        }
    }
}
