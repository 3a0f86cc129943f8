/*
 * Pads views so content clears the system bars and display cutout, and returns the insets
 * unconsumed so children still receive them.
 */
package freestyle.ui;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final View view;

    public WindowInsetsPaddingListener(View view) {
        this.view = view;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets statusBars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
        Insets camera = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout());
        Insets navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
        // This pads the view passed in, not the stored one: a status bar of 60 and a cutout of 80
        // give a top of 80.
        view.setPadding(navigationBars.left, Math.max(statusBars.top, camera.top), navigationBars.right, 0);
        View v = this.view;
        // The stored view keeps its sides, drops its top padding and takes the navigation bar
        // height at the bottom.
        v.setPadding(v.getPaddingLeft(), 0, this.view.getPaddingRight(), navigationBars.bottom);
        return windowInsets;
    }
}
