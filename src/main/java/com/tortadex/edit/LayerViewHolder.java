/*
 * Caches the icon and delete button of one layer row; LayerAdapter attaches their click listeners
 * on each bind.
 */
package com.tortadex.edit;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

final public class LayerViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final ImageView deleteButton;

    public LayerViewHolder(View view) {
        super(view);
        icon = (ImageView) view.findViewById(R.id.iv);
        deleteButton = (ImageView) view.findViewById(R.id.delete);
    }
}
