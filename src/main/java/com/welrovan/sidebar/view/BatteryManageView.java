/*
 * Builds the sidebar battery card: the constructor inflates the layout, colours the level text and
 * tips icon from the side screen colour, and restyles the image when the sidebar is in mode 2.
 * updateBatteryDrawable then swaps the fill image by level range and clips it to show how full the
 * battery is.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import ui.system.UiUtils;
import app.wallpaper.WallpaperUtils;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.BaseContainer;

public class BatteryManageView extends BaseContainer {
    public final Context context;
    public final ImageView batteryImage;
    public final FrameLayout batteryImageLayout;
    public final TextView availedPowerText;
    public final ImageView batteryTips;
    public final LinearLayout availedPowerTextLayout;
    /**
     * Percentage, 0 to 100, read when picking and clipping the fill image.
     */
    public int batteryLevel;
    public int lastLevel;

    public BatteryManageView(Context context2, AttributeSet attributeSet) {
        super(context2, attributeSet);
        context = context2;
        ((LayoutInflater) context2.getSystemService("layout_inflater")).inflate(R.layout.battery_iamge_layout, this);
        batteryImage = (ImageView) findViewById(R.id.battery_image);
        availedPowerText = (TextView) findViewById(R.id.availed_power);
        batteryTips = (ImageView) findViewById(R.id.battery_tips);
        batteryImageLayout = (FrameLayout) findViewById(R.id.battery_image_layout);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.battery_layout);
        availedPowerTextLayout = (LinearLayout) findViewById(R.id.availed_power_text_layout);

        int sideScreenMainColor = UiUtils.getSideScreenMainColor(context2);

        // -1 means no custom colour here; as a colour int it is also opaque white, which becomes
        // the default text and tint.
        if (sideScreenMainColor != -1) {
            availedPowerText.setTextColor(sideScreenMainColor);
            batteryTips.setColorFilter(sideScreenMainColor);
        } else {
            availedPowerText.setTextColor(-1);
            batteryTips.setColorFilter(-1);
        }
        batteryImage.setBackgroundDrawable(ResourcesCompat.getDrawable(context2.getResources(), R.drawable.battery_power_image, null));
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) availedPowerTextLayout.getLayoutParams();
        // The 13dp margin is converted to pixels for the current screen density.
        layoutParams.leftMargin = UiUtils.dipToPx(13.0f, displayMetrics);
        // Mode 2 draws a card style: tinted image background, card text colour when no custom
        // colour exists, a 44dp square image area and inner padding.
        if (WallpaperUtils.getSideBarMode(context2) == 2) {
            ViewCompat.setBackgroundTintList(batteryImage, ColorStateList.valueOf(0x30666666));
            // A custom colour set earlier is kept; only the white default is replaced by the card
            // colour.
            if (sideScreenMainColor == -1) {
                availedPowerText.setTextColor(getResources().getColor(R.color.sidebar_card_text_color));
                batteryTips.setColorFilter(getResources().getColor(R.color.sidebar_card_text_color));
            }
            ViewGroup.LayoutParams linearLayoutParams = batteryImageLayout.getLayoutParams();
            linearLayoutParams.height = linearLayoutParams.width = UiUtils.dipToPx(44.0f, context2.getResources().getDisplayMetrics());
            int dpToPx = UiUtils.dipToPx(6.0f, getResources().getDisplayMetrics());
            int dpToPx2 = UiUtils.dipToPx(4.5f, getResources().getDisplayMetrics());
            int dpToPx3 = UiUtils.dipToPx(4.0f, getResources().getDisplayMetrics());
            // Padding is 6dp at the sides, 4.5dp on top and 4dp at the bottom.
            batteryImage.setPadding(dpToPx, dpToPx2, dpToPx, dpToPx3);
        }
    }

    /**
     * Compares the new level with the stored one across three ranges, below 30, 30 to 69 and 70 or
     * more; e.g. stored 45 and new 60 keep the current image, while new 75 or new 0 rebuilds it.
     */
    public final void updateBatteryDrawable(int i) {
        // The drawable is only replaced when the level moves into another range
        boolean sameRange = i != 0
                && ((i < 30 && this.batteryLevel < 30)
                || (i >= 30 && i < 70 && this.batteryLevel >= 30 && this.batteryLevel < 70)
                || (this.batteryLevel >= 70 && i >= 70));
        if (!sameRange) {
            int i3 = this.batteryLevel;
            Drawable drawable = null;
            // The image chosen follows the stored batteryLevel: below 30 gives the low image,
            // below 70 the middle one, otherwise the full one.
            if (i3 < 30) {
                drawable = ContextCompat.getDrawable(this.context, R.drawable.battery_min);
            } else if (i3 < 70) {
                drawable = ContextCompat.getDrawable(this.context, R.drawable.battery_mid);
            } else {
                drawable = ContextCompat.getDrawable(this.context, R.drawable.battery_max);
            }
            // Wrapping in a ClipDrawable lets the level set below reveal only part of the image.
            ClipDrawable clipDrawable = new ClipDrawable(drawable, 80, 2);
            this.batteryImage.setImageDrawable(clipDrawable);
        }
        ClipDrawable currentDrawable = (ClipDrawable) this.batteryImage.getDrawable();
        if (currentDrawable != null) {
            // ClipDrawable levels run 0 to 10000, so a percentage times 100 fits; 45 percent
            // becomes 4500 and shows 45 percent of the image.
            currentDrawable.setLevel(this.batteryLevel * 100);
        }
    }
}
