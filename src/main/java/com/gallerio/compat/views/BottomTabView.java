package com.gallerio.compat.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row of bottom tabs, each an icon over a title. A tap asks tabSelectListener to show that
 * tab's page; the host then marks the tab selected (selectedIndex) and runs createSelectAnimator,
 * which brings the selected tab forward and fades the others.
 */
public class BottomTabView extends LinearLayout {
    /** Told which tab was tapped; the parallax browser turns its pager to it. */
    public interface OnTabSelectListener {
        void onTabSelected(int index);
    }

    public final ArrayList<View> tabs = new ArrayList<>();
    /** -1 until the host selects a tab. */
    public int selectedIndex = -1;
    public Animator selectAnimator;
    public OnTabSelectListener tabSelectListener;

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(int titleRes, int iconRes) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(iconRes);
        // 24 dp in pixels, for example 72 px at density 3.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        tab.addView(icon, new LayoutParams(size, size));
        TextView title = new TextView(getContext());
        title.setText(titleRes);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The index is fixed when the tab is added, so tabs must not be removed or reordered
        // afterwards.
        final int index = tabs.size();
        tab.setOnClickListener(v -> {
            // A tap on the selected tab does nothing. While selectedIndex is -1, every tab
            // reports, tab 0 included.
            if (tabSelectListener != null && index != selectedIndex) {
                tabSelectListener.onTabSelected(index);
            }
        });
        tabs.add(tab);
        // Width 0 with weight 1 gives every tab the same width.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /** Moves the selected look from the tabs as they are to the tab at index. */
    public Animator createSelectAnimator(final int index) {
        // The current alphas are captured so an interrupted animation continues from where it
        // stopped, not from a jump.
        final float[] start = new float[tabs.size()];
        for (int i = 0; i < tabs.size(); i++) {
            start[i] = tabs.get(i).getAlpha();
            // The selected state changes at once. Only alpha and scale animate, and selectedIndex
            // is left to the host.
            tabs.get(i).setSelected(i == index);
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            for (int i = 0; i < tabs.size(); i++) {
                float end = i == index ? 1f : 0.5f;
                float alpha = start[i] + (end - start[i]) * f;
                View tab = tabs.get(i);
                tab.setAlpha(alpha);
                // Scale follows alpha, so the selected tab ends at 1.0 and the others at 0.95
                // (alpha 0.5).
                tab.setScaleX(0.9f + 0.1f * alpha);
                tab.setScaleY(0.9f + 0.1f * alpha);
            }
        });
        // The animator is returned unstarted, and the caller starts it.
        return animator;
    }
}
