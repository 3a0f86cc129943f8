/*
 * Turns gestures into wallpaper effects: tap pushes nearby bubbles away and pan scrolls the
 * backdrop, while the other gestures do nothing. Every handler returns false, so the detector
 * never consumes an event. Both tap and pan act only when the wallpaper's state is 2, which render
 * sets after building the scene. offsetX, flingVelocity and maxOffset persist between pan calls,
 * and render seeds backgroundWidth, offsetX and maxOffset when it builds the scene.
 */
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
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		if (wallpaper.state != 2) {
			return false;
		}

		flingVelocity = 0f;

		if (!wallpaper.interactive) {
			return false;
		}

		if (!wallpaper.drawBubbles) {
			return false;
		}

		// Picks up touch point coordinates, and convert to world coordinates.
		wallpaper.touchPoint.set(x, y, 0f);
		wallpaper.camera.unproject(wallpaper.touchPoint, 0f, 0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		// The distance limit is compared squared: 36000 is a radius of about 190 world units.
		float maxTouchDistanceSquared = 6000f * 6f;

		// Pushes the bubbles near the touch point away from it.
		for (Bubble bubble : wallpaper.bubbles) {
			float distanceX = wallpaper.touchPoint.x - bubble.position.x;
			float distanceY = wallpaper.touchPoint.y - bubble.position.y;
			if ((distanceX * distanceX) + (distanceY * distanceY) >= maxTouchDistanceSquared) {
				continue;
			}

			bubble.angle = Math.atan2(distanceY, distanceX);
			// The angle points from the bubble to the touch, so this is minus the distance plus
			// one unit step, which points away from the touch: touch at x 100 and bubble at 97
			// give pullX -2 and drift.x -4.
			double pullX = bubble.position.x + Math.cos(bubble.angle) - wallpaper.touchPoint.x;
			double pullY = bubble.position.y + Math.sin(bubble.angle) - wallpaper.touchPoint.y;
			bubble.drift.x = (float) pullX * bubble.pullStrength;
			bubble.drift.y = (float) pullY * bubble.pullStrength;
		}
		return false;
	}

	@Override
	public boolean fling(float x, float y, int count) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public void pinchStop() {
	}

	@Override
	public boolean zoom(float x, float y) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		if (wallpaper.state != 2) {
			return false;
		}

		// Pan moves the backdrop only while settling is true; offsetChange clears that flag after
		// a few launcher offset calls, and from then on those offsets drive the backdrop.
		if (wallpaper.settling) {
			if (wallpaper.previewMode || !wallpaper.parallax) {
				offsetX = (WallpaperUtils.worldWidth - backgroundWidth) / 2f;
				wallpaper.backdrop.offset.x = offsetX;
				return false;
			}

			if (deltaX == 0f) {
				return false;
			}

			float maxSpringVelocity = 6f;
			float springVelocity = deltaX > 0f ? maxSpringVelocity : -maxSpringVelocity;
			// flingVelocity gains 6 per pan event in the swipe direction. A reversal resets it to
			// 0 without moving, and offsetX only moves while flingVelocity stays within maxOffset.
			// With maxOffset 210, 35 steps one way move offsetX by 210 and further steps are
			// ignored.
			flingVelocity += springVelocity;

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

			// Clamps offsetX to [worldWidth - contentSize.x - margin, -margin]; with width 1080,
			// content 1920 and margin 0, that is [-840, 0].
			if (offsetX >= -margin) {
				offsetX = -margin;
			} else if (offsetX <= WallpaperUtils.worldWidth - wallpaper.backdrop.contentSize.x - margin) {
				offsetX = WallpaperUtils.worldWidth - wallpaper.backdrop.contentSize.x - margin;
			}

			wallpaper.backdrop.offset.x = offsetX;
		}

		return false;
	}
}
