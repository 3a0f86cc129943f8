/*
 * Turns window insets into view padding: left and right take the navigation-bar insets, top takes
 * the larger of the status-bar and display-cutout tops, and bottom takes the navigation-bar bottom
 * only when the flag allows it. The insets are returned as received, so nothing is marked
 * consumed.
 */
package app.launcher;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {

    public final boolean includeBottomInset;

    public InsetsPaddingListener(final boolean includeBottomInset) {
        this.includeBottomInset = includeBottomInset;
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsets) {
        final Insets statusBar = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
        final Insets cutout = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout());
        final Insets navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
        // For example, a 96 px cutout under a 72 px status bar gives top = 96.
        final int top = Math.max(statusBar.top, cutout.top);
        final int bottom = includeBottomInset ? navigationBars.bottom : 0;
        view.setPadding(navigationBars.left, top, navigationBars.right, bottom);
        return windowInsets;
    }
}
