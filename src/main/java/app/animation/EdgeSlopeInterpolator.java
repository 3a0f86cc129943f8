/*
 * Shapes a trapezoid pulse: output rises linearly from 0 to 1 over [0, leftEdge], holds at 1, then
 * falls linearly back to 0 over [rightEdge, 1].
 */
package app.animation;

import android.view.animation.Interpolator;

/**
 * <p> 在 [0, leftEdge] 内从 0 线性升到 1，在 [rightEdge, 1] 内从 1 线性降到 0，其余时间保持 1。
 */
public final class EdgeSlopeInterpolator implements Interpolator {
    public final float leftEdge;
    public final float rightEdge;

    public EdgeSlopeInterpolator(float leftEdge, float rightEdge) {
        // The two edges are first put in order and then clamped to [0, 1], so (0.8, 0.3) becomes
        // left 0.3 and right 0.8.
        this.leftEdge = Math.min(Math.max(Math.min(leftEdge, rightEdge), 0.0f), 1.0f);
        this.rightEdge = Math.min(Math.max(Math.max(rightEdge, leftEdge), 0.0f), 1.0f);
    }

    /**
     * <p>两端边缘宽度相同。
     * @param edge 边缘宽度，会被限制在 [0.0, 0.5]
     */
    public EdgeSlopeInterpolator(float edge) {
        edge = Math.min(Math.max(edge, 0.0f), 0.5f);
        this.leftEdge = edge;
        this.rightEdge = 1.0f - edge;
    }

    @Override
    public final float getInterpolation(float input) {
        // The zero-width checks avoid dividing by zero, and the right ramp works out to (1 -
        // input) / (1 - rightEdge); for example, rightEdge 0.8 and input 0.9 give 0.5.
        return (input <= this.leftEdge && this.leftEdge > 0.0f) ? (1.0f / this.leftEdge * input) : (
                (input >= this.rightEdge && this.rightEdge < 1.0f) ? ((1.0f / (1.0f - this.rightEdge)) + ((1.0f / (this.rightEdge - 1.0f)) * input)) : 1.0f
        );
    }

}
