/*
 * Keeps one app cell's icon, title and check-mark views, found by id once when the holder is
 * built, so each bind in SelectAppsAdapter only sets them.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

/**
 * One app cell of SelectAppsAdapter: icon, label and the check mark that ClickHandler flips.
 */
public final class SelectAppsViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView titleView;
    public final ImageView checkView;

    /**
     * The ids must exist in select_apps_item; otherwise the fields stay null and the adapter's
     * bind fails on them.
     */
    public SelectAppsViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.select_apps_item_icon);
        titleView = itemView.findViewById(R.id.select_apps_item_title);
        checkView = itemView.findViewById(R.id.select_apps_item_check);
    }
}
