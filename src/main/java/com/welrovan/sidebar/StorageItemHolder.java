/*
 * Builds the view holder for the sidebar's storage card and fixes its layout once, in the
 * constructor. The outer storage_manage_view gets 10 dp side margins and no bottom margin. A
 * bottom divider view is added in every mode. Only sidebar mode 1 colors that divider from the
 * side-screen main color and gives the card a fixed dimension height. In any other mode the item
 * view applies its normal style and the height is left as inflated.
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
import com.welrovan.sidebar.view.SidebarItemBaseView;
import com.welrovan.sidebar.view.StorageManageView;

public final class StorageItemHolder extends RecyclerView.ViewHolder {
    public final View itemView;
    public final Context context;
    public final StorageManageView storageView;

    public StorageItemHolder(Context context, View itemView) {
        super(itemView);
        RelativeLayout storageManagerView;
        storageManagerView = itemView.findViewById(R.id.storage_manage_view);
        this.storageView = itemView.findViewById(R.id.storage_view);
        this.itemView = itemView;
        this.context = context;

        // These values give the screen diagonal in pixels; 1080 by 1920 gives about 2203.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int densityDpi = displayMetrics.densityDpi;
        int wPixels = displayMetrics.widthPixels;
        int hPixels = displayMetrics.heightPixels;
        double screenDiagonal = Math.sqrt((double)(hPixels * hPixels + wPixels * wPixels));

        // The parent's layout params must be MarginLayoutParams or this cast throws; they are
        // changed in place rather than set again.
        ViewGroup.MarginLayoutParams storeLayoutParams = (ViewGroup.MarginLayoutParams) storageManagerView.getLayoutParams();
        DisplayMetrics displayMetrics1 = context.getResources().getDisplayMetrics();
        storeLayoutParams.leftMargin = UiUtils.dipToPx(10.0F, displayMetrics1);
        storeLayoutParams.rightMargin = UiUtils.dipToPx(10.0F, displayMetrics1);
        storeLayoutParams.bottomMargin = UiUtils.dipToPx(0.0F, displayMetrics1);

        Resources resources = context.getResources();
        // getDimension returns a float, and the cast truncates it to whole pixels for the
        // divider's height.
        int dimensionPixelSize = (int) resources.getDimension(R.dimen.recycler_divide_size_blur);
        // Width -1 is MATCH_PARENT, and rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, so the
        // divider spans the bottom edge.
        RelativeLayout.LayoutParams divideParams = new RelativeLayout.LayoutParams(-1, dimensionPixelSize);
        divideParams.addRule(12);
        View divideBlur = new View(context);
        if (WallpaperUtils.getSideBarMode(context) == 1) {
            storeLayoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.sidebar_content_layout_height_default);
            int sideScreenMainColor = UiUtils.getSideScreenMainColor(context);
            int divideColor = context.getResources().getColor(R.color.news_item_divide_blur);
            // When the main color is not -1 it is combined with the resource color through
            // withAlpha; otherwise the resource color is used.
            if (sideScreenMainColor != -1) {
                divideColor = UiUtils.withAlpha(sideScreenMainColor, divideColor);
            }

            divideBlur.setBackgroundColor(divideColor);
        } else {
            ((SidebarItemBaseView) itemView).applyNormalStyle();
        }
        // The divider is added in both modes, but it has a background color only in mode 1.
        storageManagerView.addView(divideBlur, divideParams);

    }
}
