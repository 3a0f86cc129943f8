/*
 * Draws a rounded rectangle that fills its bounds in the wallpaper background colour, then the
 * preview bitmap scaled into a centred square of iconSize on top. setBounds computes both
 * rectangles, and the first draw does so as a fallback.
 */
package app.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.welrovan.plauncher.R;

public final class PreviewIconDrawable extends BitmapDrawable {

    public final Paint paint;
    public final int iconSize;
    public final float cornerRadius;

    public final Bitmap bitmap;

    public final RectF roundRect = new RectF();
    public final Rect iconRect = new Rect();

    public PreviewIconDrawable(final Context context) {
        this.paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        this.iconSize = (int)context.getResources().getDimension(R.dimen.preview_icon_size);
        this.cornerRadius = context.getResources().getDimension(R.dimen.preview_corner);
        this.bitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.theme_preview_ic)).getBitmap();
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.wallpaper_bg_color));
    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);
        final Rect bounds = getBounds();
        // Callers that use the four-int setBounds skip the Rect override, so layout is done here
        // the first time the bounds have width and iconRect is still empty.
        if (bounds.width() > 0 && iconRect.width() == 0) {
            final int iconLeft = (bounds.width() - iconSize) / 2;
            final int iconTop = (bounds.height() - iconSize) / 2;
            // Offsets use width and height only. For 200x120 bounds and an iconSize of 48,
            // iconRect runs from 76,36 to 124,84; integer division drops odd remainders.
            iconRect.set(iconLeft, iconTop, iconLeft + iconSize, iconTop + iconSize);
            roundRect.set(bounds);
        }

        canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, paint);
        final int color = paint.getColor();
        // Opaque white makes the bitmap draw at full alpha whatever the background colour's alpha.
        // Restoring the colour keeps the next rounded rectangle correct.
        paint.setColor(Color.WHITE);
        canvas.drawBitmap(bitmap, null, iconRect, paint);
        paint.setColor(color);
    }

    @Override
    public void setBounds(final Rect bounds) {
        super.setBounds(bounds);
        roundRect.set(bounds);
        final int iconLeft = (bounds.width() - iconSize) / 2;
        final int iconTop = (bounds.height() - iconSize) / 2;
        iconRect.set(iconLeft, iconTop, iconLeft + iconSize, iconTop + iconSize);
    }

}
