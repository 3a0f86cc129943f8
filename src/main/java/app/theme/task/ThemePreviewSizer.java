/*
 * Sizes the theme preview just before the next draw to a fixed height-to-width ratio instead of an
 * image's own ratio, then removes itself. The tallScreen array is read at draw time, so whatever
 * the owner stores in element 0 before then selects the ratio.
 */
package app.theme.task;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.welrovan.theme.store.ThemeApplyActivity;

public final class ThemePreviewSizer implements ViewTreeObserver.OnPreDrawListener {
    public final ThemeApplyActivity activity;
    public final boolean[] tallScreen;

    public ThemePreviewSizer(ThemeApplyActivity themeApplyActivity, boolean[] zArr) {
        this.activity = themeApplyActivity;
        this.tallScreen = zArr;
    }

    @Override
    public final boolean onPreDraw() {

        View view = (View) this.activity.binding.themePreview.getParent();

        int measuredWidth = view.getMeasuredWidth();
        // Usable area is the parent size less 20dp at top and bottom and 12dp at each side,
        // converted with the system display density.
        int measuredHeight = view.getMeasuredHeight() - ((int) (20 * Resources.getSystem().getDisplayMetrics().density)) * 2;
        int i = measuredWidth - ((int) (12 * Resources.getSystem().getDisplayMetrics().density)) * 2;
        float height = ((float) measuredHeight) * 1.0f;
        float width = ((float) i) * 1.0f;
        // The ratio is 2.22 when tallScreen[0] is set, else 1.77. For a usable 900x1800 area
        // (ratio 2.0), 1.77 fills the width and gives height 1593. With 2.22 the height fills, the
        // width is 810, and the parent gets equal side padding.
        float f = this.tallScreen[0] ? 2.22f : 1.77f;
        ViewGroup.LayoutParams layoutParams = this.activity.binding.themePreview.getLayoutParams();
        if (height / width > f) {
            layoutParams.width = i;
            layoutParams.height = (int) (width * f);
        } else {
            layoutParams.height = measuredHeight;
            layoutParams.width = (int) (height / f);
            measuredWidth -= layoutParams.width;
            int i2 = measuredWidth / 2;
            view.setPadding(i2, view.getPaddingTop(), i2, view.getPaddingBottom());
        }

        this.activity.binding.themePreview.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning false skips this frame so the preview is first drawn at the new size.
        return false;
    }
}
