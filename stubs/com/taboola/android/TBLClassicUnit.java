// Stands in for the Taboola Android SDK, which isn't served here: every fetch ends in a failure
// reported to the unit's listener, so the unit stays empty.
package com.taboola.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taboola.android.listeners.TBLClassicListener;

/**
 * The news view a layout declares; it never receives any items.
 */
public class TBLClassicUnit extends FrameLayout {

    TBLClassicListener listener;

    public TBLClassicUnit(Context context) {
        super(context);
    }

    public TBLClassicUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void fetchContent() {
        // The SDK answers later on the main thread, never from inside the call.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdReceiveFail("No items");
            }
        });
    }

    public void refresh() {
        fetchContent();
    }
}
