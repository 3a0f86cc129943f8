package com.p.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The compose widget's scrolling text (layout custom_widget_marquee_text_view_child, a single line
 * that ellipsizes as a marquee).
 */
public class MyMarqueeTextView extends TextView {

    /**
     * Only the two-argument constructor is defined, so the view is built by inflating layout XML.
     */
    public MyMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A TextView runs its marquee only while it has focus, which a view on the home screen never
     * gets, so this one always counts as focused.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
