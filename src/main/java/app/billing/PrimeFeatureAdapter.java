/*
 * Makes one card per entry of featureTitles and fills each card by its adapter position.
 * getItemCount reads only featureTitles, so featureIcons must be at least as long, or binding
 * throws ArrayIndexOutOfBoundsException.
 */
package app.billing;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.p.ad.billing.PrimeActivityNew;
import com.p.launcher.databinding.ActivityPrimeS20ItemBinding;
import com.welrovan.plauncher.R;

/**
 * The Prime screen's feature carousel: one card per feature the screen names, its icon and
 * title taken by index from the screen's two parallel lists.
 */
public final class PrimeFeatureAdapter extends RecyclerView.Adapter<PrimeItemViewHolder> {
    private final PrimeActivityNew activity;

    public PrimeFeatureAdapter(PrimeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public PrimeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated view is not attached here (attachToRoot false), because RecyclerView adds
        // each item view to the list itself.
        ActivityPrimeS20ItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.activity_prime_s20_item, parent, false);
        return new PrimeItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(PrimeItemViewHolder holder, int position) {
        // The icon and title are read from the two arrays at the same index.
        holder.binding.featureIcon.setImageResource(activity.featureIcons[position]);
        holder.binding.featureTitle.setText(activity.featureTitles[position]);
    }

    @Override
    public int getItemCount() {
        return activity.featureTitles.length;
    }
}
