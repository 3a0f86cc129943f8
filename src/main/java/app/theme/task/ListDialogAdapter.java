/*
 * List adapter that shows each string in items as one row of the list_dialog_item layout. It also
 * stores the same string as the row view's tag.
 */
package app.theme.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;

public final class ListDialogAdapter extends BaseAdapter {

    /**
     * Raw list: every element must be a String, or getView throws ClassCastException.
     */
    public final List items;

    public final Context context;


    public ListDialogAdapter(Context context,ArrayList items)
    {
        this.items=items;
        this.context=context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The id is just the position, so ids do not stay with an item when the list changes.
        return pos;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Rows are recycled: only a null convertView is inflated, and the text and tag are
        // rewritten on every call.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_dialog_item, null);
        }

        String item = (String) items.get(position);

        TextView title =  view.findViewById(R.id.text);
        title.setText(item);
        view.setTag(item);
        return view;
    }
}
