/*
 * Lists sidebar options as switch rows backed by the private "sidebar_pref" preferences file. Each
 * row takes its label from the items list and its state from a boolean key chosen by row position.
 * Toggling a switch saves it through PrefSwitchListener.
 */
package app.sidebar;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

import java.util.ArrayList;

public final class SidebarConfigAdapter extends RecyclerView.Adapter {
   /**
    * Read only while binding, so a change shows only after the rows are rebound.
    */
   public boolean enabled = true;
   public final ArrayList items;
   public final SharedPreferences prefs;

   public SidebarConfigAdapter(ArrayList items, RecyclerView view) {
      this.items = items;
      this.prefs = view.getContext().getSharedPreferences("sidebar_pref", Context.MODE_PRIVATE);
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      SwitchViewHolder holder = (SwitchViewHolder)viewHolder;
      // each row position maps to its own preference key
      String key;
      // Rows 0 to 3 have fixed keys, and every row from 4 on shares the news key, so extra items
      // would all toggle one preference.
      if (position == 0) {
         key = "showFavorites";
      } else if (position == 1) {
         key = "showMemoryClean";
      } else if (position == 2) {
         key = "showBatteryManage";
      } else if (position == 3) {
         key = "showStorageManage";
      } else {
         key = "load_news";
      }

      holder.switchView.setText((CharSequence)this.items.get(position));
      // A missing key defaults to true, so each option starts switched on.
      boolean checked = this.prefs.getBoolean(key, true);
      SwitchCompat switchView = holder.switchView;
      // The old listener is removed before setChecked so that a recycled holder does not save this
      // row's state under the previous row's key.
      switchView.setOnCheckedChangeListener(null);
      switchView.setChecked(checked);
      switchView.setEnabled(this.enabled);
      switchView.setOnCheckedChangeListener(new PrefSwitchListener(this, key));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Context context = parent.getContext();
      View view = LayoutInflater.from(context).inflate(R.layout.siderbar_configs_item, parent, false);
      return new SwitchViewHolder(view);
   }
}
