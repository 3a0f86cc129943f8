/*
 * Lists the given apps, each row with its icon, label and a switch that shows whether its package
 * is in mSelected. The constructor loads mSelected from the saved string, each switch change
 * writes the whole set back, and onDialogConfirm writes it once more. updateChargeState enables or
 * disables every switch by rebinding all rows.
 */
package com.p.launcher.appbadge;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.p.launcher.AppInfo;
import com.p.launcher.setting.LauncherPrefs;
import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The badge chooser's list: each app with a switch; the apps switched on are saved in
 * pref_show_badge_app as "pkg;pkg".
 */
public class BadgeAppListAdapter extends RecyclerView.Adapter<BadgeAppListAdapter.Holder> {

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final CompoundButton toggle;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            toggle = view.findViewById(R.id.mark);
        }
    }

    private final Context mContext;
    private final ArrayList<AppInfo> mApps;
    /**
     * Holds package names, so all apps of one package share a switch state. The set keeps the
     * first-seen order and drops repeats: "a;b;a" loads as a, b.
     */
    private final LinkedHashSet<String> mSelected = new LinkedHashSet<>();
    /** Whether the switches can be changed (off while the chooser is locked). */
    private boolean mEnabled;

    public BadgeAppListAdapter(Context context, ArrayList<AppInfo> apps, boolean enabled) {
        mContext = context;
        mApps = apps;
        mEnabled = enabled;
        // Empty pieces, such as those from ";;" or an unset value, are skipped below.
        for (String pkg : LauncherPrefs.getStringCustomDefault(context, "pref_show_badge_app", "").split(";")) {
            if (!pkg.isEmpty()) {
                mSelected.add(pkg);
            }
        }
    }

    /** A chooser dialog's confirm button: the ticked apps are saved, as each switch does. */
    public static void onDialogConfirm(BadgeAppListAdapter adapter) {
        // Joined in set order, so {a, b} is saved as "a;b".
        LauncherPrefs.putString(adapter.mContext, "pref_show_badge_app", String.join(";", adapter.mSelected));
    }

    public void updateChargeState(boolean enabled) {
        mEnabled = enabled;
        // Rebinds every row so each switch picks up the new enabled state.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.badge_app_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppInfo app = mApps.get(position);
        String pkg = app.componentName.getPackageName();
        // A missing bitmap leaves the icon blank.
        holder.icon.setImageDrawable(app.iconBitmap == null ? null : new BitmapDrawable(mContext.getResources(), app.iconBitmap));
        holder.title.setText(app.title);
        // Detached first, so setting a recycled row's state doesn't save another app.
        holder.toggle.setOnCheckedChangeListener(null);
        holder.toggle.setChecked(mSelected.contains(pkg));
        holder.toggle.setEnabled(mEnabled);
        // The listener captures this row's pkg, so a change updates the app currently bound to
        // this row.
        holder.toggle.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                mSelected.add(pkg);
            } else {
                mSelected.remove(pkg);
            }
            // The whole set is saved on every change, not just the package that was toggled.
            LauncherPrefs.putString(mContext, "pref_show_badge_app", String.join(";", mSelected));
        });
    }
}
