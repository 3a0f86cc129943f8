/*
 * Holds a generated item binding for a RecyclerView row, using its root as the row view and
 * keeping the binding for later data binding.
 */
package app.billing;

import androidx.recyclerview.widget.RecyclerView;

import com.p.launcher.databinding.ActivityPrimeS20ItemBinding;

public final class PrimeItemViewHolder extends RecyclerView.ViewHolder {
    public final ActivityPrimeS20ItemBinding binding;

    public PrimeItemViewHolder(ActivityPrimeS20ItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
