/*
 * Builds the sidebar favorites section: a five-column grid backed by FavoritesAdapter, plus a
 * divider line along the bottom. The holder owns the items list that the adapter reads.
 * updateItems rebuilds that list from a list of components, drops hidden apps, pads the grid with
 * placeholders and a final add button, then asks the adapter to redraw. The static editMode and
 * expanded flags are shared by every instance, and the constructor resets them in sidebar modes
 * other than 1.
 */
package app.sidebar2;

import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.view.SidebarItemBaseView;
import com.p.launcher.LauncherApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.wallpaper.WallpaperUtils;
import provider.AppListProvider;
import prefs.PrefsHelper;
import ui.system.UiUtils;

public final class SidebarToolsHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final FavoritesAdapter adapter;
    public final int padding;
    /**
     * Tint table indexed by grid slot in FavoritesAdapter, with ten entries, one for each slot of
     * a two-row grid.
     */
    public final int[] colors;
    /**
     * Null when the application context does not implement AppListProvider; the adapter then draws
     * unresolved apps as placeholders.
     */
    public ArrayList allApps;
    public final ArrayList items;

    public static boolean editMode = false;
    /**
     * Static, so all holders and adapters see the same values; expanded decides whether
     * updateItems always pads to ten slots.
     */
    public static boolean expanded;

    public SidebarToolsHolder(Context context, View view) {
        super(view);
        // Created before the adapter, which reads it from its first getItemCount call.
        this.items = new ArrayList<>();
        this.colors = new int[]{-8147468, -8129310, -739453, -752749, -5267569, -752749, -729213, -729213, -737149,
                16777215};
        this.context = context;
        RecyclerView recyclerView = view.findViewById(R.id.sidebar_tool_collection);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 5);
        this.adapter = new FavoritesAdapter(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this.adapter);
        Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof AppListProvider) {
            AppListProvider appListProvider = (AppListProvider) applicationContext;
            this.allApps = appListProvider.getAllApps();
        }
        // Inset for placeholder and add-button icons: 2.5 dp converted to pixels.
        this.padding = app.launcher.UiUtils.dpToPx(2.5f, context.getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) context.getResources().getDimension(R.dimen.recycler_divide_size_blur));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.recycler_divide_margin_size_blur2);
        layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.recycler_divide_margin_size_blur2);
        View divider = new View(context);
        // Mode 1 colors the divider from the side-screen main color when one is set (-1 means
        // none). Other modes reset the static flags, cast the view to SidebarItemBaseView for the
        // default background, and leave the divider uncolored.
        if (WallpaperUtils.getSideBarMode(context) == 1) {
            int sideScreenMainColor = UiUtils.getSideScreenMainColor(context);
            int color4 = context.getResources().getColor(R.color.news_item_divide_blur);
            if (sideScreenMainColor != -1) {
                color4 = UiUtils.withAlpha(sideScreenMainColor, color4);
            }

            divider.setBackgroundColor(color4);
        } else {
            SidebarToolsHolder.editMode = false;
            SidebarToolsHolder.expanded = true;
            ((SidebarItemBaseView) view).applyDefaultBackground();
        }

        ((ViewGroup) view).addView(divider, layoutParams);
    }

    /**
     * A null list skips the rebuild but still notifies the adapter; entries whose package name
     * appears in the hidden-apps preference string are removed from the caller's list as well as
     * skipped.
     */
    public final void updateItems(List<ComponentName> list) {
        if (list != null) {
            // Locked on the list itself so two rebuilds cannot interleave their clear and add
            // steps.
            synchronized (this.items) {
                this.items.clear();
                String hiddenApps = PrefsHelper.getInstance(this.context).getString(PrefsHelper.getPrefsName(this.context), "pref_hide_apps", "");
                // Walks backward so list.remove does not shift entries still to be visited; the
                // reverse below restores the input order.
                for (int i = list.size() - 1; i >= 0; --i) {
                    FavoriteItem item = new FavoriteItem();
                    item.component = list.get(i);
                    if (hiddenApps.contains(item.component.getPackageName())) {
                        list.remove(list.get(i));
                    } else {
                        this.items.add(item);
                    }
                }

                Collections.reverse(this.items);
                // Slots to fill: expanded always targets ten, collapsed targets five while under
                // five apps and ten otherwise. Collapsed with 3 apps gives 2 (one placeholder, one
                // add button), and 7 apps gives 3. With ten or more apps the count is zero or
                // negative, so no add button is added.
                int oneMoreRow = this.expanded ? 10 - this.items.size() : (this.items.size() < 5 ? 5 - this.items.size() : 10 - this.items.size());

                // Fill the grid with placeholders; the last slot becomes the add button
                for (int i = 0; i < oneMoreRow; ++i) {
                    FavoriteItem item = new FavoriteItem();
                    if (i == oneMoreRow - 1) {
                        item.isAddButton = true;
                    } else {
                        item.isPlaceholder = true;
                    }

                    this.items.add(item);
                }
            }
        }

        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

    }
}
