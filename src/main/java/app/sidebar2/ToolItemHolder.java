/*
 * Holds one tool row's icon, title and root layout and themes the row: the title takes the
 * side-screen main color, and the row gets the blur selector background.
 */
package app.sidebar2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

import ui.system.UiUtils;

public final class ToolItemHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView titleView;
    public final LinearLayout rootLayout;

    public ToolItemHolder(Context context, View view) {
        super(view);
        this.iconView = view.findViewById(R.id.iv_icon);
        this.titleView = view.findViewById(R.id.tv_title);
        this.rootLayout = view.findViewById(R.id.tool_item_root);
        int sdMainColor = UiUtils.getSideScreenMainColor(context);
        // -1 counts as no main color, in which case the title falls back to opaque white.
        if (sdMainColor != -1) {
            this.titleView.setTextColor(sdMainColor);
        } else {
            this.titleView.setTextColor(0xffffffff);
        }
        view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.news_item_blur_selector));
    }
}
