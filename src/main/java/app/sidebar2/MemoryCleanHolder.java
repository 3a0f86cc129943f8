/*
 * Sets up the sidebar memory-cleanup card: it resets the card's margins, picks its height by
 * sidebar mode, and adds a thin divider along its bottom edge. In mode 1 the divider takes a color
 * derived from the side-screen main color. In other modes the card gets the default background and
 * the divider is added with no color of its own. The view passed in must be a SidebarItemBaseView
 * for that second path.
 */
package app.sidebar2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.view.CleanupToolView;
import com.welrovan.sidebar.view.SidebarItemBaseView;

import app.wallpaper.WallpaperUtils;
import ui.system.UiUtils;

public final class MemoryCleanHolder extends RecyclerView.ViewHolder {
    public final CleanupToolView cleanupView;
    public final Context context;
    public final View rootView;

    public MemoryCleanHolder(Context context, View view) {
        super(view);
        rootView = view;
        RelativeLayout layout = view.findViewById(R.id.memory_clean_view);
        cleanupView = view.findViewById(R.id.clean_tool_view);
        this.context = context;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        // The card gets 10 dp side margins and no top or bottom margin.
        layoutParams.leftMargin = UiUtils.dipToPx(10.0f, displayMetrics);
        layoutParams.rightMargin = UiUtils.dipToPx(10.0f, displayMetrics);
        layoutParams.bottomMargin = UiUtils.dipToPx(0.0f, displayMetrics);
        layoutParams.topMargin = UiUtils.dipToPx(0.0f, displayMetrics);

        // -1 is MATCH_PARENT and rule 12 is ALIGN_PARENT_BOTTOM, so the divider spans the card's
        // bottom edge at the blur divider height.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, (int) context.getResources().getDimension(R.dimen.recycler_divide_size_blur));
        layoutParams2.addRule(12);
        View view2 = new View(context);
        if (WallpaperUtils.getSideBarMode(context) == 1) {
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.sidebar_content_layout_height_default);
            int sdMainColor = UiUtils.getSideScreenMainColor(context);
            int color = context.getResources().getColor(R.color.news_item_divide_blur);
            // -1 from getSideScreenMainColor counts as no main color, and the plain resource color
            // is kept.
            if (sdMainColor != -1) {
                color = UiUtils.withAlpha(sdMainColor, color);
            }
            view2.setBackgroundColor(color);
        } else {
            // This path uses the other height dimension and casts itemView, so the holder's view
            // must be a SidebarItemBaseView.
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.sidebar_content_layout_height);
            ((SidebarItemBaseView) itemView).applyDefaultBackground();
        }
        layout.addView(view2, layoutParams2);
    }
}
