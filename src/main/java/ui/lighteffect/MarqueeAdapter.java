/*
 * Lists marquee presets with an icon, a title and a check mark on the one whose instanceName
 * equals selectedId. A tap reads the row's position tag, marks that preset and redraws the list.
 * It then copies the preset's colors, border type, border width and cycle time into the setting
 * activity and pushes them to its seek bars, light effect and border-type list.
 */
package ui.lighteffect;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.core.DecoderPool;

import com.welrovan.plauncher.R;
import com.tortadex.rgbLight.RGBLightItem;
import com.tortadex.rgbLight.RGBLightSettingActivity;

import java.util.ArrayList;

public final class MarqueeAdapter
        extends RecyclerView.Adapter
        implements View.OnClickListener {

    public final ArrayList items;
    public DecoderPool listener;
    public String selectedId;

    public MarqueeAdapter(String selectedId, ArrayList items) {
        this.items = items;
        this.selectedId = selectedId;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MarqueeViewHolder mHolder = (MarqueeViewHolder) holder;
        mHolder.itemContainer.setTag(position);

        int image = ((RGBLightItem) items.get(position)).iconRes;
        mHolder.thumbnail.setImageResource(image);

        int label = ((RGBLightItem) items.get(position)).titleRes;
        mHolder.titleText.setText(label);

        // TextUtils.equals treats two nulls as equal, so a null selectedId checks any preset whose
        // instanceName is also null.
        boolean selected =
                TextUtils.equals(selectedId, ((RGBLightItem) items.get(position)).instanceName);
        mHolder.checkMark.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.item) {
            int tag = ((int) view.getTag());
            String id = ((RGBLightItem) items.get(tag)).instanceName;
            selectedId = id;
            notifyDataSetChanged();
            if (listener != null) {
                RGBLightSettingActivity activity = (RGBLightSettingActivity) listener.source;
                // Reads the activity's own presetItems at the same index, so that list must be in
                // the same order as items.
                RGBLightItem item = (RGBLightItem) activity.presetItems.get(tag);
                activity.selectedId = item.instanceName;
                activity.colors = item.colors;
                activity.borderType = item.borderType;
                activity.borderWidth = item.borderWidth;
                activity.duration = item.cycleTime;
                // updateViews runs with the new values before the effect and the bars below are
                // updated.
                activity.updateViews();
                activity.effectView.getRgbLightEffect().setColors(activity.colors);
                ProgressBar speedBar = activity.speedBar;
                int duration = activity.duration;
                // map the duration to the speed bar position
                speedBar.setProgress(duration == 0 ? 0 : duration <= 9000 ? 100 - duration / 100 : 50);
                activity.widthBar.setProgress(activity.borderWidth);
                activity.effectView.getRgbLightEffect().setBorder(item.borderWidth, activity.borderType);
                BorderTypeAdapter borderTypeAdapter = activity.borderTypeAdapter;
                // Moves the border-type list's check mark to the preset's border type.
                borderTypeAdapter.selectedValue = activity.borderType;
                borderTypeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.libe_marquee_prest_item, null);
        return new MarqueeViewHolder(this, itemView);
    }
}
