package corner.settings;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class TopInsetsListener implements OnApplyWindowInsetsListener {
    public final View view;

    public TopInsetsListener(View view) {
        this.view = view;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View v2, WindowInsetsCompat insets) {
        final Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        final Insets cutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
        final Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        if (view != null) {
            // Top padding uses the larger of the status bar and cutout insets, so content clears
            // both; e.g. 24 and 32 give 32.
            this.view.setPadding(
                    0, Math.max(statusInsets.top, cutoutInsets.top), 0, 0);
        }
        // The listened view takes the side and bottom navigation insets, and its top padding is
        // set to 0.
        v2.setPadding(navigationBars.left, 0, navigationBars.right, navigationBars.bottom);
        return insets;
    }
}
