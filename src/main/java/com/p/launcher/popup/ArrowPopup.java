package com.p.launcher.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The rounded popup box that holds a popup's items; its outline clips the items to the round
 * corners (see UsageCompat.enableClipToOutline).
 */
public class ArrowPopup extends LinearLayout {
    public ArrowPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Items stack top to bottom in the order they are added.
        setOrientation(VERTICAL);
    }
}
