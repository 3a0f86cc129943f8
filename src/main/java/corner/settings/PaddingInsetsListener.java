/*
 * Turns system-bar insets into padding. The given view gets a top padding equal to the larger of
 * the status-bar and display-cutout top insets. The view the listener is attached to gets left,
 * right and bottom padding from the navigation bars. The insets are returned unconsumed, so
 * further handlers still receive them.
 */
package corner.settings;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
    public final View view;

    public PaddingInsetsListener(View view) {
        this.view = view;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v2, WindowInsetsCompat insets) {
        final Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        final Insets cutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
        final Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        if (view != null) {
            this.view.setPadding(
                    0, Math.max(statusInsets.top, cutoutInsets.top), 0, 0);
        }
        v2.setPadding(navigationBars.left, 0, navigationBars.right, navigationBars.bottom);
        return insets;
    }
}
