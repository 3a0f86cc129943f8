/*
 * Paints a color swatch as a circle inside the drawable's bounds. A checkerboard, tiled from a
 * bitmap resource, shows through only when the color is not fully opaque; an outline and then the
 * color disc are drawn over it. Callers refresh the swatch by setting the public color field and
 * the colorPaint color together and then calling invalidateSelf, since draw reads the field for
 * the alpha test while the paint does the filling.
 */
package app.colorpicker;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.welrovan.plauncher.R;

public final class ColorCircleDrawable extends Drawable {
    public final Paint strokePaint;
    public final Paint checkerPaint;
    public final Paint colorPaint;
    public int color;

    public ColorCircleDrawable(Resources r, int color) {
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        // The resource must decode to a BitmapDrawable, otherwise this cast throws a
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable)ResourcesCompat.getDrawable(r, R.drawable.colorpicker_item_alpha, null)).getBitmap();
        BitmapShader bs = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        this.checkerPaint = new Paint();
        this.checkerPaint.setAntiAlias(true);
        this.checkerPaint.setShader(bs);

        this.colorPaint = new Paint();
        this.colorPaint.setAntiAlias(true);
        // The stroke width only insets the color disc, by half of it, one dp; the paint keeps the
        // default fill style.
        this.colorPaint.setStrokeWidth(r.getDisplayMetrics().density * 2.0f);

        this.color = color;
        this.colorPaint.setColor(this.color);
        this.invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = this.getBounds();
        if(r.isEmpty()) {
            return;
        }

        int cx = r.centerX();
        int cy = r.centerY();
        // Integer division happens before the cast: bounds 40 by 31 give min 31, then 31 / 2 = 15,
        // minus 1 gives 14.
        float radius = ((float)(Math.min(r.width(), r.height()) / 2 - 1));
        // Any alpha below 255 shows the checker, drawn 0.6 px inside the outline radius.
        if(Color.alpha(this.color) < 255) {
            canvas.drawCircle(((float)cx), ((float)cy), radius - 0.6f, this.checkerPaint);
        }

        canvas.drawCircle(((float)cx), ((float)cy), radius, this.strokePaint);
        if(this.colorPaint != null) {
            // At density 2 the stroke width is 4, so the disc radius is radius - 2.
            canvas.drawCircle(((float)cx), ((float)cy), radius - this.colorPaint.getStrokeWidth() / 2.0f, this.colorPaint);
        }
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public boolean onStateChange(int[] state) {
        return false;
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the stroke and checker paints follow setAlpha and setColorFilter; the color disc
        // keeps its own color and alpha.
        this.strokePaint.setAlpha(alpha);
        this.checkerPaint.setAlpha(alpha);
        this.invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.strokePaint.setColorFilter(cf);
        this.checkerPaint.setColorFilter(cf);
        this.invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // -3 is the value of PixelFormat.TRANSLUCENT.
        return -3;
    }
}
