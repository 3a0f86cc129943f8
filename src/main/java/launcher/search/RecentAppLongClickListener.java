/*
 * Opens a quick-action popup when a recent-app row is long-pressed. It looks up the entry at the
 * position captured when the row was bound. Entries with no intent, no component, or one of two
 * excluded package names get no popup. For the rest, the device vibrates and the popup is anchored
 * at the row's on-screen bounds. The popup offers add to desktop, info and uninstall.
 */
package launcher.search;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.welrovan.plauncher.R;

import launcher.action.RecentAppActionCallback;
import launcher.model.AppEntry;
import launcher.popup.QuickActionPopup;

public final class RecentAppLongClickListener implements View.OnLongClickListener {
  public final RecentAppsAdapter adapter;
  public final int position;
  public final RecentAppViewHolder holder;

  public RecentAppLongClickListener(RecentAppsAdapter adapter, int position, RecentAppViewHolder holder) {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
  }

  @Override
  public final boolean onLongClick(View view) {
    AppEntry appEntry = (AppEntry) this.adapter.entries.get(position);
    if (appEntry != null && appEntry.intent != null) {
      if (appEntry.intent.getComponent() == null) {
        // Every path returns true, which consumes the long press so no normal click follows it.
        return true;
      }
      if ((!appEntry.intent.getComponent().getPackageName().equals("com.welrovan.os.launcher")) && (!appEntry.intent.getComponent().getPackageName().equals("com.welrovan.os14.launcher"))) {
        // Vibrates for 50 ms as touch feedback before the popup appears.
        adapter.vibrator.vibrate(50L);
        Context context = adapter.context;
        View itemView = holder.itemView;
        AppEntry entry = (AppEntry) adapter.entries.get(position);
        // Reuses the adapter's shared Rect, which getGlobalVisibleRect fills with the row's screen
        // bounds.
        Rect rect = adapter.tmpRect;
        itemView.getGlobalVisibleRect(rect);
        // The new popup replaces any earlier one stored on the adapter.
        adapter.popupMenu = new QuickActionPopup(context, rect, itemView, new RecentAppActionCallback(adapter, entry, context));
        // editable picks action id 103 or 100. The icon and label are the same for both, so only
        // the callback can tell them apart.
        if (adapter.editable) {
          adapter.popupMenu.addAction(103, R.drawable.quick_action_pop_sendtodesktop, R.string.quick_action_add_to_desktop);
        }
        else {
          adapter.popupMenu.addAction(100, R.drawable.quick_action_pop_sendtodesktop, R.string.quick_action_add_to_desktop);
        }
        adapter.popupMenu.addAction(101, R.drawable.quick_action_pop_info, R.string.quick_action_info);
        adapter.popupMenu.addAction(102, R.drawable.quick_action_uninstall, R.string.quick_action_uninstall);
        adapter.popupMenu.show();
        return true;
      }
      return true;
    }
    return true;
  }
}
