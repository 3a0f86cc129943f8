package effect.light;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;

import com.tortadex.JalraRoItem;
import com.tortadex.rgbLight.RGBLightItem;

import jalraro.view.CanvasEffectView;

/**
 * The RGB marquee: a band of colours running round the screen edge once per cycle, following the
 * screen's rounded corners and, when set, its notch.
 */
public final class LightEffectView extends CanvasEffectView {
    public RGBLightItem item;
    /**
     * The first and last colours match, so the sweep has no seam where it wraps.
     */
    public int[] colors = {0xFFFD0000, 0xFFFFFF01, 0xFF01FF01, 0xFF0000FF, 0xFFFD0000};
    public int borderWidth = 10;
    /**
     * 0 a solid band, 1 dashes, 2 dots.
     */
    public int borderType;
    public int cycleTime = 2500;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public final Matrix rotation = new Matrix();
    public long startTime;

    public LightEffectView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setItem(JalraRoItem jalraRoItem) {
        if (jalraRoItem instanceof RGBLightItem) {
            item = (RGBLightItem) jalraRoItem;
            // Fewer than two colours keeps the current ones.
            if (item.colors != null && item.colors.length > 1) {
                colors = item.colors;
            }
            // Taken as is; 0 or below stops the rotation, since draw turns only when cycleTime is
            // positive.
            cycleTime = item.cycleTime;
            setBorder(item.borderWidth, item.borderType);
        }
    }

    public void setColors(int[] colors) {
        // A sweep gradient needs two colours at least.
        if (colors != null && colors.length > 1) {
            this.colors = colors;
        }
    }

    public void setBorder(int width, int type) {
        borderWidth = width;
        borderType = type;
        paint.setStrokeWidth(width);
        if (type == 1) {
            // Width 10 gives dashes 40 long with gaps of 20.
            paint.setPathEffect(new DashPathEffect(new float[]{width * 4f, width * 2f}, 0f));
            paint.setStrokeCap(Paint.Cap.BUTT);
        } else if (type == 2) {
            // A zero-length dash with round caps leaves a dot one stroke wide every two widths.
            paint.setPathEffect(new DashPathEffect(new float[]{0f, width * 2f}, 0f));
            paint.setStrokeCap(Paint.Cap.ROUND);
        } else {
            paint.setPathEffect(null);
            paint.setStrokeCap(Paint.Cap.BUTT);
        }
    }

    /**
     * A settings bar moved: mode 0 is the speed bar, where progress p (6 to 100) runs a cycle in
     * (100 - p) tenths of a second; any other mode is the width bar.
     */
    public void applySettings(int progress, int mode) {
        if (mode == 0) {
            // p 80 gives 2000 ms and p 6 gives 9400 ms; p 100 would give 0, which stops the band.
            cycleTime = (100 - progress) * 100;
        } else {
            // The width bar keeps the current border type.
            setBorder(progress, borderType);
        }
    }

    /**
     * The border path, inset by half the stroke so the band stays on screen.
     */
    public void buildPath(int width, int height) {
        float inset = borderWidth / 2f;
        float top = item != null ? item.topRadius : 0;
        float bottom = item != null ? item.bottomRadius : 0;
        path.reset();
        // Radii go in x,y pairs: the first four are the top corners, the last four the bottom
        // ones.
        path.addRoundRect(new RectF(inset, inset, width - inset, height - inset),
                new float[]{top, top, top, top, bottom, bottom, bottom, bottom}, Path.Direction.CW);
        if (item != null && item.enableNotch && item.notchHeight > 0) {
            // The notch is a trapezium cut from the top edge, drawn round with the band.
            float center = width / 2f;
            Path notch = new Path();
            // The notch starts at the inset line, so it meets the band along the top edge.
            notch.moveTo(center - item.notchTopWidth / 2f, inset);
            notch.lineTo(center - item.notchBottomWidth / 2f, item.notchHeight);
            notch.lineTo(center + item.notchBottomWidth / 2f, item.notchHeight);
            notch.lineTo(center + item.notchTopWidth / 2f, inset);
            path.addPath(notch);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        long now = System.currentTimeMillis();
        // 0 marks the first frame; the cycle is counted from there.
        if (startTime == 0L) {
            startTime = now;
        }
        // With cycleTime 2500, 3000 ms in gives turn 0.2, a 72-degree rotation.
        float turn = cycleTime > 0 ? ((now - startTime) % cycleTime) / (float) cycleTime : 0f;
        SweepGradient gradient = new SweepGradient(width / 2f, height / 2f, colors, null);
        rotation.setRotate(360f * turn, width / 2f, height / 2f);
        gradient.setLocalMatrix(rotation);
        paint.setShader(gradient);
        paint.setStrokeWidth(borderWidth);
        // Rebuilt every frame from the canvas size, so a size change needs no separate step.
        buildPath(width, height);
        canvas.drawPath(path, paint);
    }
}
