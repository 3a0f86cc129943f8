/*
 * A horizontal tab strip that follows a ViewPager and draws a rounded underline beneath the
 * current tab. addTab appends tab items and records the title text padding, which insets the
 * underline's left and right edges. onMeasure fixes the underline's top and bottom, while the page
 * callbacks move it sideways. onPageSelected only stores the page index, and the underline snaps
 * to that tab when scrolling goes idle. The underline is drawn only when indicatorVisible is set,
 * and it starts false.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welrovan.plauncher.R;

import app.theme.task.CompletionCallback;

public class ThemeTab extends LinearLayout implements ViewPager.OnPageChangeListener {
    public final RectF indicatorRect;

    public final Paint indicatorPaint;
    /**
     * Opaque black, the same value as Color.BLACK; the constructor replaces it with a resource
     * color.
     */
    public int selectedColor = -16777216;
    public int selectedTextColor = -16777216;
    /**
     * The same value as Color.GRAY until the constructor loads the unselected color resource.
     */
    public int unselectedTextColor = -7829368;
    public boolean indicatorVisible = false;
    /**
     * Underline thickness in pixels, subtracted from the bottom edge in onMeasure.
     */
    public final int indicatorHeight = 6;
    public final int indicatorRadius = 3;
    /**
     * Taken from the most recently added tab's title, so all tabs are treated as sharing one
     * padding.
     */
    public int textPaddingLeft;
    public int textPaddingRight;
    public int currentPage = 0;
    public final Context context;
    public int measuredWidth;

    public ThemeTab(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        // Zero means horizontal orientation and left-to-right layout, so child order matches page
        // order whatever the locale.
        setOrientation(0);
        setLayoutDirection(0);
        // Layouts skip onDraw by default; without this call the underline would never be painted.
        setWillNotDraw(false);
        int selectedColor = getResources().getColor(R.color.theme_text_color);
        // Under the package compared here, the selected text and underline take their color from a
        // different resource.
        if ("com.winner.launcher".equals(getContext().getPackageName())) {
            selectedColor = getResources().getColor(R.color.winner_theme_primary_color);
        }
        int unselectedColor = getResources().getColor(R.color.theme_text_unselected_color);
        this.selectedColor = selectedColor;
        this.selectedTextColor = this.selectedColor;
        this.unselectedTextColor = unselectedColor;
        this.indicatorRect = new RectF();
        this.indicatorPaint = new Paint();
        this.indicatorPaint.setColor(this.selectedColor);
    }

    public final void addTab(int tabIndex, String tabTitle, CompletionCallback completionCallback) {
        View tabItemView = new ThemeTabItem(context, tabIndex, tabTitle);
        RippleView titleRv = (RippleView) tabItemView.findViewById(R.id.theme_tab_rv);
        TextView tv_title = (TextView) tabItemView.findViewById(R.id.textview);
        this.textPaddingLeft = tv_title.getPaddingLeft();
        this.textPaddingRight = tv_title.getPaddingRight();
        titleRv.completionCallback = completionCallback;
        addView(tabItemView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Positions the underline on the current tab. Before layout the child bounds are still
        // zero, so the idle-scroll callback corrects the position later.
        updateIndicator(getChildAt(this.currentPage));
    }

    public final void updateIndicator(View tabItemView) {
        if (tabItemView == null) {
            return;
        }
        this.indicatorRect.left = tabItemView.getLeft() + this.textPaddingLeft;
        this.indicatorRect.right = tabItemView.getRight() - this.textPaddingRight;
        invalidate();
    }

    public final void highlightTab(int tabIndex) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View tabItemView = getChildAt(i);
            TextView titleTv = (TextView) tabItemView.findViewById(R.id.textview);
            if (titleTv != null) {
                // Coloring is independent of currentPage; callers must pass the index to
                // highlight.
                titleTv.setTextColor(i == tabIndex ? this.selectedTextColor : this.unselectedTextColor);
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.indicatorVisible) {
            canvas.drawRoundRect(this.indicatorRect, this.indicatorRadius, this.indicatorRadius, this.indicatorPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // Skips zero-size measure passes, so the underline keeps its last valid vertical bounds.
        if (this.measuredWidth > 0 && measuredHeight > 0) {
            this.indicatorRect.bottom = measuredHeight - getPaddingBottom();
            this.indicatorRect.top = this.indicatorRect.bottom - this.indicatorHeight;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            updateIndicator(getChildAt(this.currentPage));
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        View tabItemView = getChildAt(position);
        View nextView = getChildAt(position + 1);
        // On the last tab there is no next child, so the underline is left where it is.
        if (nextView != null) {
            float nextOffset = positionOffset;
            // Moves each edge between the current tab and the next by the scroll fraction.
            // Example: tab 0 spans 0–100, tab 1 spans 100–220, padding is 10 on each side and the
            // offset is 0.5. Then left = 50 + 10 = 60 and right = 60 + 90 = 150.
            float leftLerp = (nextView.getLeft() - tabItemView.getLeft()) * nextOffset;
            float rightLerp = (nextView.getRight() - tabItemView.getRight()) * nextOffset;
            float left = leftLerp + (tabItemView.getLeft() + this.textPaddingLeft);
            float right = rightLerp + (tabItemView.getRight() - this.textPaddingRight);
            this.indicatorRect.left = left;
            this.indicatorRect.right = right;
            invalidate();
        }
    }

    @Override
    public final void onPageSelected(int selectedIndex) {
        this.currentPage = selectedIndex;
    }
}
