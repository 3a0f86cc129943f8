/*
 * Builds a large, bold, white, centred TextView on a tinted popup background that belongs to a
 * DragLayer. It also sets up a fade that waits 200ms, takes alpha from 1 to 0 over 500ms, and then
 * removes the text view from the DragLayer. updatePopupBgColor can later re-tint the same
 * background.
 */
package com.p.launcher.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.welrovan.plauncher.R;
import com.p.launcher.BubbleTextView;
import com.p.launcher.LauncherAnimUtils;
import com.p.launcher.dragndrop.DragLayer;
import com.p.launcher.util.Themes;

import app.launcher.LauncherSettingsUtils;

public final class RulerViewTextToast {
    final Context mContext;
    private final TextView mText1;
    private final DragLayer mDragLayer;

    public RulerViewTextToast(Context context, DragLayer dragLayer) {
        mDragLayer = dragLayer;
        mContext = context;
        mText1 = new TextView(mContext);
        // Size in scaled pixels, the unit TextView.setTextSize(float) uses.
        mText1.setTextSize(42);
        context.getResources().getDimension(R.dimen.container_fastscroll_popup_size);
        mText1.setTypeface(Typeface.DEFAULT_BOLD);
        Drawable dra_bg = null;
        int darkModeColor = Themes.getDarkModeColor(context, 2);
        dra_bg = context.getResources().getDrawable(R.drawable.container_fastscroll_popup_bg);
        // A dark-mode color other than -1 tints the background; otherwise the drawer style picks
        // the tint below.
        if (darkModeColor != -1) {
            dra_bg.setColorFilter(darkModeColor, PorterDuff.Mode.SRC_ATOP);
            mText1.setBackgroundDrawable(dra_bg);
        } else {
            // The "Light" drawer style uses the colorAccent resource; any other style uses the
            // theme's colorAccent attribute.
            if (TextUtils.equals("Light", LauncherSettingsUtils.getDrawerBgColorStyle(context))) {
                dra_bg.setColorFilter(context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
            } else {
                dra_bg.setColorFilter(Themes.getAttrColor(context, R.attr.colorAccent), PorterDuff.Mode.SRC_ATOP);
            }
            mText1.setBackgroundDrawable(dra_bg);
        }
        mText1.setTextColor(context.getResources().getColor(android.R.color.white));
        mText1.setFocusable(false);
        mText1.setGravity(Gravity.CENTER);
        AnimatorSet createAnimatorSet = LauncherAnimUtils.createAnimatorSet();
        mText1.setLayerType(2, null);
        // Fades the text from opaque to invisible over 500ms, after the set's 200ms start delay.
        ObjectAnimator duration1 = ObjectAnimator.ofFloat(mText1, "alpha", new float[]{1.0f, 0.0f});
        createAnimatorSet.setStartDelay(200);
        duration1.setDuration(500);
        createAnimatorSet.play(duration1);
        createAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 淡出结束后移除提示文字
                getDragLayer(RulerViewTextToast.this).removeView(getTextView(RulerViewTextToast.this));
            }
        });
        Drawable mHistoryIcon =  context.getResources().getDrawable(R.drawable.ic_drawer_recent_section);
        mHistoryIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        context.getResources().getDimension(R.dimen.container_fastscroll_popup_size);
    }

    public static DragLayer getDragLayer(RulerViewTextToast toast) {
        return toast.mDragLayer;
    }

    public static TextView getTextView(RulerViewTextToast toast) {
        return toast.mText1;
    }

    /**
     * Replaces the theme tint with the shared dimmed color; does nothing if the text view has no
     * background.
     */
    public final void updatePopupBgColor() {
        Drawable background = mText1.getBackground();
        if (background != null) {
            background.setColorFilter(BubbleTextView.dimmedColor, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
