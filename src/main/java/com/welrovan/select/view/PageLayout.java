package com.welrovan.select.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of SelectAppsActivity's app grid: lays its children out in columns x rows equal cells,
 * spacingX and spacingY pixels apart, filling rows left to right.
 */
public class PageLayout extends ViewGroup {
    /**
     * These match the activity's columnCount and rowCount defaults, so a page holds the 20 cells
     * it is given.
     */
    public int columns = 4;
    public int rows = 5;
    public int spacingX;
    public int spacingY;

    public PageLayout(Context context) {
        super(context);
    }

    private int cellWidth(int width) {
        // With a width of 1000, no padding, spacingX 10 and 4 columns, a cell is 242 wide. The max
        // stops padding or spacing wider than the view from giving a negative size.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - spacingX * (columns - 1)) / columns);
    }

    private int cellHeight(int height) {
        return Math.max(0, (height - getPaddingTop() - getPaddingBottom() - spacingY * (rows - 1)) / rows);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(cellWidth(width), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(cellHeight(height), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        // Takes the full size offered, whatever the spec mode.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = cellWidth(r - l);
        int cellHeight = cellHeight(b - t);
        // Children past columns x rows belong on the next page and are not placed.
        int count = Math.min(getChildCount(), columns * rows);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Index 5 with 4 columns lands in column 1 of row 1.
            int left = getPaddingLeft() + (i % columns) * (cellWidth + spacingX);
            int top = getPaddingTop() + (i / columns) * (cellHeight + spacingY);
            child.layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
