/*
 * Adapter that shows each SidebarAppItem in items as a checkable row, taking the icon, label and
 * tick from the item's fields. Rows are rebuilt from those fields on every bind, so changing an
 * item and redrawing the list shows the change.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

/**
 * The memory cleaner's list of apps: icon, label and a tick (SidebarClickListener kind 0 flips it).
 * Icons and labels arrive later from SidebarHandler, which asks for a redraw.
 */
public class IconLoadTask extends BaseAdapter {
    public final Context context;
    public final ArrayList<SidebarAppItem> items = new ArrayList<>();

    public IconLoadTask(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SidebarAppItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids do not stay with an app when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a CheckedTextView; otherwise the platform
        // multiple-choice row is inflated.
        CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : (CheckedTextView) View.inflate(context, android.R.layout.simple_list_item_multiple_choice, null);
        SidebarAppItem item = items.get(position);
        // Until the label loads, the package name fills in so the row is never blank.
        row.setText(item.label != null ? item.label : item.resolveInfo.activityInfo.packageName);
        // A null icon leaves the start drawable empty until the icon arrives.
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, null, null, null);
        row.setChecked(item.selected);
        return row;
    }
}
