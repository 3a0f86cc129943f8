/*
 * Holds the icon, title, check mark and clickable container of one marquee preset row. The
 * container's clicks go to the adapter, which finds the preset from the position tag set at bind
 * time.
 */
package ui.lighteffect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

public final class MarqueeViewHolder
        extends RecyclerView.ViewHolder {

    public final ImageView checkMark;
    public final View itemContainer;
    public final ImageView thumbnail;
    public final TextView titleText;

    public MarqueeViewHolder(MarqueeAdapter adapter, View itemView) {
        super(itemView);
        checkMark = itemView.findViewById(R.id.iv_select);
        thumbnail = itemView.findViewById(R.id.iv_item);
        itemContainer = itemView.findViewById(R.id.item);
        titleText = itemView.findViewById(R.id.tv_item);
        itemContainer.setOnClickListener(adapter);
    }

}
