/*
 * Caches the icon, selection mark, title and clickable container of one effect row; the
 * container's taps go to the owning adapter.
 */
package com.tortadex.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

final public class EffectItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final ImageView selectIcon;
    public final TextView titleView;
    public final View itemContainer;

    public EffectItemViewHolder(EffectItemAdapter adapter, View view) {
        super(view);
        icon = (ImageView) view.findViewById(R.id.iv_item);
        selectIcon = (ImageView) view.findViewById(R.id.iv_select);
        titleView = (TextView) view.findViewById(R.id.tv_item);
        itemContainer = view.findViewById(R.id.fl_item);
        // The adapter finds the tapped item through the position tag set on this container at bind
        // time.
        itemContainer.setOnClickListener(adapter);
    }
}
