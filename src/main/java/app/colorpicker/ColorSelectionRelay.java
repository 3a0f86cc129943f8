/*
 * Passes a chosen color on to the dialog's onColorSelected, which notifies listeners, saves
 * recents and dismisses.
 */
package app.colorpicker;

public final class ColorSelectionRelay implements BaseItemAdapter {
    public final ColorPickerDialog dialog;

    public ColorSelectionRelay(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onColorSelected(int color) {
        this.dialog.onColorSelected(color);
    }
}
