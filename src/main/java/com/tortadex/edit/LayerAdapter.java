/*
 * Shows one row per entry in the sheet's layerInfos, paired by position with the sheet's effects.
 * The row whose effect's selected item is the sheet's selectedItem is marked selected, and its
 * position is recorded.
 */
package com.tortadex.edit;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;
import com.tortadex.BaseConfigItem;
import jalraro.view.EffectHandleView;
import jalraro.view.EffectLayer;

public final class LayerAdapter extends RecyclerView.Adapter {
    public final EffectConfigSheet sheet;
    /**
     * Stays -1 until a bind finds the selected item, and is not reset when a later bind finds no
     * match.
     */
    public int selectedPosition = -1;

    public LayerAdapter(EffectConfigSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LayerViewHolder viewHolder = (LayerViewHolder) holder;
        EffectConfigSheet sheet = this.sheet;
        EffectLayer info = (EffectLayer) sheet.layerInfos.get(position);
        EffectHandleView effect = (EffectHandleView) sheet.effects.get(position);
        BaseConfigItem item = effect.selectedItem;
        if (item == sheet.selectedItem) {
            selectedPosition = viewHolder.getBindingAdapterPosition();
        }
        viewHolder.itemView.setSelected(item == sheet.selectedItem);
        // Fresh listeners are made on every bind, holding this row's effect, item, layer and
        // holder.
        viewHolder.icon.setOnClickListener(new ItemSelectListener(this, effect, item, viewHolder));
        viewHolder.deleteButton.setOnClickListener(new ItemRemoveListener(this, item, effect, info, viewHolder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LayerViewHolder(LayoutInflater.from(this.sheet.getContext()).inflate(R.layout.base_bottom_cfg_layer_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.sheet.layerInfos.size();
    }
}
