/*
 * Paints the single colour held in color, either by clearing the GL colour buffer or by filling a
 * canvas. setItem only stores the item and leaves color as it is, so black shows until color is
 * assigned.
 */
package effect.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLES20;

import com.tortadex.JalraRoItem;

import jalraro.view.EffectBase;

/**
 * Fills the screen with one colour: the background of a wallpaper that has no picture.
 */
public final class ColorEffectView extends EffectBase {
    public final Context context;
    public JalraRoItem item;
    public int color = Color.BLACK;

    public ColorEffectView(Context context) {
        this.context = context;
    }

    public void setItem(JalraRoItem item) {
        this.item = item;
    }

    @Override
    public void draw() {
        // GL takes each channel as a float from 0 to 1, so the 0 to 255 channels are divided by
        // 255.
        GLES20.glClearColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f,
                Color.alpha(color) / 255f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(color);
    }
}
