/*
 * Gives the stored view bottom padding equal to the navigation bar's bottom inset each time insets
 * arrive, and sets its other padding to zero. The insets are returned unchanged, so they are not
 * consumed.
 */
package com.tortadex.edit;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

final public class NavBarInsetsListener implements OnApplyWindowInsetsListener {
    public final View view;

    public NavBarInsetsListener(View view) {
        this.view = view;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
        int insetsBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        this.view.setPadding(0, 0, 0, insetsBottom);
        return insets;
    }
}
