/*
 * Maps animation progress through one fixed cubic easing curve from (0,0) to (1,1) with control
 * points (0.25,0.1) and (0.25,1.0). The constructor measures the curve once and fills parallel x
 * and y tables; getInterpolation then binary-searches the x table and blends the y values of the
 * two samples around the input.
 */
package app.anim;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

// Samples a cubic curve into x/y tables and interpolates between the nearest samples.
public final class PathInterpolator implements Interpolator {
    public final float[] xValues;
    public final float[] yValues;

    public PathInterpolator() {
        Path path = new Path();
        path.moveTo(0.0F, 0.0F);
        path.cubicTo(0.25F, 0.1F, 0.25F, 1.0F, 1.0F, 1.0F);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float length = pathMeasure.getLength();
        // One sample per 0.002 of arc length, plus one so both endpoints are kept; a curve length
        // of 1.5, for example, gives 751 samples.
        int i = ((int) (length / 0.002F)) + 1;
        this.xValues = new float[i];
        this.yValues = new float[i];
        float[] fArr = new float[2];
        for (int i2 = 0; i2 < i; i2++) {
            // Distance i2 * length / (i - 1) puts sample 0 at the start and the last sample at the
            // end, so x runs from 0 to 1 and, with non-decreasing control x values, never
            // decreases, which the search relies on.
            pathMeasure.getPosTan(((float) i2) * length / ((float) (i - 1)), fArr, (float[]) null);
            this.xValues[i2] = fArr[0];
            this.yValues[i2] = fArr[1];
        }
    }

    public final float getInterpolation(float f) {
        float f2;
        // Inputs at or beyond either end are clamped, so the search only runs for f strictly
        // between 0 and 1.
        if (f <= 0.0f) {
            return 0.0f;
        }
        if (f >= 1.0f) {
            return 1.0f;
        }
        // Binary search for the two samples whose x values enclose f.
        float[] fArr = this.xValues;
        int length = fArr.length - 1;
        int i = 0;
        while (true) {
            // The loop keeps xValues[i] <= f < xValues[length] and stops once the two indices are
            // adjacent.
            if (length - i <= 1) {
                break;
            }
            int i2 = (i + length) / 2;
            if (f < fArr[i2]) {
                length = i2;
            } else {
                i = i2;
            }
        }
        float f3 = fArr[length];
        float f4 = fArr[i];
        float f5 = f3 - f4;
        float[] fArr2 = this.yValues;
        // Two samples with equal x would divide by zero, so the lower sample's y is returned
        // instead.
        if (f5 == 0.0f) {
            f2 = fArr2[i];
        } else {
            // Example: f = 0.41 between x samples 0.40 and 0.42 with y values 0.80 and 0.82 gives
            // 0.81.
            f2 = ((fArr2[length] - fArr2[i]) * ((f - fArr[i]) / f5)) + fArr2[i];
        }
        return f2;
    }
}
