/*
 * A particle that travels between (-baseWidth, -baseHeight) and (baseWidth, baseHeight) over a 10
 * to 14 second default life. It turns by a random amount and keeps a constant spin. Velocity and
 * offset get opposite values, which fixes both ends of the path. Its size follows an edge-sloped
 * curve rather than the drawn scale values.
 */
package particle;

import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.core.motion.utils.a_2;

import app.animation.EdgeSlopeInterpolator;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public final class RotatingParticle extends Particle {
    public RotatingParticle(int[] samples, int[] palette, int[] cached) {
        super(samples, palette, cached);
    }

    @Override
    public final void initAngles() {
        // nextFloat() is in [0, 1), so each angle falls in [-360, 360). For example, a draw of
        // 0.75 gives 0.5 * 360 = 180.
        angleA = (RANDOM.nextFloat() * 2 - 1) * 360;
        angleB = (RANDOM.nextFloat() * 2 - 1) * 360;
    }

    @Override
    public final void initRotation() {
        startRotation = 0;
        // The particle starts unrotated and ends anywhere within two full turns either way, since
        // the range is [-720, 720).
        endRotation = (RANDOM.nextFloat() * 2 - 1) * 720;
    }

    @Override
    public final void initVelocity() {
        velocityX = -baseWidth;
        offsetX = baseWidth;

        velocityY = -baseHeight;
        offsetY = baseHeight;

        // Both spin ends take the same drawn value, so the spin does not change over the
        // particle's life.
        spinStart = spinEnd = randomBetween(0, 0);
    }

    @Override
    public final void initScale() {
        scaleX = scaleY = a_2.f(RANDOM, 0.5f, 0.5f);
    }

    @Override
    public final void updateInterpolation() {
        // Size comes only from the curve over progress. The scaleX and scaleY drawn in initScale
        // are not read here.
        currentScale = interpolatorScale.getInterpolation(progress);
    }

    @Override
    public final void initInterpolators() {
        interpolatorX = new LinearInterpolator();
        interpolatorY = new LinearOutSlowInInterpolator();
        // Spin reuses the X interpolator object. Sharing it works because LinearInterpolator keeps
        // no state.
        interpolatorSpin = interpolatorX;
        interpolatorAlpha = new LinearInterpolator();
        interpolatorRotation = new LinearInterpolator();
        interpolatorScale = new EdgeSlopeInterpolator(0.125f);
    }

    @Override
    public final void applyDefaultDuration() {
        // Defaults apply only when either bound is zero. A preset that sets both bounds keeps its
        // own range.
        if (maxDuration == 0 || minDuration == 0) {
            minDuration = 10000;
            maxDuration = 14000;
        }
    }

    @Override
    public final boolean isFinished() {
        // The particle is done once age reaches duration, so it gets no update at age == duration.
        return age >= duration;
    }
}
