/*
 * Holds the icon button and title of one search-tip item, looked up once from
 * search_tips_apps_item.
 */
package launcher.search;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

public final class SearchTipsViewHolder extends RecyclerView.ViewHolder {
  public final TextView titleView;
  public final ImageButton iconButton;

  public SearchTipsViewHolder(View view) {
    super(view);
    iconButton = (ImageButton) view.findViewById(R.id.icon);
    titleView = (TextView) view.findViewById(R.id.title);
  }
}
