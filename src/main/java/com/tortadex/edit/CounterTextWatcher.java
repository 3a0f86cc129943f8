/*
 * Text watcher whose target type depends on the mode, cast after each edit. In mode 0 the field's
 * whole text is parsed as an int and stored as the GIF item's loop delay. In any other mode it
 * updates a MainActivity's "n / 1000" counter and colours it red once the text passes 1000
 * characters.
 */
package com.tortadex.edit;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.example.feedback_client.MainActivity;
import com.tortadex.gif.GifItem;

/**
 * Mode 0 writes a GIF item's loop delay; any other mode updates a character counter on a MainActivity.
 */
public final class CounterTextWatcher implements TextWatcher {

    public final int mode;
    public final Object target;

    public CounterTextWatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    private void ignoreTextA(CharSequence charSequence, int i, int i2, int i3) {
    }

    private void ignoreTextB(CharSequence charSequence, int i, int i2, int i3) {
    }

    private void ignoreTextC(CharSequence charSequence, int i, int i2, int i3) {
    }

    private void ignoreTextD(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                String stringY = editable.toString();
                // Empty text is skipped before parsing, so clearing the field keeps the last
                // delay.
                if (!TextUtils.isEmpty(stringY)) {
                    try {
                        // Integer.valueOf rejects non-digits and values outside int range; the
                        // catch below keeps the old delay, for example while only "-" has been
                        // typed.
                        int intY = Integer.valueOf(stringY);
                        ((GifItem) this.target).loopDelay = intY;
                    } catch (NumberFormatException e) {
                    }
                    break;
                }
                break;

            default:
                MainActivity activity1 = (MainActivity) this.target;
                TextView counter1 = activity1.counterView;
                String max1 = "" + editable.length();
                // Twelve characters show "12 / 1000".
                counter1.setText(max1 + " / 1000");
                // Only 1001 characters or more turn the counter red; exactly 1000 does not.
                if (editable.length() >= 1001) {
                    activity1.counterView.setTextColor(Color.RED);
                    break;
                }
                break;
        }
    }
}
