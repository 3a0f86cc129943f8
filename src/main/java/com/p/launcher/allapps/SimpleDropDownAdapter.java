/*
 * Turns a caller-given list of DropDownItem into menu rows, each a single TextView with the item's
 * icon at its start and its title beside it. SimpleSpinner also builds a throwaway instance just
 * to measure rows, calling getView with no parent.
 */
package com.p.launcher.allapps;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** The rows of the drawer's menu: an icon and a title for each action id. */
public class SimpleDropDownAdapter extends BaseAdapter {

    /** One menu action; the id tells the listener which one was picked. */
    public static class DropDownItem {
        public final int id;
        public final String title;
        public final int icon;

        public DropDownItem(int id, String title, int icon) {
            this.id = id;
            this.title = title;
            this.icon = icon;
        }
    }

    private final Context mContext;
    /**
     * Held as passed in, so changes the caller makes to this list show up after the adapter is
     * notified.
     */
    private final ArrayList<DropDownItem> mItems;

    public SimpleDropDownAdapter(Context context, ArrayList<DropDownItem> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public DropDownItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the action id, so an AdapterView item-click id equals DropDownItem.id.
        return mItems.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only TextViews are ever made here, so a recycled row can be cast and reused.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(mContext);
            // 16dp in pixels, for example 48px at density 3. The vertical padding is half that,
            // 24px. The parent is never read, which lets the measuring code pass null.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    mContext.getResources().getDisplayMetrics());
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setCompoundDrawablePadding(pad);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        DropDownItem item = mItems.get(position);
        row.setText(item.title);
        // The icon is a resource id; 0 means no drawable, so such an item shows text only. The
        // relative form puts the icon on the left in left-to-right layouts and on the right in
        // right-to-left ones.
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0);
        return row;
    }
}
