/*
 * Holds the views of one border-type row and sends taps on its item area to the adapter, which
 * picks them out by the fl_item id and the position tag set at bind time.
 */
package ui.lighteffect;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

public final class BorderTypeHolder extends RecyclerView.ViewHolder {

    public final ImageView checkMark;
    public final View itemArea;
    public final ImageView thumbnail;

    public BorderTypeHolder(BorderTypeAdapter adapter, View itemView) {
        super(itemView);
        itemArea = itemView.findViewById(R.id.fl_item);
        thumbnail = itemView.findViewById(R.id.iv_item);
        checkMark = itemView.findViewById(R.id.iv_select);
        itemArea.setOnClickListener(adapter);
    }

}
