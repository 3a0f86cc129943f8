package com.p.launcher;

import android.graphics.Rect;

/**
 * A view that keeps its content clear of the system bars, told their insets.
 */
public interface Insettable {
    /**
     * Each side of the Rect is the bars' inset on that edge of the window.
     */
    void setInsets(Rect insets);
}
