/*
 * Shows top sites as rows with an icon and a title in a RecyclerView. Titles are capitalized, and
 * Glide loads each icon with a placeholder while it arrives. Rows get a click listener only if
 * itemClickListener is set before they are bound.
 */
package launcher.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

import app.sidebar.ToolClickListener;

import java.util.List;

import app.core.DecoderPool;
import site.SiteIcon;

public final class TopSitesAdapter extends RecyclerView.Adapter {
  public final Context context;
  public DecoderPool itemClickListener;
  /**
   * Not final, so the list can be replaced. getItemCount reads its size directly and throws if it
   * is null.
   */
  public List sites;

  public TopSitesAdapter(Context context, List list) {
    this.context = context;
    this.sites = list;
  }

  @Override
  public final int getItemCount() {
    return this.sites.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    TopSitesViewHolder topSitesViewHolder = (TopSitesViewHolder) holder;
    // A null name throws at the equals call below, which is outside the try block.
    String str = ((SiteIcon) this.sites.get(position)).name;
    // This one name is fully upper-cased. Others get only their first letter raised, for example
    // "news" becomes "News".
    if (str.equals("cnn")) {
      str = str.toUpperCase();
    }
    else {
      try {
        // An empty name makes substring throw. The exception is caught and the empty title is
        // shown unchanged.
        str = str.substring(0, 1).toUpperCase() + str.substring(1);
      }
      catch (Exception ignored) {
      }
    }
    topSitesViewHolder.titleView.setText(str);
    // Shows top_sites_bg until the icon loads, then center-crops the icon to fill the view.
    com.bumptech.glide.Glide.with(this.context).load(((SiteIcon) this.sites.get(position)).icon).placeholder(R.drawable.top_sites_bg).centerCrop().into(topSitesViewHolder.iconView);
    if (this.itemClickListener != null) {
      topSitesViewHolder.itemView.setOnClickListener(new ToolClickListener(3, this, topSitesViewHolder));
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new TopSitesViewHolder(LayoutInflater.from(this.context).inflate(R.layout.top_sites_item, parent, false));
  }
}
