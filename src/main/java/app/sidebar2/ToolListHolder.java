/*
 * Prepares the sidebar card that holds the tool list: it removes the side margins, adds 8 dp
 * above, and draws a bottom divider inset by the blur margin dimension. Mode 1 tints the divider
 * from the side-screen main color. Other modes apply the default background and leave the divider
 * uncolored.
 */
package app.sidebar2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.view.SidebarItemBaseView;

import app.wallpaper.WallpaperUtils;
import ui.system.UiUtils;

public final class ToolListHolder extends RecyclerView.ViewHolder {
    public final RecyclerView toolList;

    public ToolListHolder(Context context, View view) {
        super(view);
        final RelativeLayout relativeLayout = view.findViewById(R.id.tool_list_view);
        this.toolList = view.findViewById(R.id.sidebar_tool_collection);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) relativeLayout.getLayoutParams();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        layoutParams.topMargin = UiUtils.dipToPx(8.0f, displayMetrics);
        int dividerHeight = (int) context.getResources().getDimension(R.dimen.recycler_divide_size_blur);
        // -1 and rule 12 are MATCH_PARENT and ALIGN_PARENT_BOTTOM, pinning the divider to the
        // card's bottom edge.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, dividerHeight);
        layoutParams2.addRule(12);
        layoutParams2.leftMargin = (int) context.getResources().getDimension(R.dimen.recycler_divide_margin_size_blur2);
        layoutParams2.rightMargin = (int) context.getResources().getDimension(R.dimen.recycler_divide_margin_size_blur2);
        View view2 = new View(context);
        // The else path casts itemView, so the holder's view must be a SidebarItemBaseView.
        if (WallpaperUtils.getSideBarMode(context) == 1) {
            int sdMainColor = UiUtils.getSideScreenMainColor(context);
            int color = context.getResources().getColor(R.color.news_item_divide_blur);
            if (sdMainColor != -1) {
                color = UiUtils.withAlpha(sdMainColor, color);
            }

            view2.setBackgroundColor(color);
        } else {
            ((SidebarItemBaseView) itemView).applyDefaultBackground();
        }

        relativeLayout.addView(view2, layoutParams2);
    }
}
