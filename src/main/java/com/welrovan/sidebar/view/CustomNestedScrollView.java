package com.welrovan.sidebar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Scroll view around the sidebar's news feed; nestedView is the news card it sits in.
 */
public class CustomNestedScrollView extends NestedScrollView {
    /**
     * Set by the owning card; this class only holds it.
     */
    public View nestedView;

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    /**
     * Takes an AttributeSet so it can be inflated from XML.
     */
    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
