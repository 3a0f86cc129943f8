/*
 * A short-lived particle, 0.5 to 2.5 seconds by default. Its velocity sits on a random vertical or
 * horizontal edge band, and its offset is a preset point or the origin. Its fixed heading is the
 * MathUtils.angle of those two points. Size is wobbleScale times an edge-sloped curve. It ends
 * after its duration or once its alpha reaches zero.
 */
package particle;

import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.core.motion.utils.a_2;

import app.animation.EdgeSlopeInterpolator;
import util.MathUtils;

public final class WobbleParticle extends Particle {
    /**
     * Drawn in initWobbleScale and multiplied into the size curve. It stays 0 until that method
     * runs.
     */
    public float wobbleScale;

    public WobbleParticle(int[] samples, int[] palette, int[] cached) {
        super(samples, palette, cached);
    }

    @Override
    public final void initRotation() {
        // Reads velocity and offset, so the heading matches them only if initVelocity has already
        // run. Start and end rotation are equal, so the particle does not turn.
        endRotation = startRotation = MathUtils.angle(velocityX, velocityY, offsetX, offsetY);
    }

    @Override
    public final void initVelocity() {
        if (RANDOM.nextBoolean()) {
            velocityX = baseWidth * com.umeng.commonsdk.b.d(RANDOM, 2f, 1f);
            // This branch uses baseWidth for Y as well. Its magnitude falls in [baseWidth, 3 *
            // baseWidth); for example, baseWidth 100 and a draw of 0.5 give 200, with a random
            // sign.
            velocityY = baseWidth + RANDOM.nextFloat() * 2f * baseWidth;

            if (RANDOM.nextBoolean()) {
                velocityY = -velocityY;
            }
        } else {
            // The other branch pins X to one side, either -baseWidth or +baseWidth.
            velocityX = RANDOM.nextBoolean()
                    ? -baseWidth : baseWidth;
            velocityY = baseHeight * com.umeng.commonsdk.b.d(RANDOM, 2f, 1f);
        }

        if (usePreset) {
            offsetX = randomBetween(minOffsetX, maxOffsetX) * baseWidth;
            offsetY = randomBetween(minOffsetY, maxOffsetY) * baseHeight;
        } else {
            // Without a preset, the offset is the origin.
            offsetX = 0;
            offsetY = 0;
        }

        spinStart = spinEnd = randomBetween(0, baseSpin);
    }

    @Override
    public final void initScale() {
        scaleX = randomBetween(minScaleX, maxScaleX);
        scaleY = randomBetween(minScaleY, maxScaleY);
        // When both preset ranges give zero, scaleX gets a random value and scaleY stays 0.
        if (scaleX == 0f && scaleY == 0f) {
            scaleX = a_2.f(RANDOM, 0.4f, 1f);

            scaleY = 0f;
        }
    }

    @Override
    public final void updateInterpolation() {
        // For example, wobbleScale 0.8 with a curve value of 0.5 gives a size of 0.4.
        currentScale = wobbleScale * interpolatorScale.getInterpolation(progress);
    }

    @Override
    public final void initInterpolators() {
        // A single stateless linear instance serves every curve except scale.
        LinearInterpolator interpolator = new LinearInterpolator();
        interpolatorX = interpolator;
        interpolatorY = interpolator;
        interpolatorSpin = interpolator;
        interpolatorAlpha = interpolator;
        interpolatorRotation = interpolator;
        interpolatorScale = new EdgeSlopeInterpolator(0, 0.75f);
    }

    @Override
    public final void applyDefaultDuration() {
        if (maxDuration == 0 || minDuration == 0) {
            minDuration = 500;
            maxDuration = 2500;
        }
    }

    @Override
    public final boolean isFinished() {
        // Whichever comes first ends the particle: age passing duration, or alpha falling to 0 or
        // below.
        return age > duration || currentAlpha <= 0;
    }

    @Override
    public final void initWobbleScale() {
        wobbleScale = a_2.f(RANDOM, 0.7f, 0.3f);
    }
}
