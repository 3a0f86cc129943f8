/*
 * Delete-button handler for one layer row. It removes the row's effect view, layer, config item
 * and frame entry from the sheet's parallel collections, notifies the adapter, then rebuilds the
 * config views. Selection is cleared when the last remaining layer is removed. When the removed
 * layer is the selected one, selection moves to the previous row, or to the first row when the
 * removed row was at the top.
 */
package com.tortadex.edit;

import android.view.View;

import com.tortadex.BaseConfigItem;

import jalraro.view.EffectHandleView;
import jalraro.view.EffectLayer;

public final class ItemRemoveListener implements View.OnClickListener {

    public final LayerAdapter adapter;
    public final BaseConfigItem config;
    public final EffectHandleView entry;
    public final EffectLayer group;
    public final LayerViewHolder holder;

    public ItemRemoveListener(LayerAdapter adapter, BaseConfigItem config, EffectHandleView entry, EffectLayer group, LayerViewHolder holder) {
        this.adapter = adapter;
        this.config = config;
        this.entry = entry;
        this.group = group;
        this.holder = holder;
    }

    public void onClick(View view) {
        // The first branch covers removing the only layer or any layer that is not selected; only
        // the selected layer among several needs a new selection.
        if (this.adapter.sheet.layerInfos.size() == 1 || this.config != this.adapter.sheet.selectedItem) {
            if (this.adapter.sheet.layerInfos.size() == 1) {
                EffectConfigSheet sheet = this.adapter.sheet;
                sheet.selectedItem = null;
                sheet.selectedEffect = null;
            }

            this.adapter.sheet.effects.remove(this.entry);
            this.adapter.sheet.layerInfos.remove(this.group);
            this.adapter.sheet.gifs.remove(this.config);

            // The frames removal runs under that list's own monitor, so it cannot interleave with
            // other blocks synchronized on frames.
            synchronized (this.adapter.sheet.frames) {
                this.adapter.sheet.frames.remove(this.group);
            }

            // The holder still has its old adapter position here, because the adapter learns of
            // the removal only through this call.
            this.adapter.notifyItemRemoved(this.holder.getBindingAdapterPosition());
        } else {
            // Computed before removal: deleting row 2 selects row 1, and deleting row 0 selects
            // the new row 0.
            int nextSelectedPosition = Math.max(0, this.holder.getBindingAdapterPosition() - 1);
            this.adapter.sheet.effects.remove(this.entry);
            this.adapter.sheet.layerInfos.remove(this.group);
            this.adapter.sheet.gifs.remove(this.config);

            synchronized (this.adapter.sheet.frames) {
                this.adapter.sheet.frames.remove(this.group);
            }

            this.adapter.notifyItemRemoved(this.holder.getBindingAdapterPosition());
            // Relies on effects being kept in the same order as the adapter rows.
            this.adapter.sheet.selectedItem = ((EffectHandleView) this.adapter.sheet.effects.get(nextSelectedPosition)).selectedItem;
            this.adapter.sheet.selectedEffect = (EffectHandleView) this.adapter.sheet.effects.get(nextSelectedPosition);
        }

        // Runs in both branches, so the config panel shows the new selection or no selection.
        this.adapter.sheet.setupConfigViews();
    }
}
