/*
 * Holds the icon and title views of one top-site row, looked up once from top_sites_item.
 */
package launcher.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

public final class TopSitesViewHolder extends RecyclerView.ViewHolder {
  public final ImageView iconView;
  public final TextView titleView;

  public TopSitesViewHolder(View view) {
    super(view);
    iconView = view.findViewById(R.id.top_sites_icon);
    titleView = view.findViewById(R.id.top_sites_title);
  }
}
