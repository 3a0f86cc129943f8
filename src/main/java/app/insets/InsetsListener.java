package app.insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.midelor.ToolbarActivity;

/**
 * ToolbarActivity's window-insets listener. The activity draws edge to edge, so the toolbar
 * container is padded below the status bar (and cutout), and on the root layout the sides are
 * padded clear of a side navigation bar.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    private final boolean isRootLayout;
    private final ToolbarActivity activity;

    public InsetsListener(boolean isRootLayout, ToolbarActivity activity) {
        this.isRootLayout = isRootLayout;
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars()
                | WindowInsetsCompat.Type.displayCutout());
        // Stored before any padding is set, so views laid out later can read the same insets.
        activity.mInsetsState.set(bars);
        for (View view : activity.mInsetsViews) {
            // Only the top padding is replaced and the other sides are kept. Repeated passes
            // therefore never add up.
            view.setPadding(view.getPaddingLeft(), bars.top, view.getPaddingRight(), view.getPaddingBottom());
        }
        if (isRootLayout) {
            // Top and bottom stay 0 here; the toolbar views take the top inset.
            v.setPadding(bars.left, 0, bars.right, 0);
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
