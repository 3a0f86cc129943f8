/*
 * Binds the activity's app list into checkbox rows. Each row shows an app's title and icon, and is
 * checked when its component-and-user key is in the activity's selected-key set. Each row also
 * gets a mode-0 ClickHandler that edits that set and redraws the row. The adapter holds no data of
 * its own: it reads the item count and row contents from the activity on every call.
 */
package app.selection;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import appinfo.AppInfoItem;
import app.icons.UserHandleCompat;
import databinding.AppListItemBinding;

import com.welrovan.plauncher.R;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.midelor.compat.ComponentKey;

public final class AppListAdapter extends RecyclerView.Adapter {
    public final ChoseAppsActivity activity;

    public AppListAdapter(ChoseAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.lib_applist_item_layout, parent, false);
        return new AppViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder appHolder = (AppViewHolder) holder;
        // The check state is rebuilt from the key set on every bind, so a recycled holder never
        // carries the check mark of the row it showed before.
        AppInfoItem app = (AppInfoItem) activity.appList.get(position);
        appHolder.binding.title.setText(app.title);
        appHolder.binding.icon.setImageBitmap(app.icon);
        // The key pairs the component with its user, so the same app under two users counts as two
        // separate selections.
        ComponentKey key = new ComponentKey(app.componentName, UserHandleCompat.of(app.user));
        boolean selected = activity.selectedKeys.contains(key);
        appHolder.binding.checkBox.setChecked(selected);

        appHolder.itemView.setOnClickListener(new ClickHandler(
                this, 0, appHolder, key));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before the apps have loaded.
        return activity.appList != null ? activity.appList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id belongs to a slot in the list, not to an app.
        return position;
    }
}
