/*
 * Binds recent apps to icon-and-title rows in a RecyclerView. Every row opens its app on tap.
 * Long-press actions are attached only when the package name contains "model" or editable is true.
 * RecentAppLongClickListener reads vibrator, tmpRect, editable and entries from this adapter and
 * stores its popup back in popupMenu.
 */
package launcher.search;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;

import launcher.model.AppEntry;
import launcher.popup.QuickActionPopup;

public final class RecentAppsAdapter extends RecyclerView.Adapter {
  public QuickActionPopup popupMenu;
  public final Context context;
  /**
   * Set by the constructor's last argument, and picks which send-to-desktop action id the popup
   * uses.
   */
  public boolean editable;
  /**
   * May be null, in which case the list shows no rows.
   */
  public final List entries;
  public final Rect tmpRect;
  public final Vibrator vibrator;

  public RecentAppsAdapter(Context context, ArrayList entries, boolean z) {
    this.editable = false;
    this.tmpRect = new Rect();
    this.context = context;
    this.entries = entries;
    // Fetches the vibrator service once, for the long-press feedback.
    this.vibrator = (Vibrator) this.context.getSystemService("vibrator");
    this.editable = z;
  }

  @Override
  public final int getItemCount() {
    List list = this.entries;
    return list == null ? 0 : list.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    RecentAppViewHolder recentAppViewHolder = (RecentAppViewHolder) holder;
    AppEntry appEntry = (AppEntry) entries.get(position);
    recentAppViewHolder.iconView.setImageDrawable(appEntry.icon);
    recentAppViewHolder.titleView.setText(appEntry.title);
    // A fresh click listener is made on each bind, so a recycled row always launches the entry it
    // now shows.
    recentAppViewHolder.itemView.setOnClickListener(new RecentAppClickListener(this, appEntry));
    if (this.context.getPackageName().contains("model") || this.editable) {
      // The listener keeps this position. The entry is looked up again when the long press
      // happens.
      recentAppViewHolder.itemView.setOnLongClickListener(new RecentAppLongClickListener(this, position, recentAppViewHolder));
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new RecentAppViewHolder(LayoutInflater.from(this.context).inflate(R.layout.recent_apps_item, parent, false));
  }
}
