package app.theme.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.plauncher.R;

import java.util.List;

import app.wallpaper3.ThemeData;

/**
 * The installed icon packs grid of the Mine tab (MineIconPackView): each pack's app icon and
 * label, with the applied one checked. The last entry, which has no package, is the way to find
 * more packs in the store and shows only its label.
 */
public final class ThemeAdapter2 extends BaseAdapter {
    /** Guards the list that the page refills. */
    public static final Object lock = new Object();

    public final Context context;
    /**
     * Held as given, not copied, so the page's later changes to this list show after a notify.
     */
    public final List items;
    /** Hooks of the page; it detaches them before it lets the adapter go. */
    public Object callback;
    public Object listener;

    public ThemeAdapter2(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        // items is final and is never set to null here, so there is no null check as in the online
        // adapters.
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mine_theme_view_item, parent, false);
        }
        ThemeData item = (ThemeData) items.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.mine_theme_pic);
        ((TextView) convertView.findViewById(R.id.mine_theme_name)).setText(item.themeName);
        // Cleared first, so a recycled cell never shows the previous pack's icon. This also covers
        // the store entry and packs that fail to load.
        icon.setImageDrawable(null);
        // A null package marks the last, store entry, which shows its label only.
        if (item.themePackageName != null) {
            try {
                icon.setImageDrawable(context.getPackageManager().getApplicationIcon(item.themePackageName));
            } catch (PackageManager.NameNotFoundException e) {
                // Uninstalled since the list was built; the cell keeps its label only.
            }
        }
        // Set on every bind, since a recycled cell may still carry the check from another pack.
        convertView.findViewById(R.id.ic_mine_apply).setVisibility(item.isApply ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
