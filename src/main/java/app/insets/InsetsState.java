package app.insets;

import androidx.core.graphics.Insets;

/**
 * The system bar insets a ToolbarActivity last received, kept for views that are laid out after
 * the insets have arrived.
 */
public final class InsetsState {
    public int left;
    public int top;
    public int right;
    public int bottom;

    /**
     * Copies the four values as ints; no reference to the Insets object is kept.
     */
    public void set(Insets insets) {
        left = insets.left;
        top = insets.top;
        right = insets.right;
        bottom = insets.bottom;
    }
}
