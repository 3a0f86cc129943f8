package app.theme;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

/**
 * Row of the theme label list (new_theme_label_item): the label, the view that takes the click and
 * the background that pops in.
 */
public final class ThemeItemHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final TextView label;
    public final View clickView;
    public final RelativeLayout bg;

    public ThemeItemHolder(View itemView) {
        super(itemView);
        // Taken from the row view, so it is the context the list was inflated with.
        context = itemView.getContext();
        // The casts follow the layout: theme_label_text must be a TextView and theme_label_bg a
        // RelativeLayout, or construction throws ClassCastException.
        label = (TextView) itemView.findViewById(R.id.theme_label_text);
        bg = (RelativeLayout) itemView.findViewById(R.id.theme_label_bg);
        // The whole row is the touch target, not only the text.
        clickView = itemView;
    }
}
