/*
 * Draws a glowing frame: two blurred, curved strips, one on the left edge and one on the right,
 * each filled with a two-color gradient. Each draw advances a timer and turns the elapsed fraction
 * of durationMs into an alpha through the interpolator. When a cycle ends, draw steps to the next
 * color pair. loadItem fills in the colors, cycle time, strip width and length from a
 * breathing-light item or from preferences, and onDestroy drops the drawing objects.
 */
package ui.lighteffect;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

import app.animation.EdgeSlopeInterpolator;
import wallpaper.AppUtils;

import com.tortadex.JalraRoItem;
import com.tortadex.rgbLight.BreathLightItem;

import jalraro.view.EffectBase;

public final class FrameEffectView extends EffectBase {

    public Context context;
    public BreathLightItem lightItem;
    public Paint paint;
    public final EdgeSlopeInterpolator interpolator;
    public int width;
    public int height;
    public Path path;
    /**
     * Cycle length in milliseconds; 0 stops the timer, so progress and the color pair keep their
     * last values.
     */
    public int durationMs = 10 * 1000;
    public int strokeWidth = 32; //stroke

    public float lengthRatio = 0.8F; //0.1-1.0 of height

    /**
     * 0 means no cycle is running; draw then starts one at the current time.
     */
    public long startTime;
    public float progress;
    public int colorIndex;
    /**
     * Each pair holds the edge color first and the inner color second.
     */
    public int[][] colorPairs;

    public FrameEffectView(Context context) {
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setMaskFilter(
                new BlurMaskFilter(65F, BlurMaskFilter.Blur.NORMAL));
        path = new Path();

        colorPairs = new int[4][];
        colorPairs[0] = new int[]{-1859932, -833961};
        colorPairs[1] = new int[]{-7764505, -10133506};
        colorPairs[2] = new int[]{-4726470, -6900170};
        colorPairs[3] = new int[]{-4077871, -7431773};
        interpolator = new EdgeSlopeInterpolator(0.5f, 0.6f);
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        // Only the size is stored; buildPath rebuilds the path from it on every draw.
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
        }
    }

    @Override
    public final void reset() {

    }

    @Override
    public final void draw(Canvas canvas) {
        if (durationMs != 0) {
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
            long pass = System.currentTimeMillis() - startTime;
            // Example: with 10000 ms, a pass of 10200 restarts the cycle at 0 and moves on to the
            // next pair.
            if (pass > durationMs) {
                startTime = 0L;
                pass = 0L;
                colorIndex++;
            }
            // Wraps the index, which also covers a shorter list left by setColors.
            if (colorIndex >= colorPairs.length) {
                colorIndex = 0;
            }
            // Example: 2500 ms into a 10000 ms cycle gives 0.25.
            progress = (float) pass / durationMs;
        }

        paint.setStyle(Paint.Style.FILL);
        float alpha = interpolator.getInterpolation(progress);
        // The paint's alpha also scales the shader's colors, so the whole strip fades together.
        paint.setAlpha((int) (255 * alpha));
        if (colorPairs != null && colorPairs.length > 0) {
            int[] colors = colorPairs[colorIndex];
            if (colors != null && colors.length >= 2) {
                buildPath(true);
                // The gradient runs from the left edge inward over strokeWidth; CLAMP keeps the
                // inner color past that point.
                Shader shader = new LinearGradient(0, height / 2, strokeWidth, height / 2,
                        colors, null,
                        Shader.TileMode.CLAMP);
                paint.setShader(shader);
                canvas.drawPath(path, paint);
                buildPath(false);
                // Mirrors the left gradient, running from the right edge inward.
                shader = new LinearGradient(width, height / 2, width - strokeWidth, height / 2,
                        colors, null,
                        Shader.TileMode.CLAMP);
                paint.setShader(shader);
                canvas.drawPath(path, paint);
            }
        }

    }

    @Override
    public final void onDestroy() {
        // draw needs paint, path and colorPairs, so it must not run after this.
        context = null;
        lightItem = null;
        path = null;
        paint = null;
        colorPairs = null;
    }

    public final void setColors(int[] colors) {
        colorPairs = new int[colors.length][];
        for (int i = 0; i < colorPairs.length; i++) {
            colorPairs[i] = new int[2];
            int c = colors[i];
            Color.alpha(c);
            float[] hsl = new float[3];
            ColorUtils.RGBToHSL(Color.red(c), Color.green(c), Color.blue(c), hsl);
            // lighter variant of the color for the outer gradient stop
            hsl[2] = Math.min(hsl[2] + 0.2F, 1.0F);
            // Example: a lightness of 0.5 becomes 0.7, while 0.9 is capped at 1.0, which gives
            // white.
            colorPairs[i][0] = ColorUtils.HSLToColor(hsl);
            colorPairs[i][1] = colors[i];
        }
    }

    public final void loadItem(JalraRoItem item) {
        lightItem = (BreathLightItem) item;
        // Custom items take their colors, and below their width and length, from saved preferences
        // instead of from the item.
        setColors(lightItem.isCustom ? AppUtils.getBreathLightColors(context) : lightItem.colors);
        durationMs = lightItem.cycleTime;
        // Shifts startTime so the fade keeps its place under the new duration: at progress 0.5 and
        // 8000 ms, startTime becomes now minus 4000.
        startTime = System.currentTimeMillis() - (long) (progress * durationMs);
        strokeWidth = lightItem.isCustom
                ? AppUtils.getPreferences(context).getInt("pref_breath_light_width", 32)
                : lightItem.breathWidth;
        lengthRatio = lightItem.isCustom
                ? AppUtils.getPreferences(context).getFloat("pref_breath_light_length", 0.8F)
                : lightItem.breathHeight;
        // Example: a stored 1.5 becomes 1.0, and 0.05 becomes 0.1.
        lengthRatio = Math.max(0.1F, Math.min(1.0F, lengthRatio));
    }


    //get shader path
    public final void buildPath(boolean isLeft) {
        path.reset();
        // Example: height 1000 and ratio 0.8 give length 800, startY 100, controlY 500 and endY
        // 900, so the strip is centered vertically.
        int length = (int) (height * lengthRatio);
        int startX = isLeft ? 0 : width;
        int startY = (height - length) / 2;
        // The bulge sits strokeWidth in from the edge, pointing inward on either side.
        int controlX = isLeft ? startX + strokeWidth : startX - strokeWidth;
        int controlY = length / 2 + startY;
        float controlY1 = androidx.constraintlayout.core.motion.utils.a_2.e(controlY - startY, 3.0F, 4.0F, startY);
        path.moveTo(startX, startY);
        // Two quadratic curves run from the top end out to the bulge's middle and then back to the
        // bottom end; close returns along the edge.
        path.quadTo(controlX, controlY1, controlX, controlY);
        int endX = isLeft ? 0 : width;
        int endY = (height + length) / 2;
        float controlY2 = androidx.constraintlayout.core.motion.utils.a_2.e(endY - controlY, 1.0F, 4.0F, controlY);
        path.quadTo(controlX, controlY2, endX, endY);
        path.close();
    }
}
