/*
 * Shows each StringItem of the caller's list as a row of the platform's multiple-choice layout,
 * ticked from its checked field; taps go to a ClickHandler given the adapter, item and holder.
 */
package category;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.selection.ClickHandler;

/**
 * A list of StringItems that each tap ticks or unticks (ClickHandler's default mode).
 */
public final class CategoryAdapter extends RecyclerView.Adapter<StringItemViewHolder> {
    /**
     * Held as given, not copied, so edits by the caller show once the adapter is notified.
     */
    public final List<StringItem> items;

    public CategoryAdapter(List<StringItem> items) {
        this.items = items;
    }

    @Override
    public StringItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StringItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(StringItemViewHolder holder, int position) {
        StringItem item = items.get(position);
        holder.textView.setText(item.text);
        holder.textView.setChecked(item.checked);
        // Set anew on each bind so a recycled row acts on the item it now shows.
        holder.itemView.setOnClickListener(new ClickHandler(this, 3, item, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
