/*
 * Holds one floating bubble's state: a random upward velocity, a tap-driven drift, a
 * gravity-smoothed offset and an alpha fade. WaveWallpaper.render adds velocity and drift to the
 * position each frame, decays drift by damping, advances the fade and calls checkBounds;
 * SwipeListener.tap writes angle and drift. When a bubble leaves the screen area, respawn gives
 * the same object fresh random values instead of a new one being allocated.
 */
package wave;

import com.badlogic.gdx.math.Vector2;

import app.wallpaper.WallpaperUtils;

import java.util.Random;

public final class Bubble extends Body {
	public final Vector2 drift = new Vector2();
	public double angle;
	public final float pullStrength = 2f;
	public final float damping = 0.92f;
	/**
	 * Smoothed offset, interpolated toward the scaled gravity vector each frame.
	 */
	public final Vector2 smoothedVelocity = new Vector2();
	public float stiffness = 10f;
	public final float smoothing = 0.1f;
	public boolean looping = false;
	public final float red;
	public final float green;
	public final float blue;
	public float alpha = 1f;
	public float startAlpha = 1f;
	public float targetAlpha = 1f;
	public float alphaStep = 0f;
	public float lifetime = 0f;
	public float elapsed = 0f;
	public final float scale = 1f;
	/** Position after subtracting the smoothed gravity offset. */
	public final Vector2 startPosition;
	public final Vector2 spawnPosition;
	public final Vector2 baseVelocity;
	public final Vector2 halfBounds;

	public Bubble(float newX, float newY, float newWidth, float newHeight) {
		super(newX, newY, newWidth, newHeight);
		red = 1f;
		green = 1f;
		blue = 1f;
		alpha = 1f;
		startAlpha = 1f;
		targetAlpha = 1f;
		alphaStep = 0f;
		elapsed = 0f;

		startPosition = new Vector2(newX, newY);
		spawnPosition = new Vector2(newX, newY);
		baseVelocity = new Vector2(0, 0);
		halfBounds = new Vector2(newWidth / 2f, newHeight / 2f);

		Random random = new Random();
		spawnPosition.set(position);

		// Velocity x falls in [10, 80) and y in [5, 20) world units per second, so every bubble
		// moves right and up; respawn uses the same ranges.
		float newVelocityX = 10f + 70f * random.nextFloat();
		float newVelocityY = 5f + 15f * random.nextFloat();
		velocity.x = newVelocityX;
		velocity.y = newVelocityY;

		baseVelocity.x = newVelocityX;
		baseVelocity.y = newVelocityY;

		// Stiffness is an integer from 6 to 11; render multiplies the accelerometer reading by it,
		// so stiffer bubbles lean further when the device tilts.
		stiffness = 6f + random.nextInt(6);
		alpha = 0.4f + 0.6f * random.nextFloat();
		float bright = 0.6f + 0.4f * random.nextFloat();
		float newLifetime = 0.4f + 1.6f * random.nextFloat();
		// The fade starts at 0 and rises to a brightness in [0.6, 1.0) over a lifetime of 0.4 to
		// 2.0 seconds; because looping is set, render then swaps start and target and fades back.
		float newStartAlpha = 0f;
		float newTargetAlpha = bright;
		alpha = newStartAlpha;
		startAlpha = newStartAlpha;
		targetAlpha = newTargetAlpha;
		alphaStep = newTargetAlpha - newStartAlpha;
		elapsed = 0f;
		lifetime = newLifetime;
		looping = true;
	}

	/**
	 * Respawns when the center moves more than 1.5 half-widths past either side, or more than one
	 * half-height above the top; there is no check below the bottom.
	 */
	public void checkBounds() {
		if (position.x < -halfBounds.x * scale * 1.5f
				|| position.x > halfBounds.x * scale * 1.5f + WallpaperUtils.worldWidth) {
			respawn();
		}

		if (position.y > WallpaperUtils.worldHeight + (halfBounds.y * scale)) {
			respawn();
		}
	}

	public void respawn() {
		Random random = new Random();
		position.x = random.nextFloat() * WallpaperUtils.worldWidth;
		float nextFloat = random.nextFloat();
		float quarterHeight = WallpaperUtils.worldHeight / 4f;
		// Places y in the middle half of the screen: with worldHeight 1920, quarterHeight is 480
		// and y lands in [480, 1440).
		position.y = quarterHeight * 2f * nextFloat + quarterHeight;

		spawnPosition.x = position.x;
		spawnPosition.y = position.y;

		velocity.x = 10f + random.nextFloat() * 70f;
		velocity.y = 5f + random.nextFloat() * 15f;

		baseVelocity.x = velocity.x;
		baseVelocity.y = velocity.y;
		// Drift is cleared so a tap push does not carry over to the new position.
		drift.x = 0f;
		drift.y = 0f;

		alpha = 0.4f + 0.6f * random.nextFloat();
		float bright = 0.6f + 0.4f * random.nextFloat();
		float newLifetime = 0.4f + 1.6f * random.nextFloat();

		float newStartAlpha = 0f;
		float newTargetAlpha = bright;
		alpha = newStartAlpha;
		startAlpha = newStartAlpha;
		targetAlpha = newTargetAlpha;
		alphaStep = newTargetAlpha - newStartAlpha;
		elapsed = 0f;
		lifetime = newLifetime;
		looping = true;
	}
}
