/*
 * Supplies the sidebar's favorites grid with cells drawn from the owning SidebarToolsHolder's
 * items list, which it reads directly on each call rather than keeping its own copy. Binding
 * chooses among three looks: an add button, a tinted placeholder, or an app icon. The icon is
 * either already cached on the item or found by scanning the holder's allApps list, then cached
 * there. Apps that cannot be resolved fall back to a tinted placeholder. Row padding depends on
 * whether the grid spans more than one row of five.
 */
package app.sidebar2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.ToolsClickListener;
import com.p.launcher.FastBitmapDrawable;

import java.util.ArrayList;

import appinfo.AppEntry;

public final class FavoritesAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the holder: getItemCount and binding both read its items list, so a rebuild
     * shows only after the holder calls notifyDataSetChanged.
     */
    public final SidebarToolsHolder owner;

    public FavoritesAdapter(SidebarToolsHolder sidebarToolsHolder) {
        super();
        this.owner = sidebarToolsHolder;
    }

    @Override
    public final int getItemCount() {
        return this.owner.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IconViewHolder iconViewHolder = (IconViewHolder) viewHolder;
        SidebarToolsHolder sidebarToolsHolder = this.owner;
        FavoriteItem favoriteItem = (FavoriteItem) sidebarToolsHolder.items.get(position);
        // Recycled cells may still carry a tint from an earlier placeholder, so it is cleared
        // before any branch below sets a new one.
        iconViewHolder.iconView.clearColorFilter();
        if (sidebarToolsHolder.items.size() > 5) {
            // More than five items means two rows of the five-column grid; at density 2.0, for
            // example, these become 16 px and 32 px.
            int smallPadding = (int) (8 * Resources.getSystem().getDisplayMetrics().density);
            int largePadding = (int) (16 * Resources.getSystem().getDisplayMetrics().density);
            // The first row gets the larger gap above it, the second row below it
            if (position / 5 == 0) {
                iconViewHolder.itemView.setPadding(iconViewHolder.itemView.getPaddingLeft(), largePadding, iconViewHolder.itemView.getPaddingRight(), smallPadding);
            } else {
                iconViewHolder.itemView.setPadding(iconViewHolder.itemView.getPaddingLeft(), smallPadding, iconViewHolder.itemView.getPaddingRight(), largePadding);
            }
        }
        Context context = sidebarToolsHolder.context;
        boolean editMode = SidebarToolsHolder.editMode;
        // In edit mode empty slots show the empty drawable, otherwise they reuse the add drawable;
        // mutate() keeps tint changes on this copy from reaching other users of the same resource.
        int placeholderRes = editMode ? R.drawable.favorite_app_empty : R.drawable.favorite_app_add;
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), placeholderRes, null).mutate();
        // Clears padding left over from a recycled placeholder cell; only the add, placeholder and
        // unresolved branches put it back.
        iconViewHolder.iconView.setPadding(0, 0, 0, 0);
        if (favoriteItem.isAddButton) {
            // The add button always uses the add drawable, whatever the edit mode.
            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.favorite_app_add, null).mutate();
            iconViewHolder.iconView.setPadding(sidebarToolsHolder.padding, sidebarToolsHolder.padding, sidebarToolsHolder.padding, sidebarToolsHolder.padding);
            iconViewHolder.iconView.setImageDrawable(drawable);
        } else if (favoriteItem.isPlaceholder) {
            iconViewHolder.iconView.setPadding(sidebarToolsHolder.padding, sidebarToolsHolder.padding, sidebarToolsHolder.padding, sidebarToolsHolder.padding);
            iconViewHolder.iconView.setImageDrawable(drawable);
            // Placeholders are tinted by slot only outside edit mode; in edit mode they keep the
            // plain empty drawable.
            if (!SidebarToolsHolder.editMode) {
                iconViewHolder.iconView.setColorFilter(sidebarToolsHolder.colors[position]);
            }
        } else {
            FastBitmapDrawable fastBitmapDrawable = favoriteItem.icon;
            if (fastBitmapDrawable != null) {
                iconViewHolder.iconView.setImageDrawable(fastBitmapDrawable);
            } else {
                boolean found = false;
                ArrayList allApps = sidebarToolsHolder.allApps;
                // When the application supplies no app list, the scan is skipped and the app is
                // drawn as a placeholder.
                if (allApps != null) {
                    for (int index = 0; index < allApps.size(); index++) {
                        AppEntry appEntry = (AppEntry) allApps.get(index);
                        // Linear scan by component: the first match with a non-null icon wins, and
                        // its icon and intent are stored on the item so later binds of the same
                        // item take the cached path above.
                        if (favoriteItem.component.equals(appEntry.componentName) && appEntry.icon != null) {
                            favoriteItem.icon = appEntry.icon;
                            favoriteItem.intent = appEntry.intent;
                            iconViewHolder.iconView.setImageDrawable(appEntry.icon);
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    iconViewHolder.iconView.setPadding(sidebarToolsHolder.padding, sidebarToolsHolder.padding, sidebarToolsHolder.padding, sidebarToolsHolder.padding);
                    iconViewHolder.iconView.setImageDrawable(drawable);
                    // The modulo wraps the slot index into the color table, e.g. position 12 with
                    // ten colors uses colors[2].
                    iconViewHolder.iconView.setColorFilter(sidebarToolsHolder.colors[position % sidebarToolsHolder.colors.length]);
                }
            }
        }
        // A new listener carrying this adapter and the bound item is attached on every bind, so a
        // recycled view never keeps the previous item's listener.
        iconViewHolder.iconView.setOnClickListener(new ToolsClickListener(2, this, favoriteItem));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.owner.context);
        // Inflating against the parent without attaching lets the cell get the parent's layout
        // params while RecyclerView adds it itself.
        View view = layoutInflater.inflate(R.layout.favorites_item, viewGroup, false);
        IconViewHolder iconViewHolder = new IconViewHolder(view);
        return iconViewHolder;
    }
}
