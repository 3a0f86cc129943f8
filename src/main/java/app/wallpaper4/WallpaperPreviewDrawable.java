/*
 * Draws a wallpaper thumbnail placeholder: a rounded rectangle in a background colour filling the
 * bounds, with a fixed-size preview icon centred on it. Sizes, radius, colour and icon bitmap are
 * read from resources in the constructor. setBounds(Rect) recomputes both rectangles, and draw
 * also fills them on first use if they are still empty when the bounds are not.
 */
package app.wallpaper4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.welrovan.plauncher.R;

/**
 * A drawable for wallpaper thumbnail.
 */
public final class WallpaperPreviewDrawable extends BitmapDrawable {

    public final Bitmap previewBitmap;

    /**
     * Bitmap filtering smooths the icon when it is scaled into iconBounds.
     */
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final RectF roundedRect = new RectF();
    public final Rect iconBounds = new Rect();

    public final int iconSize;
    public final float cornerRadius;

    public WallpaperPreviewDrawable(Context context) {
        iconSize = (int) context.getResources().getDimension(R.dimen.preview_icon_size);
        cornerRadius = context.getResources().getDimension(R.dimen.preview_corner);
        // The resource must be a bitmap drawable, or this cast fails.
        previewBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.theme_preview_ic)).getBitmap();

        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.wallpaper_bg_color));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        Rect bounds = getBounds();

        // An iconBounds width of 0 marks the rectangles as not yet computed, which happens when
        // bounds were set without going through setBounds(Rect).
        if (bounds.width() > 0 && iconBounds.width() == 0) {
            // Example: 200 by 120 bounds with a 48 px icon give left 76, top 36, right 124 and
            // bottom 84.
            iconBounds.set(
                    (bounds.width() - iconSize) / 2,
                    (bounds.height() - iconSize) / 2,
                    (bounds.width() - iconSize) / 2 + iconSize,
                    (bounds.height() - iconSize) / 2 + iconSize
            );
            roundedRect.set(bounds);
        }

        canvas.drawRoundRect(roundedRect, cornerRadius, cornerRadius, paint);

        // The icon shares the background paint, so its colour is set to opaque white for a
        // full-alpha bitmap and then restored for the next rounded-rectangle draw.
        int prevColor = paint.getColor();
        paint.setColor(Color.WHITE);
        canvas.drawBitmap(previewBitmap, null, iconBounds, paint);
        paint.setColor(prevColor);
    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
        // Both rectangles are rebuilt on every bounds change, so a resize moves the icon back to
        // the centre.
        roundedRect.set(bounds);
        iconBounds.set(
                (bounds.width() - iconSize) / 2,
                (bounds.height() - iconSize) / 2,
                (bounds.width() - iconSize) / 2 + iconSize,
                (bounds.height() - iconSize) / 2 + iconSize
        );
    }
}
