/*
 * Shows a quick-action popup for a search-tip app on long-press. It vibrates for 50 ms and anchors
 * the popup at the row's on-screen bounds. It offers positioning or send depending on the
 * adapter's editable flag, plus info and uninstall. Unlike the recent-apps listener, it shows the
 * popup without checking the entry's intent.
 */
package launcher.search;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.welrovan.plauncher.R;

import launcher.model.AppEntry;
import launcher.popup.QuickActionPopup;

public final class SearchTipsLongClickListener implements View.OnLongClickListener {
  public final SearchTipsAdapter adapter;
  public final SearchTipsViewHolder holder;
  public final int position;

  public SearchTipsLongClickListener(SearchTipsAdapter adapter, SearchTipsViewHolder holder, int position) {
    this.adapter = adapter;
    this.holder = holder;
    this.position = position;
  }

  @Override
  public final boolean onLongClick(View v) {
    adapter.vibrator.vibrate(50L);
    Context context = adapter.context;
    final View itemView = holder.itemView;
    // The entry is read at the position captured when the row was bound.
    AppEntry appEntry = (AppEntry) adapter.entries.get(position);
    final Rect rect = adapter.tmpRect;
    itemView.getGlobalVisibleRect(rect);
    // The new popup replaces any previous one stored on the adapter.
    adapter.popupMenu = new QuickActionPopup(context, rect, itemView, new com.android.billingclient.api.c_2(adapter, appEntry, context));
    if (adapter.editable) {
      adapter.popupMenu.addAction(103, R.drawable.quick_action_pop_positioning, R.string.quick_action_positioning);
    }
    else {
      adapter.popupMenu.addAction(100, R.drawable.quick_action_pop_sendtodesktop, R.string.quick_action_send);
    }
    adapter.popupMenu.addAction(101, R.drawable.quick_action_pop_info, R.string.quick_action_info);
    adapter.popupMenu.addAction(102, R.drawable.quick_action_uninstall, R.string.quick_action_uninstall);
    adapter.popupMenu.show();
    // Returns true so the long press is consumed.
    return true;
  }
}
