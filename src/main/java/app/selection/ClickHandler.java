/*
 * One click listener shared by several lists, with mode deciding how the untyped target, item and
 * extra fields are cast and used. Mode 0 adds or removes a component key in the chooser's
 * selected-key set and then redraws the row. Modes 1 and 2 toggle an app item's selected flag,
 * capped by the activity's maximum, and then update the check image and title. Any other mode
 * flips a category string item and redraws it. The objects passed in must match the types the
 * chosen mode casts to, or the click throws ClassCastException.
 */
package app.selection;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import adapter.SelectAppsAdapter;
import adapter.SelectAppsViewHolder;
import appinfo.AppInfoItem;
import category.CategoryAdapter;
import category.StringItem;
import category.StringItemViewHolder;

import com.welrovan.plauncher.R;
import com.welrovan.select.activities.SelectAppsActivity;
import com.midelor.compat.ComponentKey;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object item;
    public final Object extra;

    public ClickHandler(Object target, int mode, Object item, Object extra) {
        this.mode = mode;
        this.target = target;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // mode tells which list the clicked row belongs to
        switch (mode) {
            case 0: { // AppListAdapter.onBindViewHolder
                AppListAdapter adapter = (AppListAdapter) target;
                AppViewHolder holder = (AppViewHolder) item;
                ComponentKey key = (ComponentKey) extra;

                // The checkbox still shows the state before the click, so checked means the user
                // is deselecting.
                boolean checked = holder.binding.checkBox.isChecked();
                if (checked) {
                    adapter.activity.selectedKeys.remove(key);
                } else {
                    // The limit applies only when adding. With maxSelectCount 5 and 5 keys held, a
                    // sixth add shows the toast and returns before the row is redrawn.
                    if (adapter.activity.selectedKeys.size() >= adapter.activity.maxSelectCount) {
                        Toast.makeText(adapter.activity,
                                adapter.activity.getResources().getString(R.string.lib_select_app_limit,
                                        adapter.activity.selectedKeys.size()), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The contains guard keeps the same key from being added twice.
                    if (!adapter.activity.selectedKeys.contains(key)) {
                        adapter.activity.selectedKeys.add(key);
                    }
                }
                // The checkbox itself is not touched here; onBindViewHolder redraws it from the
                // updated set.
                adapter.notifyItemChanged(holder.getAdapterPosition());
                break;
            }
            case 1: {
                SelectAppsActivity activity = (SelectAppsActivity) target;
                AppInfoItem appItem = (AppInfoItem) item;
                ImageView checkView = (ImageView) extra;

                if (!appItem.selected) {
                    // Selected items are counted across the whole shared static allApps list.
                    int count = 0;
                    if (SelectAppsActivity.allApps != null) {
                        for (int i = 0; i < SelectAppsActivity.allApps.size(); i++) {
                            if (((AppInfoItem) SelectAppsActivity.allApps.get(i)).selected) count++;
                        }
                    }
                    // Example: with maxSelectCount 3 and 3 items already selected, selecting a
                    // fourth shows the toast and leaves the item unchanged; deselecting skips this
                    // check.
                    if (count >= activity.maxSelectCount) {
                        Toast.makeText(activity, "Over max limit", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                boolean newState = !appItem.selected;
                appItem.selected = newState;
                // Both the view's selected state and its image are set, so either can be read back
                // as the current choice.
                checkView.setSelected(newState);
                checkView.setImageResource(newState ? R.drawable.app_check : R.drawable.app_uncheck);
                if (activity.titleHandler != null) {
                    activity.titleHandler.updateTitle();
                }
                break;
            }
            case 2: {
                SelectAppsAdapter album = (SelectAppsAdapter) target;
                AppInfoItem appItem = (AppInfoItem) item;
                SelectAppsViewHolder itemHolder = (SelectAppsViewHolder) extra;

                if (!appItem.selected) {
                    // The limit is checked only when the adapter has a title handler, because the
                    // maximum is read from the activity that handler wraps; without a handler,
                    // selection has no cap.
                    MultiHandler mh = album.titleHandler;
                    if (mh != null) {
                        int count = 0;
                        if (SelectAppsActivity.allApps != null) {
                            for (int i = 0; i < SelectAppsActivity.allApps.size(); i++) {
                                if (((AppInfoItem) SelectAppsActivity.allApps.get(i)).selected) count++;
                            }
                        }
                        // In this mode the handler's delegate must be a SelectAppsActivity.
                        SelectAppsActivity activityRef = (SelectAppsActivity) mh.delegate;
                        if (count >= activityRef.maxSelectCount) {
                            Toast.makeText(view.getContext(), "Over max limit", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                boolean newState = !appItem.selected;
                appItem.selected = newState;
                int resId = newState ? R.drawable.app_check : R.drawable.app_uncheck;
                itemHolder.checkView.setImageResource(resId);
                MultiHandler mh = album.titleHandler;
                if (mh != null) {
                    mh.updateTitle();
                }
                break;
            }
            default: {
                StringItem stringItem = (StringItem) item;
                StringItemViewHolder holder = (StringItemViewHolder) extra;
                // The flag is flipped before the redraw, so the row bound at this position shows
                // the new state.
                stringItem.checked = !stringItem.checked;
                int position = holder.getAdapterPosition();
                CategoryAdapter adapter = (CategoryAdapter) target;
                adapter.notifyItemChanged(position);
                break;
            }
        }
    }
}
