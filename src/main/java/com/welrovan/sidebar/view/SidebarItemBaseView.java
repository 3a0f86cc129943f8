package com.welrovan.sidebar.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welrovan.plauncher.R;

/**
 * The frame every sidebar card is inflated into (sidebar_item_base_layout). In the blur mode the
 * cards lie on the blurred wallpaper as they are; the other modes give each card its own rounded
 * panel, which the holders ask for.
 */
public class SidebarItemBaseView extends FrameLayout {

    public SidebarItemBaseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /** A rounded, faintly dark panel behind the card, so it reads on any wallpaper. */
    public void applyDefaultBackground() {
        GradientDrawable panel = new GradientDrawable();
        // ARGB: black at alpha 0x33, which is 51 of 255 (about 20%).
        panel.setColor(0x33000000);
        panel.setCornerRadius(getResources().getDimension(R.dimen.card_radius_bg));
        setBackground(panel);
    }

    /** The panel, and the gap above it that keeps the panels of the list apart. */
    public void applyNormalStyle() {
        applyDefaultBackground();
        ViewGroup.LayoutParams params = getLayoutParams();
        // A view not yet attached has no layout params, and null fails instanceof. It then gets
        // only the panel. Params without margins are left as they are too.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin =
                    getResources().getDimensionPixelSize(R.dimen.side_item_margin);
        }
    }
}
