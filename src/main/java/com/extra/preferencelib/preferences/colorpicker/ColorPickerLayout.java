package com.extra.preferencelib.preferences.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovan.plauncher.R;

import java.util.Locale;

import app.colorpicker.ColorCircleDrawable;

/**
 * The advanced colour picker's content: the HSV view, a preview circle of the chosen colour and
 * a hex field that follows it both ways.
 */
public class ColorPickerLayout extends LinearLayout implements ColorPickerView.OnColorChangedListener, TextWatcher {

    // The pickers have one layout, lib_advanced_colorpicker_layout.
    public static final int LAYOUT_CONSTANT = 0;

    public ColorPickerView colorPickerView;
    public ColorCircleDrawable previewDrawable;
    public EditText hexField;
    public boolean hexFieldEnabled = true;
    public int color = Color.WHITE;
    // Set while the field is written from code, so its own watcher leaves the colour alone.
    private boolean updatingHex;

    public ColorPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        colorPickerView = findViewById(R.id.color_picker_view);
        colorPickerView.listener = this;
        previewDrawable = new ColorCircleDrawable(getResources(), color);
        ((ImageView) findViewById(R.id.color_preview)).setImageDrawable(previewDrawable);
        hexField = findViewById(R.id.hex_val);
        hexField.addTextChangedListener(this);
    }

    /**
     * Writes #AARRGGBB while the alpha bar shows, #RRGGBB otherwise.
     */
    public void updateHexField(int color) {
        // For 0x80FF0000 this gives "#80FF0000" with the alpha bar and "#FF0000" without it.
        String hex = colorPickerView.alphaSliderVisible
                ? String.format(Locale.US, "#%08X", color)
                : String.format(Locale.US, "#%06X", color & 0xffffff);
        // setText runs afterTextChanged at once; without the flag, the text would be parsed back
        // and would set the picker again.
        updatingHex = true;
        hexField.setText(hex);
        updatingHex = false;
    }

    @Override
    public void onColorChanged(int color) {
        this.color = color;
        previewDrawable.color = color;
        // Both the drawable's field and its paint take the colour before it redraws.
        previewDrawable.colorPaint.setColor(color);
        previewDrawable.invalidateSelf();
        if (hexFieldEnabled) {
            updateHexField(color);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * A complete hex value typed in moves the picker; anything shorter or unparsable is waited on.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (updatingHex || !hexFieldEnabled) {
            return;
        }
        String text = s.toString();
        // Only "#RRGGBB" (7 characters) and "#AARRGGBB" (9) are complete; a six-digit value comes
        // back fully opaque.
        if (text.length() != 7 && text.length() != 9) {
            return;
        }
        try {
            // true: the picker reports the parsed colour back, which redraws the preview and
            // rewrites the field under the flag.
            colorPickerView.setColor(Color.parseColor(text), true);
        } catch (IllegalArgumentException ignored) {
        }
    }
}
