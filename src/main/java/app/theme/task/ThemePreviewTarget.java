/*
 * Glide target that receives the loaded theme preview drawable and blurs its bitmap into the
 * activity's background view. It then sizes the preview to the image's aspect ratio before showing
 * it. The sizing matches BitmapPreviewSizer but runs when the image arrives, using the parent's
 * measured size at that moment.
 */
package app.theme.task;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

import app.wallpaper.WallpaperUtils;
import com.welrovan.theme.store.ThemeApplyActivity;

public final class ThemePreviewTarget extends ImageViewTarget<Drawable> {
    public final ThemeApplyActivity activity;

    public ThemePreviewTarget(ThemeApplyActivity themeApplyActivity, ImageView imageView) {
        super(imageView);
        this.activity = themeApplyActivity;
    }

    @Override
    protected final void setResource(Drawable obj) {
        Drawable drawable = (Drawable) obj;
        // A null drawable leaves both the background and the preview untouched.
        if (drawable != null) {
            // Requires a BitmapDrawable, because its bitmap is needed both for the blur and for
            // its width and height.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            WallpaperUtils.blurBackground(bitmap, this.activity.binding.background);
            View view = (View) this.activity.binding.themePreview.getParent();
            int measuredWidth = view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight() - ((int) (20 * Resources.getSystem().getDisplayMetrics().density)) * 2;
            int i = measuredWidth - ((int) (12 * Resources.getSystem().getDisplayMetrics().density)) * 2;
            float height = ((float) measuredHeight) * 1.0f;
            float width = ((float) i) * 1.0f;
            float height2 = (1.0f * ((float) bitmap.getHeight())) / ((float) bitmap.getWidth());
            ViewGroup.LayoutParams layoutParams = this.activity.binding.themePreview.getLayoutParams();
            // A usable area taller than the image fills the width. Otherwise the height fills and
            // the image is centered by side padding: usable 1000x1600 with a 1080x2400 image gives
            // height 1600, width 720, and padding of half the remaining parent width on each side.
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

            // The drawable is set after the layout params are changed.
            this.activity.binding.themePreview.setImageDrawable(drawable);
        }
    }
}
