/*
 * Holds the switch of one config row. The row registers itself as its own click target, but its
 * click handler does nothing, so a tap outside the switch changes nothing.
 */
package app.sidebar;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

public final class SwitchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
   public final SwitchCompat switchView;

   public SwitchViewHolder(View view) {
      super(view);
      view.setOnClickListener(this);
      this.switchView = (SwitchCompat)view.findViewById(R.id.item_sign);
   }

   @Override
   public final void onClick(View view) {
   }
}
