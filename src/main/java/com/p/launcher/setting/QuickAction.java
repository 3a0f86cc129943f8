package com.p.launcher.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The small menu that pops up by a long-pressed item on the home screen. Its listener hears which
 * action was picked and when the menu closes. It takes no focus, so the finger that opened it can
 * go on to drag the item.
 */
public class QuickAction extends PopupWindow {
    private final LinearLayout mItems;
    private onActionListener mListener;

    public QuickAction(Context context) {
        super(context);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // 12dp, rounded to whole pixels: 36px at density 3.
        background.setCornerRadius(dp(12));
        mItems.setBackground(background);
        setContentView(mItems);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A touch outside closes the menu, which reaches onDismiss.
        setOutsideTouchable(true);
        // Runs on every close: after an action, a touch outside or a dismiss from code.
        setOnDismissListener(() -> {
            if (mListener != null) {
                mListener.onDismiss();
            }
        });
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mItems.getResources().getDisplayMetrics()));
    }

    public void addActionItem(int id, CharSequence title) {
        TextView item = new TextView(mItems.getContext());
        item.setText(title);
        item.setTextColor(Color.BLACK);
        item.setPadding(dp(16), dp(10), dp(16), dp(10));
        item.setOnClickListener(v -> {
            // Closed before the action, so the listener hears onDismiss before onActionClick.
            dismiss();
            if (mListener != null) {
                mListener.onActionClick(id);
            }
        });
        mItems.addView(item);
    }

    public void setOnActionListener(onActionListener listener) {
        mListener = listener;
    }

    public void show(View anchor) {
        // Shows below the anchor.
        showAsDropDown(anchor);
    }

    /** Hears the picked action (its id) and the menu closing. */
    public interface onActionListener {
        void onActionClick(int id);

        void onDismiss();
    }
}
