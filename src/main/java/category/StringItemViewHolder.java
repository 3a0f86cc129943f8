package category;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of CategoryAdapter: the item's text with its tick.
 */
public final class StringItemViewHolder extends RecyclerView.ViewHolder {
    public final CheckedTextView textView;

    public StringItemViewHolder(View itemView) {
        super(itemView);
        // The row's root must itself be a CheckedTextView; any other layout throws
        // ClassCastException.
        textView = (CheckedTextView) itemView;
    }
}
