/*
 * Maps an animation fraction onto a piecewise curve through the given values, which sit at evenly
 * spaced key positions from 0 to 1. getInterpolation finds the segment that holds the input and
 * turns the input into a 0–1 fraction within that segment. It can reshape that fraction through
 * the segment's own interpolator, then blends the segment's two end values linearly.
 */
package app.animation;

import android.view.animation.Interpolator;

/**
 * <p> 关键帧插值器，支持多个关键帧值，相邻关键帧之间按分段插值。
 */
public final class KeyframeInterpolator implements Interpolator {
    /**
     * 关键帧插值器里面的值（一般为对应属性的初值，终值）
     */
    public final float values[];
    /**
     * 关键位置
     */
    public float[] keyPositions;
    /**
     * 插值
     */
    public Interpolator[] segmentInterpolators;

    /**
     * 每一段的宽度，等于 1 / (关键值个数 - 1)
     */
    public float segmentWidth;

    public KeyframeInterpolator(float...values) {
        this.values = values;
        if (values != null && values.length > 1) {
            keyPositions = new float[values.length];
            segmentInterpolators = new Interpolator[values.length - 1];
            // For {0, 10, 20} the width is 0.5 and the key positions are 0, 0.5 and 1. With fewer
            // than two values, both arrays stay null.
            segmentWidth = 1.0f / (values.length - 1);
            for (int position = 0; position < this.values.length; ++position) {
                keyPositions[position] = segmentWidth * position;
            }
        }
    }

    /**
     * 为指定分段设置插值器
     */
    public final void setSegmentInterpolator(Interpolator value, int index) {
        // An index outside the segment range is ignored, and so is any call made when fewer than
        // two values were given.
        if (segmentInterpolators != null && index >= 0 && index < segmentInterpolators.length) {
            segmentInterpolators[index] = value;
        }
    }

    @Override
    public final float getInterpolation(float input) {
        if (values == null || values.length == 0) {
            return 0.0f;
        }
        final int length = values.length;
        if (length == 1) {
            return values[0];
        }
        input = Math.max(0.0f, Math.min(input, 1.0f));
        int index = 0;
        for (int i = 0; i < length - 1; i++) {
            // The first matching segment wins, so an input exactly on an inner key, such as 0.5,
            // counts as the end of the earlier segment.
            if (input == keyPositions[i] || input == keyPositions[i + 1] || (input > keyPositions[i] && input < keyPositions[i + 1])) {
                index = i;
                break;
            }
        }
        // 计算出在所在分段内的百分比
        float fraction = (input - keyPositions[index - 0]) / segmentWidth;
        Interpolator interpolator = segmentInterpolators[index - 0];
        if (interpolator != null) {
            fraction = interpolator.getInterpolation(fraction);
        }
        // For input 0.75 with values {0, 10, 20}, this is segment 1 with fraction 0.5, giving 10 +
        // 10 × 0.5 = 15.
        return values[index - 0] + (values[index + 1] - values[index - 0]) * fraction;
    }
}
