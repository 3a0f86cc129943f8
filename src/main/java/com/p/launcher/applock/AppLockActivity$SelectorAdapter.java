/*
 * Reads the activity's mApps, mSelectApps and mDefaultDrawable on every call instead of keeping
 * copies, so a notify shows the activity's current fields. Each row carries its AppInfo as its
 * tag, and a tap hands the row view to the activity's ItemClick.
 */
package com.p.launcher.applock;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.p.launcher.AppInfo;
import com.welrovan.plauncher.R;

/**
 * The app-lock list: one row per app with its icon, label and a check mark for the apps chosen
 * to be locked; a tap toggles the app through AppLockActivity.ItemClick.
 */
public class AppLockActivity$SelectorAdapter extends BaseAdapter implements View.OnClickListener {
    private final AppLockActivity mActivity;

    public AppLockActivity$SelectorAdapter(AppLockActivity activity) {
        mActivity = activity;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return mActivity.mApps == null ? 0 : mActivity.mApps.size();
    }

    @Override
    public AppInfo getItem(int position) {
        return mActivity.mApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, since rows carry no other id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row. The icon, label, check mark and tag are all set again below, so
        // nothing from its old app remains.
        View row = convertView != null ? convertView
                : LayoutInflater.from(mActivity).inflate(R.layout.app_lock_list_item, parent, false);
        AppInfo info = getItem(position);
        // Falls back to the activity's default drawable when the app has no bitmap. The check mark
        // is on only when the selected set exists and holds this component.
        Drawable icon = info.iconBitmap != null
                ? new BitmapDrawable(mActivity.getResources(), info.iconBitmap) : mActivity.mDefaultDrawable;
        ((ImageView) row.findViewById(R.id.icon)).setImageDrawable(icon);
        ((TextView) row.findViewById(R.id.title)).setText(info.title);
        ((CheckBox) row.findViewById(R.id.mark)).setChecked(mActivity.mSelectApps != null
                && mActivity.mSelectApps.contains(info.componentName));
        // The tag tells the click handler which app the tapped row stands for.
        row.setTag(info);
        row.setOnClickListener(this);
        return row;
    }

    @Override
    public void onClick(View v) {
        mActivity.ItemClick(v);
    }
}
