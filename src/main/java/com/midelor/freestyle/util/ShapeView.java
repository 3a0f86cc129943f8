package com.midelor.freestyle.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.freestyle.widget.AdapterConfig;
import app.freestyle.widget.AppLaunchItem;
import app.freestyle.widget.FreeStyleAdapter;
import app.freestyle.widget.NormalizedPoint;

import java.util.ArrayList;

/**
 * Shows a free-style shape: its background, then one view per slot at the slot's offset. Outline
 * styles (FreeStyleAdapter) give their points in 0..1 of the view, the other shapes in pixels from
 * the centre.
 */
public class ShapeView extends ViewGroup {
    // The edit-mode icon size of the last laid out shape (an eighth of its side).
    public static int iconSize;

    /**
     * When set, this list replaces the AppLaunchItem's appItems on every refresh.
     */
    public ArrayList apps;
    /**
     * Only pixel offsets are scaled; fractional offsets of FreeStyleAdapter styles ignore it.
     */
    public float scale = 1.0f;
    public AdapterConfig style;
    private final ImageView background;

    public ShapeView(Context context) {
        this(context, null);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background = new ImageView(context);
        background.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public void setStyle(AdapterConfig style) {
        this.style = style;
        refresh();
    }

    /**
     * Builds the slot views again from the style (and from the installed apps, if a list was
     * given).
     */
    public void refresh() {
        // This also removes the background; it is added again first, so it always draws beneath
        // the slot views.
        removeAllViews();
        if (style == null) {
            return;
        }
        if (apps != null && style instanceof AppLaunchItem) {
            ((AppLaunchItem) style).appItems = apps;
        }
        style.bindIcon(background);
        addView(background);
        // Items are sized from the container, so wait until the view has one.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int count = style.getItemCount();
        for (int i = 0; i < count; i++) {
            View item = style.getItem(i);
            if (item != null) {
                addView(item);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Slots use the shorter side; for example, 540 x 600 gives a side of 540 and an iconSize
        // of 67.
        int side = Math.min(w, h);
        iconSize = side / 8;
        if (style instanceof AppLaunchItem) {
            ((AppLaunchItem) style).containerSize = side;
        }
        // Rebuilding while laying out is not allowed, so post it.
        post(this::refresh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the size the parent offers, whatever the spec mode.
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == background) {
                child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            } else {
                LayoutParams lp = child.getLayoutParams();
                // A child without layout params is measured as wrap-content (-2), bounded by this
                // view.
                child.measure(childSpec(lp == null ? -2 : lp.width, w), childSpec(lp == null ? -2 : lp.height, h));
            }
        }
    }

    private static int childSpec(int size, int max) {
        // A non-negative size is exact; MATCH_PARENT (-1) and WRAP_CONTENT (-2) both become at
        // most max.
        return size >= 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        boolean fractions = style instanceof FreeStyleAdapter;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == background) {
                child.layout(0, 0, w, h);
                continue;
            }
            // Slot views carry their slot as id.
            NormalizedPoint point = style.getOffset(child.getId());
            // Each child is centred on (cx, cy). A fraction of 0.25 in a 400 px view gives cx 100.
            // A pixel offset of -50 at scale 1 gives 200 - 50 = 150.
            float cx = fractions ? point.x * w : w / 2f + point.x * scale;
            float cy = fractions ? point.y * h : h / 2f + point.y * scale;
            int left = (int) (cx - child.getMeasuredWidth() / 2f);
            int top = (int) (cy - child.getMeasuredHeight() / 2f);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
