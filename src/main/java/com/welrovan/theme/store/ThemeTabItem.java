package com.welrovan.theme.store;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrovan.plauncher.R;

/**
 * One tab of ThemeTab: its title (R.id.textview) inside the ripple touch area (R.id.theme_tab_rv).
 * The text padding is what ThemeTab insets its indicator by.
 */
public class ThemeTabItem extends FrameLayout {
    public final int tabIndex;

    public ThemeTabItem(Context context, int tabIndex, String title) {
        super(context);
        this.tabIndex = tabIndex;
        // 16dp in pixels, e.g. 48 at density 3.0. It is both the side padding and the base of the
        // minimum height.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // This is the store's RippleView, whose click tells completionCallback.
        RippleView rippleView = new RippleView(context);
        // Fixed ids let ThemeTab find the ripple and title inside each item.
        rippleView.setId(R.id.theme_tab_rv);
        TextView textView = new TextView(context);
        textView.setId(R.id.textview);
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, 0, padding, 0);
        // As tall as the strip (48dp), so the title sits in the middle above the indicator.
        textView.setMinHeight(padding * 3);
        // The title fills the ripple's height, so the whole tab height is touchable. The width
        // follows the title plus its padding.
        rippleView.addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(rippleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }
}
