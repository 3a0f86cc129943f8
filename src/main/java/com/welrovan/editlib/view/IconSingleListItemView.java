package com.welrovan.editlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import icons.IconLoadTask;

/**
 * One row of the icon chooser: five equal cells, each a FrameLayout holding the icon's ImageView,
 * filled by the row's IconLoadTask.
 */
public class IconSingleListItemView extends LinearLayout {
    private static final int CELLS = 5;

    /** The task loading this row's icons; null when none runs. */
    public IconLoadTask loadTask;
    public final ViewGroup iconContainer;

    public IconSingleListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconContainer = this;
        // 48 dp in pixels, for example 144 px at density 3.0.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < CELLS; i++) {
            FrameLayout cell = new FrameLayout(context);
            ImageView icon = new ImageView(context);
            cell.addView(icon, new FrameLayout.LayoutParams(size, size, android.view.Gravity.CENTER));
            // Zero width with weight 1 splits the row into five equal cells. The height adds a
            // third, giving 192 px for 144 px icons.
            addView(cell, new LayoutParams(0, size + size / 3, 1f));
        }
    }
}
