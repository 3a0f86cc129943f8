/*
 * Pads the view by the system bar insets and returns the insets unconsumed.
 */
package com.p.launcher

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class EdgeInsetsListener constructor(val applyBottomInset: Boolean) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
        val navBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // The top takes the larger of the status bar and the cutout, so 24 against 32 gives 32.
        // The sides come from the navigation bar, and the bottom uses it only when
        // applyBottomInset is set.
        view.setPadding(navBar.left, statusBar.top.coerceAtLeast(cutout.top), navBar.right, if (applyBottomInset) navBar.bottom else 0)
        return insets
    }
}
