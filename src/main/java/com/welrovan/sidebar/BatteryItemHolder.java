/*
 * Builds the view holder for the sidebar's battery card and fixes its layout once, in the
 * constructor, from the current sidebar mode. The outer battery_manage_view gets 10 dp side
 * margins and no bottom margin. The inner battery_view loses its left margin. In sidebar mode 1
 * the card takes a fixed dimension height and gets a bottom divider tinted from the side-screen
 * main color. In any other mode the item view applies its normal style and the card is 50 dp tall.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import ui.system.UiUtils;
import app.wallpaper.WallpaperUtils;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.view.BatteryManageView;
import com.welrovan.sidebar.view.SidebarItemBaseView;

public final class BatteryItemHolder extends RecyclerView.ViewHolder {
    public final View itemView;
    public final Context context;
    public final BatteryManageView batteryView;

    public BatteryItemHolder(Context context, View itemView) {
        super(itemView);
        RelativeLayout batteryManageView;
        batteryManageView = itemView.findViewById(R.id.battery_manage_view);
        this.batteryView = itemView.findViewById(R.id.battery_view);
        this.itemView = itemView;
        this.context = context;

        // The parent's layout params must be MarginLayoutParams or this cast throws; they are
        // changed in place rather than set again.
        ViewGroup.MarginLayoutParams batteryManageViewLP = (ViewGroup.MarginLayoutParams) batteryManageView.getLayoutParams();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        batteryManageViewLP.leftMargin = UiUtils.dipToPx(10.0F, displayMetrics);
        batteryManageViewLP.rightMargin = UiUtils.dipToPx(10.0F, displayMetrics);
        batteryManageViewLP.bottomMargin = UiUtils.dipToPx(0.0F, displayMetrics);

        RelativeLayout.LayoutParams batteryViewParams = (RelativeLayout.LayoutParams) this.batteryView.getLayoutParams();
        batteryViewParams.leftMargin = UiUtils.dipToPx(0.0F, displayMetrics);
        this.batteryView.setLayoutParams(batteryViewParams);
        Resources resources = context.getResources();
        // getDimension returns a float, and the cast truncates it to whole pixels for the
        // divider's height.
        int dimensionPixelSize = (int) resources.getDimension(R.dimen.recycler_divide_size_blur);
        // Width -1 is MATCH_PARENT, and rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, so the
        // divider spans the card along its bottom edge.
        RelativeLayout.LayoutParams divideParams = new RelativeLayout.LayoutParams(-1, dimensionPixelSize);
        divideParams.addRule(12);
        View divideBlur = new View(context);
        if (WallpaperUtils.getSideBarMode(context) == 1) {
            batteryManageViewLP.height = context.getResources().getDimensionPixelSize(R.dimen.sidebar_content_layout_height_default);
            int sideScreenMainColor = UiUtils.getSideScreenMainColor(context);
            int newsItemDivideBlur = context.getResources().getColor(R.color.news_item_divide_blur);
            // When the main color is not -1 it is combined with the resource color through
            // withAlpha; otherwise the resource color is used as it is.
            if (sideScreenMainColor != -1) {
                newsItemDivideBlur = UiUtils.withAlpha(sideScreenMainColor, newsItemDivideBlur);
            }

            divideBlur.setBackgroundColor(newsItemDivideBlur);
            // Only this branch adds the divider to the card.
            batteryManageView.addView(divideBlur, divideParams);
        } else {
            ((SidebarItemBaseView) itemView).applyNormalStyle();
            ViewGroup.LayoutParams batteryManagerViewLP = batteryManageView.getLayoutParams();
            DisplayMetrics displayMetrics1 = context.getResources().getDisplayMetrics();
            // The card height is fixed at 50 dp, for example 150 px at a density of 3.0.
            batteryManagerViewLP.height = UiUtils.dipToPx(50.0F, displayMetrics1);
        }

    }
}
