/*
 * Opens the color picker for one swatch of the breathing-light settings, preloaded with the color
 * at index in the shared colors array. The picker's result is handed to a MultiHandler built
 * around this listener.
 */
package ui.lighteffect;

import android.view.View;
import android.widget.ImageView;

import app.colorpicker.ColorPickerDialog;
import app.selection.MultiHandler;

import com.tortadex.rgbLight.BreathLightSettingActivity;

public final class ColorSwatchClickListener implements View.OnClickListener {
    public final BreathLightSettingActivity activity;
    public final int[] colors;
    public final int index;
    public final ImageView swatch;

    public ColorSwatchClickListener(BreathLightSettingActivity activity,
                             int[] colors, int index, ImageView swatch) {
        this.activity = activity;
        this.colors = colors;
        this.index = index;
        this.swatch = swatch;
    }

    @Override
    public final void onClick(View view) {
        // The color is read at click time, so the picker starts from whatever the array holds now.
        int color = colors[index];
        // Only opaque colors are picked: the alpha slider is hidden.
        ColorPickerDialog.showColorPickerDialog(activity, color, false, new MultiHandler(this));
    }
}
