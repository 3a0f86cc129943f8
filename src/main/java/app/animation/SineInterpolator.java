/*
 * Produces amplitude × sin(2π × cycles × input + phase) + offset, so the output swings around
 * offset by up to the amplitude.
 */
package app.animation;

import android.view.animation.Interpolator;

/**
 * <p>``sine``正弦波插值（从起点出发，以正弦线上升达到最高点，然后降到最低点，再回到起点，完成一次正弦变换）。
 */
public final class SineInterpolator implements Interpolator {
    /**
     * 幅度
     */
    public final float amplitude;
    /**
     * 相位
     */
    public final float phase;
    /**
     * 加在输出值上的偏移量
     */
    public final float offset;
    /**
     * 在整个时间轴内完成的周期数
     */
    public final int cycles;

    public SineInterpolator(int cycles, float amplitude, float phase, float offset) {
        this.cycles = cycles;
        this.amplitude = amplitude;
        this.phase = phase;
        this.offset = offset;
    }

    /**
     * 幅度为1，相位和偏移为0：cycles 为 1 时 y = sin(2πx)
     * @param cycles 在整个时间轴内完成的周期数
     */
    public SineInterpolator(int cycles) {
        this(cycles, 1, 0, 0);
    }

    @Override
    public final float getInterpolation(float input) {
        // The phase is in radians. With cycles 2 and phase 0, input 0.125 reaches the first peak,
        // giving amplitude + offset.
        return amplitude * (float)Math.sin(cycles * 2 * Math.PI * (double)input + (double)this.phase) + offset;
    }
}
