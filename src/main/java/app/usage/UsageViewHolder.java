/*
 * Caches the five views of one usage row (rank, icon, name, count and time) so UsageAdapter binds
 * them without repeated lookups.
 */
package app.usage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;

public final class UsageViewHolder extends RecyclerView.ViewHolder {
    public final TextView indexView;
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView countView;
    public final TextView timeView;

    public UsageViewHolder(View itemView) {
        super(itemView);
        // Lookups run once per inflated row; a layout missing one of these ids leaves that field
        // null.
        this.indexView = itemView.findViewById(R.id.index);
        this.iconView = itemView.findViewById(R.id.app_icon);
        this.nameView = itemView.findViewById(R.id.app_name);
        this.countView = itemView.findViewById(R.id.use_count);
        this.timeView = itemView.findViewById(R.id.use_time);
    }
}
