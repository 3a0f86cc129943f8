/*
 * Keeps the icon ImageView of one favorites cell, found once when the holder is created so each
 * bind reuses it.
 */
package app.sidebar2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

public final class IconViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;

    public IconViewHolder(View itemView) {
        super(itemView);
        this.iconView = itemView.findViewById(R.id.iv);
    }
}
