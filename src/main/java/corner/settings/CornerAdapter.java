/*
 * Backs a list of corner checkboxes. The constructor reads the saved comma-separated selection
 * into checkedStates, and getView binds each row's checkbox to its slot. CornerCheckedListener
 * writes toggles back into that array. The array lives only in memory until SingleChoiceListener
 * joins it into the pref_corner_selected string.
 */
package corner.settings;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welrovan.plauncher.R;

import com.welrovan.theme.store.RippleView;

import app.core.ViewDelegate;

public final class CornerAdapter extends BaseAdapter {
    public final Context context;
    public final String[] items;
    public final Boolean[] checkedStates;
    public final String[] selectedStates;

    public CornerAdapter(Context context, String[] objects) {
        this.context = context;
        this.items = objects;
        this.checkedStates = new Boolean[objects.length];
        // The default gives four true entries. Split drops the trailing empty string, so
        // "true,false,true,true," yields four tokens.
        this.selectedStates = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_corner_selected", "true,true,true,true,").split(",");
        // Loops over saved tokens, not items. Slots beyond the saved tokens stay null, which
        // getView shows as unchecked. The saved list must not have more entries than objects, or
        // indexing checkedStates throws.
        for (int i = 0; i < this.selectedStates.length; ++i) {
            if (this.selectedStates[i].equalsIgnoreCase("true")) {
                this.checkedStates[i] = Boolean.TRUE;
            } else {
                this.checkedStates[i] = Boolean.FALSE;
            }
        }
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.length;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int index) {
        // Rows expose no item object; callers read checkedStates directly.
        return null;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int index) {
        return (long) index;
    }

    @Override // android.widget.Adapter
    public final View getView(int paramInt, View convertView, ViewGroup parent) {
        CornerViewHolder holder;
        // Only new rows are inflated and wired up. Recycled views get their holder back from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_choose_corner, parent, false);
            final RippleView rv = convertView.findViewById(R.id.rv_corner_item);
            holder = new CornerViewHolder();
            holder.checkBox = convertView.findViewById(R.id.cb_choose_corner);
            holder.title = convertView.findViewById(R.id.tv_corner_position);
            rv.completionCallback = new ViewDelegate(holder);
            convertView.setTag(holder);
        } else {
            holder = (CornerViewHolder) convertView.getTag();
        }
        // The old listener is detached first. Otherwise setChecked on a recycled row would write
        // this row's value into the slot of the position the row last showed.
        holder.checkBox.setOnCheckedChangeListener(null);
        // Reads checkedStates, which holds the current selection for each position.
        holder.checkBox.setChecked(Boolean.TRUE.equals(this.checkedStates[paramInt]));
        holder.checkBox.setOnCheckedChangeListener(new CornerCheckedListener(this, paramInt));
        holder.title.setText(this.items[paramInt]);

        return convertView;
    }
}
