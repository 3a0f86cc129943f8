package view;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.JalraRoItem;

import java.util.List;

/**
 * The picture-effect choices of PictureEffectSettingActivity, one label per effect; the one whose
 * index equals selectedValue is shown selected.
 */
public class IconEntry extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List effects;
    /** The chosen effect's index as text. */
    public String selectedValue;

    public IconEntry(List effects) {
        this.effects = effects;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each item is a bare TextView, and onBindViewHolder casts itemView back to one.
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView label = (TextView) holder.itemView;
        // Every element of effects must be a JalraRoItem, or this cast throws.
        label.setText(((JalraRoItem) effects.get(position)).getName());
        // A null selectedValue selects nothing. A changed value shows only once the items are
        // bound again.
        label.setSelected(String.valueOf(position).equals(selectedValue));
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }
}
