package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

import java.util.List;

import app.selection.ClickHandler;
import app.selection.MultiHandler;
import appinfo.AppInfoItem;

/**
 * The apps of SelectAppsActivity as a scrolling grid rather than pages. Each tap toggles the app
 * (ClickHandler mode 2); titleHandler, when set, holds the limit's activity and shows the count.
 */
public final class SelectAppsAdapter extends RecyclerView.Adapter<SelectAppsViewHolder> {
    public final List apps;
    /**
     * Not final, so it can be replaced after the adapter is built.
     */
    public MultiHandler titleHandler;

    public SelectAppsAdapter(List apps, MultiHandler titleHandler) {
        this.apps = apps;
        this.titleHandler = titleHandler;
    }

    @Override
    public SelectAppsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectAppsViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_apps_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectAppsViewHolder holder, int position) {
        // apps must hold only AppInfoItem entries.
        AppInfoItem item = (AppInfoItem) apps.get(position);
        holder.iconView.setImageBitmap(item.icon);
        holder.titleView.setText(item.title);
        // The mark comes from the item, not the holder, so recycled cells show the right state.
        holder.checkView.setImageResource(item.selected ? R.drawable.app_check : R.drawable.app_uncheck);
        // A new handler on every bind ties the tap to this position's item and holder.
        holder.itemView.setOnClickListener(new ClickHandler(this, 2, item, holder));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
