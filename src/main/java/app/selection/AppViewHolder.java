/*
 * Row holder that keeps the data-binding object, so binds can reach the row's title, icon and
 * checkbox directly.
 */
package app.selection;

import androidx.recyclerview.widget.RecyclerView;

import databinding.AppListItemBinding;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    public final AppListItemBinding binding;

    public AppViewHolder(AppListItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
