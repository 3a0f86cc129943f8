/*
 * Positive-button handler for the advanced picker dialog: on click it reads the color the picker
 * view holds at that moment and passes it to the listener, ignoring which button was pressed.
 */
package app.colorpicker;

import android.content.DialogInterface;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerLayout;

public final class ColorConfirmListener implements DialogInterface.OnClickListener {

    public final BaseItemAdapter listener;
    public final ColorPickerLayout layout;

    public ColorConfirmListener(BaseItemAdapter listener, ColorPickerLayout layout) {
        this.listener = listener;
        this.layout = layout;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int color = this.layout.colorPickerView.getColor();
        this.listener.onColorSelected(color);
    }
}
