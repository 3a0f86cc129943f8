/*
 * Callback through which pickers, dialogs and relays hand over a chosen color int.
 */
package app.colorpicker;

public interface BaseItemAdapter {

    void onColorSelected(int color);
}
