/*
 * Shows app usage rows from a caller-owned list of AppUsage entries: a 1-based rank, icon, label,
 * use count and total time in whole minutes. Icon and label come from the PackageManager captured
 * when a row view is created. A package that is not installed logs a stack trace, and the row
 * keeps whatever icon or label it already showed.
 */
package app.usage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

import java.util.ArrayList;

import app.usage2.AppInitializer;
import app.usage2.AppUsage;

public final class UsageAdapter extends RecyclerView.Adapter {
    public PackageManager packageManager;
    public final ArrayList items;

    public UsageAdapter(Context context, ArrayList list) {
        this.items = list;
        // The returned instance is discarded.
        AppInitializer.getInstance(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder view, int i) {
        final UsageViewHolder holder = (UsageViewHolder) view;

        final ArrayList itemList = items;
        // Positions are 0-based, so row 0 shows 1.
        holder.indexView.setText(i + 1 + "");
        try {
            holder.iconView.setImageDrawable(this.packageManager.getApplicationIcon(((AppUsage) itemList.get(i)).packageName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            PackageManager manager = this.packageManager;
            String packageName = ((AppUsage) itemList.get(i)).packageName.toString();
            String label = manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).loadLabel(this.packageManager).toString();
            if (!TextUtils.isEmpty(label)) {
                holder.nameView.setText(label);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        holder.countView.setText(" " + ((AppUsage) itemList.get(i)).matchCount);

        // Integer division truncates: 119999 ms shows as 1 min, and anything under 60000 ms as 0
        // min.
        long minutes = ((AppUsage) itemList.get(i)).totalTime / 60000;
        holder.timeView.setText(" " + minutes + " min");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stored here because onBindViewHolder needs it, and RecyclerView always creates a view
        // before binding it.
        packageManager = viewGroup.getContext().getPackageManager();
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.used_time_item_layout, viewGroup, false);

        return new UsageViewHolder(itemView);
    }
}
