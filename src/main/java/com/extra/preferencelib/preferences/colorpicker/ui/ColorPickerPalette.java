package com.extra.preferencelib.preferences.colorpicker.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;

import app.colorpicker.BaseItemAdapter;
import app.colorpicker.ColorPickerDialog;
import app.selection.ActionClickListener;

/**
 * A table of colour swatches, columns wide; the selected colour is checked and a click reports
 * the swatch's colour to colorListener. The main palette ends in a swatch that opens the
 * advanced picker for the dialog or the preference that shows it.
 */
public class ColorPickerPalette extends TableLayout {

    public BaseItemAdapter colorListener;
    // The dialog's main palette, as against its recent colours.
    public boolean isMainPalette;
    public ColorPickerDialog dialog;
    public ColorPickerPreference colorPreference;
    private int swatchLength;
    private int swatchMargin;
    private int columns;

    public ColorPickerPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * size 1 asks for large swatches, anything else for small ones; the dialog may pass no
     * column count, and then five are used.
     */
    public void init(int size, int columns, BaseItemAdapter listener) {
        float density = getResources().getDisplayMetrics().density;
        // Pixels, not dp. At density 2 large swatches are 128 px with 16 px margins, and small
        // ones are 96 px with 8 px margins.
        this.swatchLength = (int) ((size == 1 ? 64 : 48) * density);
        this.swatchMargin = (int) ((size == 1 ? 8 : 4) * density);
        this.columns = columns > 0 ? columns : 5;
        this.colorListener = listener;
    }

    public void drawPalette(int[] colors, int selectedColor) {
        // With no colours, the swatches already drawn stay as they are.
        if (colors == null) {
            return;
        }
        // A redraw replaces every earlier row, including the custom swatch.
        removeAllViews();
        View.OnClickListener custom = null;
        if (isMainPalette && dialog != null) {
            custom = new com.tortadex.edit.ActionClickListener(this, 1);
        } else if (isMainPalette && colorPreference != null) {
            custom = new ActionClickListener(this, 8);
        }
        // The extra cell is there only when the custom swatch has a listener. With 10 colours and
        // 5 columns that makes 11 cells in 3 rows, and the last row holds only the custom swatch.
        int count = colors.length + (custom != null ? 1 : 0);
        TableRow row = null;
        for (int i = 0; i < count; i++) {
            // init must run first, because columns is 0 until then and i % columns would throw.
            // Cell 0 always opens a row, so row is never null below.
            if (i % columns == 0) {
                row = new TableRow(getContext());
                addView(row);
            }
            ColorPickerSwatch swatch;
            if (i < colors.length) {
                // The check is exact int equality, alpha included, so every duplicate of
                // selectedColor is checked.
                swatch = new ColorPickerSwatch(getContext(), colors[i], colors[i] == selectedColor, colorListener);
            } else {
                // The custom swatch is see-through, so it shows the checkerboard.
                swatch = new ColorPickerSwatch(getContext(), Color.TRANSPARENT, false, null);
                swatch.setOnClickListener(custom);
            }
            TableRow.LayoutParams params = new TableRow.LayoutParams(swatchLength, swatchLength);
            params.setMargins(swatchMargin, swatchMargin, swatchMargin, swatchMargin);
            row.addView(swatch, params);
        }
    }
}
