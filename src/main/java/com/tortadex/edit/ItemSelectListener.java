/*
 * Row click handler that moves the shared sheet's selection to this row's effect and config item.
 * It redraws the previously selected row and records the new position, then rebuilds the config
 * views for the new item.
 */
package com.tortadex.edit;

import android.view.View;

import com.tortadex.BaseConfigItem;

import jalraro.view.EffectHandleView;

public final class ItemSelectListener implements View.OnClickListener {

    public final LayerAdapter adapter;
    public final EffectHandleView entry;
    public final BaseConfigItem config;
    public final LayerViewHolder holder;

    public ItemSelectListener(LayerAdapter adapter, EffectHandleView entry, BaseConfigItem config, LayerViewHolder holder) {
        this.adapter = adapter;
        this.entry = entry;
        this.config = config;
        this.holder = holder;
    }

    public void onClick(View view) {
        // Requires an effect to be already selected; a null selectedEffect throws here.
        this.adapter.sheet.selectedEffect.selected = false;
        this.adapter.sheet.selectedEffect = this.entry;
        this.adapter.sheet.selectedEffect.selected = true;
        this.adapter.sheet.selectedItem = this.config;
        this.holder.itemView.setSelected(true);
        int selectedPosition = this.adapter.selectedPosition;
        // A negative position means no earlier row to redraw; otherwise the old row is rebound so
        // it can drop its selected look.
        if (selectedPosition >= 0) {
            this.adapter.notifyItemChanged(selectedPosition);
        }
        // The stored position lets the next click refresh this row.
        this.adapter.selectedPosition = this.holder.getBindingAdapterPosition();
        this.adapter.sheet.setupConfigViews();
    }
}
