/*
 * Text watcher bound to one GIF item that parses the field after each edit and writes the number
 * into the item's frame times.
 */
package com.tortadex.edit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.tortadex.gif.GifItem;

/**
 * Applies one typed number to every entry of the item's frame times.
 */
public final class GifIntArrayWatcher implements TextWatcher {

    public final GifItem item;

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public GifIntArrayWatcher(GifItem item) {
        this.item = item;
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void afterTextChanged(Editable editable) {
        String stringHexSpeed = editable.toString();
        if (!TextUtils.isEmpty(stringHexSpeed)) {
            int intHexSpeed;
            try {
                intHexSpeed = Integer.valueOf(stringHexSpeed);
            } catch (NumberFormatException e) {
                // A parse failure returns before the array is touched, so a partial entry such as
                // "-" keeps the old times.
                return;
            }
            int[] speedArray = this.item.frameTimes;
            // A null frame-time array is skipped, so an item without frames ignores edits.
            if (speedArray != null) {
                for(int index = 0; index < speedArray.length; index++){
                    // Writes into the item's own array, so "40" on three frames gives {40, 40, 40}
                    // to every holder of that array.
                    speedArray[index] = intHexSpeed;
                }
            }
        }
    }
}
