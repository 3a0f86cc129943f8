package com.extra.preferencelib.preferences.colorpicker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;
import android.widget.TableRow;

import app.colorpicker.BaseItemAdapter;

/**
 * A table of colour swatches, columns wide; the selected colour is checked and a click reports
 * the swatch's colour to colorListener.
 */
public class ColorPickerPalette extends TableLayout {

    public BaseItemAdapter colorListener;
    // The dialog's main palette, as against its recent colours.
    public boolean isMainPalette;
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
        this.swatchLength = (int) ((size == 1 ? 64 : 48) * density);
        this.swatchMargin = (int) ((size == 1 ? 8 : 4) * density);
        this.columns = columns > 0 ? columns : 5;
        this.colorListener = listener;
    }

    public void drawPalette(int[] colors, int selectedColor) {
        if (colors == null) {
            return;
        }
        removeAllViews();
        TableRow row = null;
        for (int i = 0; i < colors.length; i++) {
            if (i % columns == 0) {
                row = new TableRow(getContext());
                addView(row);
            }
            ColorPickerSwatch swatch = new ColorPickerSwatch(getContext(), colors[i], colors[i] == selectedColor, colorListener);
            TableRow.LayoutParams params = new TableRow.LayoutParams(swatchLength, swatchLength);
            params.setMargins(swatchMargin, swatchMargin, swatchMargin, swatchMargin);
            row.addView(swatch, params);
        }
    }
}
