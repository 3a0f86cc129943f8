/*
 * Holds the icon and title views of one recent-app row, looked up once from recent_apps_item.
 */
package launcher.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

public final class RecentAppViewHolder extends RecyclerView.ViewHolder {
  public final TextView titleView;
  public final ImageView iconView;

  public RecentAppViewHolder(View view) {
    super(view);
    iconView = (ImageView) view.findViewById(R.id.recent_app_icon);
    titleView = (TextView) view.findViewById(R.id.recent_app_title);
  }
}
