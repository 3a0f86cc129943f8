/*
 * Lists border types as thumbnails and shows a check mark on each item whose colorValue equals
 * selectedValue. Binding tags each row's click area with its position. onClick reads that tag
 * back, updates selectedValue, pushes the choice into the setting activity's light effect and
 * redraws the list.
 */
package ui.lighteffect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.wrapper.TypedDelegate;

import com.welrovan.plauncher.R;
import com.tortadex.rgbLight.RGBLightSettingActivity;

import java.util.ArrayList;

public final class BorderTypeAdapter
        extends RecyclerView.Adapter
        implements View.OnClickListener {

    public final ArrayList items;
    public int selectedValue;
    public TypedDelegate selectListener;

    public BorderTypeAdapter(int value, ArrayList items) {
        this.selectedValue = value;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BorderTypeHolder tHolder = (BorderTypeHolder) holder;
        tHolder.itemArea.setTag(position);
        int imageResId = ((ColorItem) items.get(position)).imageResId;
        tHolder.thumbnail.setImageResource(imageResId);
        // Items that share a colorValue all show the check mark.
        tHolder.checkMark.setVisibility(
                selectedValue == ((ColorItem) items.get(position)).colorValue
                        ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.fl_item) {
            // The tag is the Integer position set in onBindViewHolder.
            int position = ((int) view.getTag());
            int value = ((ColorItem) items.get(position)).colorValue;
            selectedValue = value;
            if (selectListener != null) {
                // The listener's target must be an RGBLightSettingActivity; any other type throws
                // ClassCastException.
                RGBLightSettingActivity activity = (RGBLightSettingActivity) selectListener.target;
                activity.borderType = value;
                activity.effectView.getRgbLightEffect().setBorder(activity.borderWidth, activity.borderType);
            }
            // Rebinds every row, so the previously checked row hides its mark.
            notifyDataSetChanged();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.libe_rgb_border_type_item, null, false);
        return new BorderTypeHolder(this, itemView);
    }
}
