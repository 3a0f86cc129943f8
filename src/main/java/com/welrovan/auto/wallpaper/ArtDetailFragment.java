package com.welrovan.auto.wallpaper;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.welrovan.plauncher.R;

/**
 * The current artwork's screen. Asking for the next artwork shows a spinner until the artwork
 * arrives or the timeout in DispatchClickListener runs out.
 */
public class ArtDetailFragment extends Fragment {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean isNextArtworkLoading;
    /**
     * Posted on handler as the timeout. It clears the flag and hides the spinner, unless the view
     * is gone.
     */
    public final Runnable stopLoadingRunnable = () -> {
        isNextArtworkLoading = false;
        updateLoadingSpinner();
    };

    public void updateLoadingSpinner() {
        // getView is null before the view exists or after it is destroyed; the flag still changes
        // and is applied on the next call.
        View root = getView();
        View spinner = root != null ? root.findViewById(R.id.progress) : null;
        if (spinner != null) {
            spinner.setVisibility(isNextArtworkLoading ? View.VISIBLE : View.GONE);
        }
    }
}
