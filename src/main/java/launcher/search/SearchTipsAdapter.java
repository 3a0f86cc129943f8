/*
 * Shows suggested apps as icon buttons with titles in a RecyclerView. Taps on each icon go to
 * ActionClickListener. Long-press popups are attached only when the package name contains "model"
 * or editable is true. SearchTipsLongClickListener reads vibrator, tmpRect, editable and entries
 * from this adapter and stores the popup it builds back in popupMenu.
 */
package launcher.search;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.ActionClickListener;

import java.util.ArrayList;

import launcher.model.AppEntry;
import launcher.popup.QuickActionPopup;

public final class SearchTipsAdapter extends RecyclerView.Adapter {
  public QuickActionPopup popupMenu;
  public final Context context;
  /**
   * Set from the constructor's last argument, and makes the popup offer positioning instead of
   * send.
   */
  public boolean editable;
  /**
   * Must not be null, because getItemCount calls size on it directly.
   */
  public final ArrayList entries;
  public final Rect tmpRect;
  public final Vibrator vibrator;

  public SearchTipsAdapter(Context context, ArrayList arrayList, boolean z) {
    this.editable = false;
    this.tmpRect = new Rect();
    this.entries = arrayList;
    this.context = context;
    // The vibrator service is fetched once for long-press feedback.
    this.vibrator = (Vibrator) this.context.getSystemService("vibrator");
    this.editable = z;
  }

  @Override
  public final int getItemCount() {
    return this.entries.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    SearchTipsViewHolder searchTipsViewHolder = (SearchTipsViewHolder) holder;
    searchTipsViewHolder.iconButton.setImageDrawable(((AppEntry) this.entries.get(position)).icon);
    searchTipsViewHolder.titleView.setText(((AppEntry) entries.get(position)).title);
    // Listeners are attached to the icon button, not the whole row.
    searchTipsViewHolder.iconButton.setOnClickListener(new ActionClickListener(4, this, searchTipsViewHolder));
    if (this.context.getPackageName().contains("model") || this.editable) {
      searchTipsViewHolder.iconButton.setOnLongClickListener(new SearchTipsLongClickListener(this, searchTipsViewHolder, position));
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new SearchTipsViewHolder(LayoutInflater.from(this.context).inflate(R.layout.search_tips_apps_item, parent, false));
  }
}
