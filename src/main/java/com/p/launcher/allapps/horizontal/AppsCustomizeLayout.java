package com.p.launcher.allapps.horizontal;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.p.launcher.Insettable;

/**
 * The horizontal drawer's frame around its pages, kept clear of the navigation bar.
 */
public class AppsCustomizeLayout extends FrameLayout implements Insettable {
    public AppsCustomizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setInsets(Rect insets) {
        // Only the bottom padding follows the insets, so the pages end above the navigation bar;
        // other sides keep their padding.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), insets.bottom);
    }
}
