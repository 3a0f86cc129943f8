package app.animation;

import android.view.animation.Interpolator;

/**
 * <p>``step``阶跃插值器。 和``KeyframeInterpolator``关键帧差不多，没有过渡动画，当没有到达下个关键位置前，一直取得是前一个关键位置的关键值。
 */
public final class StepInterpolator implements Interpolator {
    public final float[] values;
    public float[] keyPositions;
    public float segmentWidth;

    public StepInterpolator(float...values) {
        this.values = values;
        // Fewer than two values leave keyPositions null; getInterpolation returns before it would
        // use them.
        if (values != null && values.length > 1) {
            keyPositions = new float[values.length];
            segmentWidth = 1.0f / (values.length - 1);
            for (int i = 0; i < this.values.length; i++) {
                keyPositions[i] = segmentWidth * i;
            }
        }
    }

    @Override
    public final float getInterpolation(float input) {
        if (values == null || values.length == 0) {
            return 0.0f;
        }
        int length = values.length;
        if (length == 1) {
            return values[0];
        }
        input = Math.max(0.0f, Math.min(input, 1.0f));
        int pos = 0;
        for (int i = 0; i < length; i++) {
            // A value exactly on a key position takes that position's value, so with {0, 10, 20} an
            // input of 0.5 gives 10, and 1.0 gives 20.
            if (input >= keyPositions[i]) {
                pos = i;
            }
        }
        // Input 1.0 reaches the last key position and returns the last value.
        return values[pos];
    }
}
