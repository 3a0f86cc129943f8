package wave;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

import app.wallpaper.WallpaperUtils;

public final class SwipeListener implements GestureDetector.GestureListener {
	public float backgroundWidth = 0f;
	public float offsetX = 0f;
	public float flingVelocity = 0f;
	public float maxOffset = 0f;
	public final WaveWallpaper wallpaper;

	public SwipeListener(WaveWallpaper newWallpaper) {
		wallpaper = newWallpaper;
	}

	@Override
	public boolean a(float x, float y) {
		return false;
	}

	@Override
	public boolean b(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public boolean c(float x, float y) {
		return false;
	}

	@Override
	public void d(float x, float y) {
		// Touches are ignored until render has finished loading and set state to 2.
		if (wallpaper.state != 2) {
			return;
		}

		// Any tap stops the accumulated swipe velocity before the interactive checks, so it resets
		// even when bubbles are disabled.
		flingVelocity = 0f;

		if (!wallpaper.interactive) {
			return;
		}

		if (!wallpaper.drawBubbles) {
			return;
		}

		// Picks up touch point coordinates, and convert to world coordinates.
		wallpaper.touchPoint.k(x, y, 0f);
		wallpaper.camera.d(wallpaper.touchPoint, 0f, 0f, Gdx.b.b, Gdx.b.c);

		// A bubble is pushed only when its squared distance to the touch is under 36000, about 190
		// world units.
		float maxTouchDistanceSquared = 6000f * 6f;

		// Pushes the bubbles near the touch point away from it.
		for (Bubble bubble : wallpaper.bubbles) {
			float distanceX = wallpaper.touchPoint.a - bubble.position.a;
			float distanceY = wallpaper.touchPoint.b - bubble.position.b;
			if ((distanceX * distanceX) + (distanceY * distanceY) >= maxTouchDistanceSquared) {
				continue;
			}

			// The angle points from the bubble toward the touch, so the drift computed below is
			// roughly the bubble-to-touch offset times pull strength, negated; nearer bubbles get
			// smaller pushes.
			bubble.angle = Math.atan2(distanceY, distanceX);
			double pullX = bubble.position.a + Math.cos(bubble.angle) - wallpaper.touchPoint.a;
			double pullY = bubble.position.b + Math.sin(bubble.angle) - wallpaper.touchPoint.b;
			bubble.drift.a = (float) pullX * bubble.pullStrength;
			bubble.drift.b = (float) pullY * bubble.pullStrength;
		}
	}

	@Override
	public boolean e(float x, float y, int count) {
		return false;
	}

	@Override
	public void f(float x, float y) {
	}

	@Override
	public boolean g(float x, float y) {
		return false;
	}

	@Override
	public boolean h(float x, float y, float deltaX, float deltaY) {
		if (wallpaper.state != 2) {
			return false;
		}

		// Swipes scroll the backdrop only while settling; afterwards the wallpaper offset callback
		// drives it.
		if (wallpaper.settling) {
			if (wallpaper.previewMode || !wallpaper.parallax) {
				offsetX = (WallpaperUtils.worldWidth - backgroundWidth) / 2f;
				wallpaper.backdrop.offset.a = offsetX;
				return false;
			}

			if (deltaX == 0f) {
				return false;
			}

			// Each pan step moves the offset by a fixed 6 units in the swipe direction, whatever
			// the real delta.
			float maxSpringVelocity = 6f;
			float springVelocity = deltaX > 0f ? maxSpringVelocity : -maxSpringVelocity;
			flingVelocity += springVelocity;

			// A swipe reversing direction first zeroes the accumulated velocity; the offset moves
			// only while the velocity stays within plus or minus maxOffset.
			if (springVelocity < 0f) {
				if (flingVelocity > 0f) {
					flingVelocity = 0f;
				} else if (flingVelocity >= -maxOffset) {
					offsetX += springVelocity;
				}
			} else if (springVelocity > 0f) {
				if (flingVelocity < 0f) {
					flingVelocity = 0f;
				} else if (flingVelocity <= maxOffset) {
					offsetX += springVelocity;
				}
			}

			float margin = wallpaper.backdrop.margin;

			// The offset is clamped between -margin and worldWidth - contentWidth - margin, so the
			// backdrop edge never shows inside the screen.
			if (offsetX >= -margin) {
				offsetX = -margin;
			} else if (offsetX <= WallpaperUtils.worldWidth - wallpaper.backdrop.contentSize.a - margin) {
				offsetX = WallpaperUtils.worldWidth - wallpaper.backdrop.contentSize.a - margin;
			}

			wallpaper.backdrop.offset.a = offsetX;
		}

		return false;
	}
}
