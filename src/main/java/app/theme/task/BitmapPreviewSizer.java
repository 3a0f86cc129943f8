/*
 * Sizes the theme preview image, once and just before the next draw, to fit its parent while
 * keeping the bitmap's own aspect ratio. It reads the parent's measured size and compares the
 * usable area's height-to-width ratio with the bitmap's. It then rewrites the preview's layout
 * params and requests a layout, and the listener removes itself.
 */
package app.theme.task;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrovan.theme.store.ThemeApplyActivity;

public final class BitmapPreviewSizer implements ViewTreeObserver.OnPreDrawListener {
    public final ThemeApplyActivity activity;
    public final Bitmap bitmap;

    public BitmapPreviewSizer(ThemeApplyActivity themeApplyActivity, Bitmap bitmap) {
        this.activity = themeApplyActivity;
        this.bitmap = bitmap;
    }

    @Override
    public final boolean onPreDraw() {
        View view = (View) activity.binding.themePreview.getParent();
        int measuredWidth = view.getMeasuredWidth();
        // Usable height is the parent height less 20dp at top and bottom. The dp value is
        // converted with the system display density, so at density 3 this takes off 120px; the
        // width below loses 12dp on each side.
        int measuredHeight = view.getMeasuredHeight() - ((int) (20 * Resources.getSystem().getDisplayMetrics().density)) * 2;
        int i = measuredWidth - ((int) (12 * Resources.getSystem().getDisplayMetrics().density)) * 2;
        float height = ((float) measuredHeight) * 1.0f;
        float width = ((float) i) * 1.0f;
        // Bitmap aspect as height over width, e.g. 0.5625 for a 1920x1080 image.
        float height2 = (1.0f * ((float) bitmap.getHeight())) / ((float) bitmap.getWidth());
        ViewGroup.LayoutParams layoutParams = activity.binding.themePreview.getLayoutParams();
        // A usable area taller than the bitmap fills the width and derives the height. Otherwise
        // the height fills and the width is centered: e.g. usable 1000x1600 (ratio 1.6) with
        // bitmap ratio 2.0 gives width 800, and the padding on each side is half of the parent's
        // full measured width minus 800.
        if (height / width > height2) {
            layoutParams.width = i;
            layoutParams.height = (int) (width * height2);
        } else {
            layoutParams.height = measuredHeight;
            layoutParams.width = (int) (height / height2);
            measuredWidth -= layoutParams.width;
            int i2 = measuredWidth / 2;
            view.setPadding(i2, view.getPaddingTop(), i2, view.getPaddingBottom());
        }
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) layoutParams).dimensionRatio = "";
        }
        activity.binding.themePreview.requestLayout();
        activity.binding.themePreview.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning false cancels this draw pass, so the frame is drawn after the new layout
        // instead of at the old size.
        return false;
    }
}
