package app.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A drawable that fades another one in as an animator moves progress from 0 to 1; the guide's
 * value listener sets progress and asks for a redraw on each frame.
 */
public class AnimatedDrawable extends Drawable {
    public final Drawable drawable;
    public float progress;

    public AnimatedDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.setBounds(getBounds());
        // progress is clamped to 0..1, so an overshooting animator can't push alpha past 0 or 255;
        // 0.5 gives 128.
        drawable.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, progress))));
        drawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
