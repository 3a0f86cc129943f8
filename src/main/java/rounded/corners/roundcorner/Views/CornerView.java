package rounded.corners.roundcorner.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Paints the chosen screen corners: the part of each corner outside a quarter circle (style 0) or
 * outside a straight cut (style 1), in one colour. The corner order is the one
 * pref_corner_selected is stored in: top left, top right, bottom left, bottom right.
 */
public final class CornerView extends View {
    public final boolean[] selected = {true, true, true, true};
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int radius;
    public int style;

    public CornerView(Context context) {
        super(context);
    }

    public void setStyle(int style) {
        this.style = style;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One path for the top-left corner; the others are its mirror images.
        Path path = new Path();
        path.moveTo(0, 0);
        // With radius 20, the path runs (0,0) to (20,0), then to (0,20) along an arc or a line,
        // then back to (0,0).
        path.lineTo(radius, 0);
        if (style == 1) {
            path.lineTo(0, radius);
        } else {
            // The arc lies on the circle centred at (radius, radius). It starts at its top (270
            // degrees) and sweeps 90 degrees counter-clockwise to its left point.
            path.arcTo(new RectF(0, 0, 2 * radius, 2 * radius), 270, -90);
        }
        path.close();
        int w = getWidth();
        int h = getHeight();
        // Each row is a translation and then a scale. For example, {w, 0, -1, 1} moves the origin
        // to the top-right corner and flips x, so the path opens leftward. The row order must
        // match selected.
        float[][] mirrors = {{0, 0, 1, 1}, {w, 0, -1, 1}, {0, h, 1, -1}, {w, h, -1, -1}};
        for (int i = 0; i < mirrors.length; i++) {
            if (!selected[i]) {
                continue;
            }
            // save and restore make each corner start from the untransformed canvas.
            canvas.save();
            canvas.translate(mirrors[i][0], mirrors[i][1]);
            canvas.scale(mirrors[i][2], mirrors[i][3]);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }
}
