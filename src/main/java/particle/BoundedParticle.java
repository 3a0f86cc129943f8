/*
 * Moves sprites that each keep their own box inside a shared area and stay apart from one another.
 * Each particle registers its RectF in the holder's store list when it is built, and computeBounds
 * writes the shared limits into the holder's handler RectF. Each update proposes a step along the
 * current direction and re-rolls the direction until the box is inside the limits and clear of the
 * other boxes. Speed, alpha and zoom are fixed, spin is random, and the particle never finishes by
 * itself.
 */
package particle;

import android.graphics.RectF;

import java.util.ArrayList;

import app.billing.SearchOrPurchaseHandler;

public final class BoundedParticle extends Particle {
    /**
     * Shared with all particles built from the same holder: store is cast to a list of RectF and
     * handler to the limiting RectF.
     */
    public final SearchOrPurchaseHandler container;
    /**
     * This particle's collision box in world units, with y growing upward; it is the object placed
     * in the shared list.
     */
    public final RectF rect;

    public BoundedParticle(int[] bitmapIds, int[] sizeDefinitions, int[] scaleRanges, int xSpeedDefs,
                           int[] ySpeedDefs, SearchOrPurchaseHandler boundsHolder) {
        super(bitmapIds, sizeDefinitions, scaleRanges, xSpeedDefs, ySpeedDefs, true);
        this.container = boundsHolder;

        rect = new RectF();
        ((ArrayList) boundsHolder.store).add(rect);
    }

    @Override
    public final void initSpriteSize() {
        if (sizeFactors != null) {
            // For example, with a 1080 by 1920 view and a factor of 0.2, the sprite size is 216.
            spriteSize = (int) (Math.min(viewWidth, viewHeight) * sizeFactors[type]);
        } else {
            switch (type) {
                case 0:
                    // Without factors the size comes from the shorter view side: at 1080 wide,
                    // type 0 gives 270, types 1 and 2 give 360 and type 3 gives 720; any other
                    // type leaves spriteSize unchanged.
                    spriteSize = (int) (Math.min(viewWidth, viewHeight) * 1.0f / 4.0f);
                    break;
                case 1:
                case 2:
                    spriteSize = (int) (Math.min(viewWidth, viewHeight) / 3.0f);
                    break;
                case 3:
                    spriteSize = (int) (Math.min(viewWidth, viewHeight) * 2.0f / 3.0f);
                    break;
            }
        }
    }

    @Override
    public final void randomizeSpin() {
        spinSpeed = androidx.constraintlayout.core.motion.utils.a_2.f(RANDOM, 0.125f, 0.125f);
        // The magnitude is randomly negated, so about half the particles spin the other way.
        spinSpeed = RANDOM.nextBoolean() ? spinSpeed : -spinSpeed;
    }

    @Override
    public final void initVelocityX() {
        // The step is 1/400 of the half extent, so an unblocked step changes x by at most that
        // much.
        stepX = halfWidth / 400.0f;
    }

    @Override
    public final void initVelocityY() {
        stepY = halfHeight / 400.0f;
    }

    @Override
    public final void initPosition() {
        if (useCustomSettings) {
            // Custom placement returns before the box is set, so the box is first placed by
            // updatePosition.
            posX = halfWidth * randomBetween(minPosX, maxPosX);
            posY = halfHeight * randomBetween(minPosY, maxPosY);
            return;
        }

        switch (type) {
            case 0:
                posX = 0;
                posY = 0;
                break;
            case 1:
                posX = -halfWidth;
                // Type 1 starts at the left edge, one sprite height below the top; type 2 mirrors
                // it at the right edge.
                posY = halfHeight - toWorldY(spriteHeight());
                break;
            case 2:
                posX = halfWidth;
                posY = halfHeight - toWorldY(spriteHeight());
                break;
            case 3:
                posX = halfWidth - toWorldX(spriteWidth());
                // Type 3 sits one sprite width in from the right and one sprite height up from the
                // bottom; an unknown type keeps its previous position.
                posY = -halfHeight + toWorldY(spriteHeight());
                break;
        }

        setRectAround(rect, posX, posY);
    }

    @Override
    public final void updateAlpha() {
        alpha = 1.0f;
    }

    @Override
    public final void updateRotation() {
        rotation += spinSpeed;

        // Only growth past 360 is reset.
        if (rotation > 360) {
            rotation = 0;
        }
    }

    @Override
    public final void updatePosition() {
        // Direction is in degrees: 0 moves straight down (y falls by stepY) and 90 moves right by
        // stepX.
        float dx = (float) (posX + stepX * Math.sin(Math.toRadians(direction)));
        float dy = (float) (posY - stepY * Math.cos(Math.toRadians(direction)));

        setRectAround(rect, dx, dy);

        float initialStepX = stepX;
        float initialStepY = stepY;

        // Up to 20 tries: while the rect leaves the bounds or touches another particle,
        // grow the step and pick a new random direction.
        for (int t = 20; t > 0; t--) {
            boolean intersects = outsideBoundaries(rect);

            if (!intersects) {
                intersects = insideOtherParticles(rect);
            }

            if (!intersects) {
                break;
            }

            stepX += 0.1f * stepX;
            stepY += 0.1f * stepY;

            direction = RANDOM.nextFloat() * 360;

            dx = (float) (posX + stepX * Math.sin(Math.toRadians(direction)));
            dy = (float) (posY - stepY * Math.cos(Math.toRadians(direction)));

            setRectAround(rect, dx, dy);
        }
        // The grown step applies only to this frame, and the last candidate is taken even if every
        // try failed; the new direction carries over to the next frame.
        stepX = initialStepX;
        stepY = initialStepY;
        posX = dx;
        posY = dy;
    }

    private boolean outsideBoundaries(RectF candidate) {
        RectF bounds = (RectF) container.handler;
        // Top is compared with > and bottom with < because y grows upward, so top is the larger
        // value.
        return candidate.left < bounds.left || candidate.right > bounds.right
                || candidate.top > bounds.top || candidate.bottom < bounds.bottom;
    }

    private boolean insideOtherParticles(RectF candidate) {
        ArrayList others = (ArrayList) container.store;
        for (int k = 0; k < others.size(); k++) {
            RectF other = (RectF) others.get(k);
            // equals compares coordinates, so any box equal to the candidate is skipped, including
            // this particle's own entry.
            if (candidate.equals(other)) {
                continue;
            }
            // Boxes are treated as circles with diameter equal to their width: two boxes 0.4 and
            // 0.6 wide collide when their centres are less than 0.5 apart.
            float minDistance = (other.width() + candidate.width()) / 2.0f;
            if (Math.hypot(candidate.centerX() - other.centerX(), candidate.centerY() - other.centerY()) < minDistance) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void updateZoom() {
        zoom = 1;
    }

    public final void setRectAround(RectF rect, float cX, float cY) {
        // Each side is pulled in by 1/15 of the sprite's world width: for a width of 0.3 the
        // padding is 0.02 and the box spans cX ± 0.28.
        float padding = toWorldX(spriteWidth()) / 15.0f;
        rect.set(cX - toWorldX(spriteWidth()) + padding, cY + toWorldY(spriteHeight()) - padding, cX + toWorldX(spriteWidth()) - padding, cY - toWorldY(spriteHeight()) + padding);
    }

    @Override
    public final void computeBounds() {
        super.computeBounds();

        ((RectF) container.handler).set(-halfWidth * 2, halfHeight * 2, halfWidth * 2, -halfHeight * 2);
    }

    @Override
    public final void initDurations() {
        minDuration = 5000;
        maxDuration = 13000;
    }

    @Override
    public final boolean isLooping() {
        // Without custom settings the particle always loops.
        return useCustomSettings ? loopEnabled : true;
    }

    @Override
    public final boolean isFinished() {
        return false;
    }
}
