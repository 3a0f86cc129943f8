/*
 * Text watcher whose mode decides how the target is cast after each edit. In mode 0 the full text
 * becomes a GIF item's start delay. In any other mode the text becomes the search activity's
 * query; the activity then recomputes its results and feeds its hints list to the content adapter.
 * Every keystroke triggers one full pass.
 */
package com.tortadex.edit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.tortadex.gif.GifItem;
import com.tortadex.search.SearchActivity;

/**
 * Mode 0 writes a GIF item's start delay; any other mode treats the target as a SearchActivity and refreshes
 * its results.
 */
public final class GifFieldTextWatcher implements TextWatcher {

    public final int mode;
    public final Object target;

    public GifFieldTextWatcher(Object target, int mode) {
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

    public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    public void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                // The whole field is parsed on each edit, so typing 250 writes 2, then 25, then
                // 250.
                String stringX = editable.toString();
                if (!TextUtils.isEmpty(stringX)) {
                    // Non-numeric, out-of-range or empty text leaves the delay unchanged.
                    try {
                        int intX = Integer.valueOf(stringX);
                        ((GifItem) this.target).startDelay = intX;
                    } catch (NumberFormatException e) {
                    }
                    break;
                }
                break;

            default:
                String stringSearchHint = editable.toString();
                // The query is assigned before updateResults runs, and setItems follows it, so the
                // content receives hints as they stand after the update.
                SearchActivity activity = (SearchActivity) this.target;
                activity.query = stringSearchHint;
                activity.updateResults();
                activity.content.setItems(activity.hints);
                break;
        }
    }
}
