/*
 * Binds JalraRoItem effects for one tab into item views and handles their taps itself. Each holder
 * registers this adapter as the click listener for its container, and the container's tag holds
 * the bound position. onClick uses that tag to find the item. A tap passes through the container's
 * listener, which is cast to EffectContainerView. Light, particle and cradle items open a settings
 * screen, passing the matching item already in effectItems. Any other item is applied to the tab
 * directly and becomes the selected one.
 */
package com.tortadex.edit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;
import com.tortadex.JalraRoItem;
import com.tortadex.PictureEffectSettingActivity;
import com.tortadex.newtoncradle.NewtonCradleItem;
import com.tortadex.particle.PictureParticleItem;
import com.tortadex.rgbLight.BreathLightItem;
import com.tortadex.rgbLight.BreathLightSettingActivity;
import com.tortadex.rgbLight.RGBLightItem;
import com.tortadex.rgbLight.RGBLightSettingActivity;

import java.util.ArrayList;

/**
 * Lists the effects of one tab; selectedName marks the applied effect, and a null key shows no item
 * as selected.
 */
final public class EffectItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Every element is cast to JalraRoItem on bind and on click.
     */
    public final ArrayList items;
    public final JalraRoContainerView container;
    /**
     * Copied into the controller's currentIndex on every handled tap.
     */
    public final int tabIndex;
    public String selectedName;

    public EffectItemAdapter(JalraRoContainerView container, ArrayList arrayList, int i) {
        this.container = container;
        this.items = arrayList;
        this.tabIndex = i;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EffectItemViewHolder viewHolder = (EffectItemViewHolder) holder;
        viewHolder.icon.setImageResource(((JalraRoItem) items.get(position)).iconRes);
        // A titleRes of -1 means no title; the text is cleared so a recycled holder does not keep
        // an old title.
        if (((JalraRoItem) items.get(position)).titleRes != -1) {
            viewHolder.titleView.setText(((JalraRoItem) items.get(position)).titleRes);
        } else {
            viewHolder.titleView.setText("");
        }
        // The check mark is recomputed on every bind, so recycled holders show the current
        // selection.
        boolean isSelected = TextUtils.equals(selectedName, ((JalraRoItem) items.get(position)).getName());
        viewHolder.selectIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        // The position stored in the tag is read back by onClick to find the tapped item.
        viewHolder.itemContainer.setTag(position);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fl_item) {
            JalraRoItem item = (JalraRoItem) items.get(((Integer) view.getTag()));
            Particle controller = container.listener;
            // With no listener on the container, a tap does nothing. currentIndex is set first, so
            // every branch below sees this tab's index.
            if (controller != null) {
                EffectContainerView impl = (EffectContainerView) controller;
                impl.currentIndex = (tabIndex);
                JalraRoItem itemType = null;
                if (item instanceof RGBLightItem) {
                    // Takes the first RGBLightItem in effectItems, whatever its instance name. If
                    // none exists, the extra is null but the activity still starts.
                    for (JalraRoItem currentItem : (ArrayList<JalraRoItem>) impl.effectItems) {
                        if (currentItem instanceof RGBLightItem) {
                            itemType = (RGBLightItem) currentItem;
                            break;
                        }
                    }
                    Context context = impl.getContext();
                    int i = RGBLightSettingActivity.sState;
                    Intent intent = new Intent(context, RGBLightSettingActivity.class);
                    intent.putExtra("extra_rgb_light_item", itemType);
                    context.startActivity(intent);
                    return;
                } else if (item instanceof BreathLightItem) {
                    for (JalraRoItem currentItem : (ArrayList<JalraRoItem>) impl.effectItems) {
                        if (currentItem instanceof BreathLightItem) {
                            itemType = (BreathLightItem) currentItem;
                            break;
                        }
                    }
                    Context context = impl.getContext();
                    int i = BreathLightSettingActivity.sState;
                    Intent intent = new Intent(context, BreathLightSettingActivity.class);
                    intent.putExtra("extra_rgb_light_item", itemType);
                    context.startActivity(intent);
                    return;
                } else if (item instanceof PictureParticleItem) {
                    for (JalraRoItem currentItem : (ArrayList<JalraRoItem>) impl.effectItems) {
                        // Particle items must match both type and instanceName. The instance name
                        // also goes into the intent as the effect name.
                        if (currentItem instanceof PictureParticleItem && TextUtils.equals(item.instanceName, currentItem.instanceName)) {
                            itemType = (PictureParticleItem) currentItem;
                            break;
                        }
                    }
                    Context context = impl.getContext();
                    String pkg = item.instanceName;
                    ArrayList arrayList = PictureEffectSettingActivity.sEffectList;
                    Intent intent = new Intent(context, PictureEffectSettingActivity.class);
                    intent.putExtra("extra_picture_effect_name", pkg);
                    intent.putExtra("extra_rgb_light_item", itemType);
                    context.startActivity(intent);
                    return;
                } else if (item instanceof NewtonCradleItem) {
                    for (JalraRoItem currentItem : (ArrayList<JalraRoItem>) impl.effectItems) {
                        if (currentItem instanceof NewtonCradleItem && TextUtils.equals(item.instanceName, currentItem.instanceName)) {
                            itemType = (NewtonCradleItem) currentItem;
                            break;
                        }
                    }
                    Context context = impl.getContext();
                    String pkg = item.instanceName;
                    ArrayList arrayList = PictureEffectSettingActivity.sEffectList;
                    Intent intent = new Intent(context, PictureEffectSettingActivity.class);
                    intent.putExtra("extra_picture_effect_name", pkg);
                    intent.putExtra("extra_rgb_light_item", itemType);
                    context.startActivity(intent);
                    return;
                } else {
                    // Any other type is applied directly. The full refresh clears the check mark
                    // from the item selected before.
                    impl.applyEffect(item, (tabIndex));
                    selectedName = item.getName();
                    notifyDataSetChanged();
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.libe_live_particle_item_vertical, parent, false);
        return new EffectItemViewHolder(this, itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
