/*
 * Pads a view by the navigation-bar insets on the left, right and bottom, and sets top padding to
 * 0, so content stays clear of the navigation bar.
 */
package app.theme.task;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class NavBarPaddingListener implements OnApplyWindowInsetsListener {

    @Override
    public WindowInsetsCompat onApplyWindowInsets( View view,  WindowInsetsCompat insets) {
        Insets navInsets =
                insets.getInsets(
                        WindowInsetsCompat.Type.navigationBars()
                );
        view.setPadding(
                navInsets.left,
                0,
                navInsets.right,
                navInsets.bottom
        );

        // The insets are returned as received, so child views still get them.
        return insets;
    }
}
