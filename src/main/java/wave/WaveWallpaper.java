/*
 * Runs a libGDX live wallpaper driven by an integer state: 1 means the scene must be built and 2
 * means it is running. create loads the bubble texture, installs the gesture detector, picks the
 * tint from settings and requests a build. resize requests another build when the orientation or
 * world size changes. In state 1, render builds the camera, a square tinted backdrop and the
 * bubbles. In state 2, it reads the accelerometer, eases the backdrop toward its offset, moves,
 * fades and draws the bubbles, then sleeps to cap the frame rate.
 */
package wave;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.opengl.GLES20;
import android.view.WindowManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.welrovan.theme.store.KKStoreTabHostActivity;

import app.wallpaper.WallpaperUtils;
import util.IoUtils;

import java.io.File;
import java.util.Random;

public final class WaveWallpaper extends InputAdapter implements ApplicationListener, AndroidWallpaperListener {
	public final ResultCallback settings;
	public OrthographicCamera camera;
	public SpriteBatch batch;
	public Vector3 touchPoint;
	public Backdrop backdrop;
	public GestureDetector gestureDetector;
	public SwipeListener gestureListener;
	public float timeScale = 1f;
	public boolean interactive = true;
	public boolean followTouch = true;
	public boolean settling = true;
	public int settleFrames = 0;
	/**
	 * State 1 rebuilds the scene on the next render and state 2 runs it; SwipeListener and
	 * offsetChange do nothing unless the state is 2.
	 */
	public int state = 1;
	public boolean previewMode = false;
	public float delta = 0f;
	public final BackgroundTextures textures = new BackgroundTextures();
	public int fps = 30;
	public int frameDelayMs = 0;
	public long lastFrameTime = 0L;
	public float scrollOffset = 0f;
	/**
	 * Only create sets this, so a rebuild triggered by resize reuses the current backdrop texture.
	 */
	public boolean needsReload = false;
	public boolean parallax = true;
	public final Context context;
	public final Vector2 gravity = new Vector2();
	/**
	 * Holds the mapped accelerometer reading before scaling; the bubble smoothing in render reads
	 * this rather than gravity.
	 */
	public final Vector2 lastGravity = new Vector2();
	public final float gravityScale = 6f;
	public Bubble[] bubbles = null;
	public boolean drawBubbles = true;
	public int bubbleCount = 20;
	public float bubbleSizeScale = 1f;

	public WaveWallpaper(ContextWrapper contextWrapper, ResultCallback newSettings) {
		context = contextWrapper;
		settings = newSettings;
	}

	@Override
	public void resize(int width, int height) {
		int oldWorldWidth = WallpaperUtils.worldWidth;
		int oldWorldHeight = WallpaperUtils.worldHeight;
		boolean wasLandscape = WallpaperUtils.isLandscape;

		WallpaperUtils.computeWorldSize();
		int rotation = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getOrientation();
		// If the orientation or the world size changed, the resources are reloaded
		// with the correct position.
		WallpaperUtils.setLandscape(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
		// Compares against the values saved before computeWorldSize, so both a rotation and a size
		// change send render back to state 1.
		if (WallpaperUtils.isLandscape != wasLandscape || WallpaperUtils.worldWidth != oldWorldWidth
				|| WallpaperUtils.worldHeight != oldWorldHeight) {
			state = 1;
		}
	}

	@Override
	public void create() {
		textures.itemTexture = new Texture(new TextureSource(Gdx.files.internal("wavez/textures/item.png")));
		// Falls back to a blank texture when the asset's length does not match.
		if (!String.valueOf(Gdx.files.internal("wavez/textures/item.png").length()).equals("4938")) {
			textures.itemTexture = new Texture(1, 1, Pixmap.Format.RGB565);
		}
		textures.itemRegion = new TextureRegion(textures.itemTexture, 0, 0, 16, 16);
		gestureListener = new SwipeListener(this);
		gestureDetector = new GestureDetector(gestureListener);
		Gdx.input.setInputProcessor(gestureDetector);
		WallpaperUtils.setLandscape(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
		needsReload = true;
		// The color stays -1 for any key other than the four listed; render splits it into
		// channels, and -1 gives 255 in each, which leaves the backdrop untinted.
		int color = -1;
		String colorKey = (String) settings.colorKey;
		if (colorKey.equals("1")) {
			color = 16721703;
		} else if (colorKey.equals("2")) {
			color = 65280;
		} else if (colorKey.equals("3")) {
			color = 65520;
		} else if (colorKey.equals("4")) {
			color = 16732140;
		}
		IoUtils.color = color;
		parallax = true;
		drawBubbles = true;
		// These assignments replace the field defaults on every create, so bubbleCount is 5 rather
		// than 20, and followTouch false selects the plain motion branch in render.
		bubbleCount = 5;
		bubbleSizeScale = 1f;
		timeScale = 1f;
		interactive = true;
		followTouch = false;
		fps = 30;
		lastFrameTime = System.currentTimeMillis();
		// Integer division gives 33 ms per frame at 30 fps.
		frameDelayMs = 1000 / fps;
		state = 1;
	}

	@Override
	public void render() {
		if (state == 1) {
			if (needsReload) {
				needsReload = false;
				String backgroundPath = (String) settings.backgroundPath;
				// Disposes the old backdrop texture before loading a new one; any exception from
				// disposing is ignored, so loading still runs.
				try {
					Texture oldTexture = textures.backdropTexture;
					if (oldTexture != null) {
						oldTexture.dispose();
						textures.backdropTexture = null;
					}
				} catch (Exception exception) {
				}
				// Asset paths lose their prefix and load from internal files. Any other path loads
				// from external storage only if a regular file exists under the store path;
				// otherwise no new texture is loaded.
				if (backgroundPath.startsWith("file:///android_asset")) {
					textures.backdropTexture = new Texture(new TextureSource(
							Gdx.files.internal(backgroundPath.replace("file:///android_asset/", ""))));
					// The region skips a one-texel border: 1022 by 1022 starting at (1, 1).
					textures.backdropRegion = new TextureRegion(textures.backdropTexture, 1, 1, 1022, 1022);
				} else {
					File file = new File(new StringBuilder()
							.append(KKStoreTabHostActivity.storagePath).append(File.separator).append(backgroundPath).toString());
					if (file.exists() && !file.isDirectory()) {
						textures.backdropTexture = new Texture(new TextureSource(Gdx.files.external(backgroundPath)));
						textures.backdropRegion = new TextureRegion(textures.backdropTexture, 1, 1, 1022, 1022);
					}
				}
			}
			Texture.TextureFilter linear = Texture.TextureFilter.Linear;
			if (textures.backdropTexture != null) {
				textures.backdropTexture.setFilter(linear, linear);
			}
			textures.itemTexture.setFilter(linear, linear);

			touchPoint = new Vector3();
			WallpaperUtils.computeWorldSize();
			if (camera == null) {
				camera = new OrthographicCamera(WallpaperUtils.worldWidth, WallpaperUtils.worldHeight);
			}
			camera.viewportWidth = WallpaperUtils.worldWidth;
			camera.viewportHeight = WallpaperUtils.worldHeight;
			// worldWidth is an int, so halving uses integer division before conversion to float:
			// 1081 gives 540.
			float halfWidth = WallpaperUtils.worldWidth / 2;
			float halfHeight = WallpaperUtils.worldHeight / 2;
			camera.position.set(halfWidth, halfHeight, 0f);
			camera.update();

			if (batch == null) {
				batch = new SpriteBatch();
			}
			batch.setProjectionMatrix(camera.combined);
			// The backdrop is a square whose side is the larger world dimension, centered on the
			// screen: at 1080 by 1920 the side is 1920 and the lower-left corner is (-420, 0), and
			// that extra width is what scrolling moves across.
			backdrop = new Backdrop((WallpaperUtils.worldWidth / 2f) - (Math.max(WallpaperUtils.worldWidth,
					WallpaperUtils.worldHeight) / 2f), (WallpaperUtils.worldHeight / 2f)
					- (Math.max(WallpaperUtils.worldWidth, WallpaperUtils.worldHeight) / 2f), Math.max(
					WallpaperUtils.worldWidth, WallpaperUtils.worldHeight), Math.max(WallpaperUtils.worldWidth,
					WallpaperUtils.worldHeight));

			// contentSize shares the size vector, and a margin of 0 makes the scroll and pan
			// limits run from worldWidth - size.x to 0.
			backdrop.contentSize = backdrop.size;
			backdrop.margin = 0f;
			int color = IoUtils.color;
			backdrop.red = Color.red(color) / 255f;
			backdrop.green = Color.green(color) / 255f;
			backdrop.blue = Color.blue(color) / 255f;
			Random random = new Random();

			bubbles = new Bubble[bubbleCount];
			for (int i = 0; i < bubbles.length; i++) {
				// Bubble sides range from 6 to 26 before scaling, and the spawn y uses the same
				// middle-half band as Bubble.respawn.
				float newSize = 6f + 20f * random.nextFloat();
				newSize *= bubbleSizeScale;
				float newX = random.nextFloat() * WallpaperUtils.worldWidth;
				float nextFloat = random.nextFloat();
				float quarterHeight = WallpaperUtils.worldHeight / 4f;
				float newY = quarterHeight * 2f * nextFloat + quarterHeight;
				bubbles[i] = new Bubble(newX, newY, newSize, newSize);
				// Pan starts centered: with width 1080 and a 1920 backdrop, offsetX is -420 and
				// maxOffset is 210, a quarter of the overflow.
				gestureListener.backgroundWidth = backdrop.size.x;
				gestureListener.offsetX = (WallpaperUtils.worldWidth - gestureListener.backgroundWidth) / 2f;
				gestureListener.maxOffset = Math.abs((WallpaperUtils.worldWidth - gestureListener.backgroundWidth) / 4);
			}
			// Moving to state 2 means the build runs once, until resize sets state 1 again.
			state = 2;
		}

		if (state != 2) {
			return;
		}

		// delta is the seconds since the last frame times timeScale; all bubble motion and fading
		// scale by it.
		this.delta = Gdx.graphics.getDeltaTime() * timeScale;

		// Maps the input readings to the screen axes for the current rotation.
		Input.Orientation orientation = Gdx.input.getNativeOrientation();
		if (orientation != Input.Orientation.Portrait) {
			switch (Gdx.input.getRotation()) {
				case 0: {
					gravity.x = -Gdx.input.getAccelerometerY();
					gravity.y = Gdx.input.getAccelerometerX();
					break;
				}
				case 90: {
					gravity.x = -Gdx.input.getAccelerometerX();
					gravity.y = -Gdx.input.getAccelerometerY();
					break;
				}
				case 180: {
					gravity.x = Gdx.input.getAccelerometerY();
					gravity.y = -Gdx.input.getAccelerometerX();
					break;
				}
				case 270: {
					gravity.x = Gdx.input.getAccelerometerX();
					gravity.y = Gdx.input.getAccelerometerY();
					break;
				}
			}
		}

		// Maps the input readings to the screen axes again, overriding the values above.
		switch (Gdx.input.getRotation()) {
			case 0: {
				gravity.x = Gdx.input.getAccelerometerX();
				gravity.y = Gdx.input.getAccelerometerY();
				break;
			}
			case 90: {
				gravity.x = -Gdx.input.getAccelerometerY();
				gravity.y = Gdx.input.getAccelerometerX();
				break;
			}
			case 180: {
				gravity.x = -Gdx.input.getAccelerometerX();
				gravity.y = -Gdx.input.getAccelerometerY();
				break;
			}
			case 270: {
				gravity.x = Gdx.input.getAccelerometerY();
				gravity.y = -Gdx.input.getAccelerometerX();
				break;
			}
		}

		// Saves the reading before it is scaled by gravityScale.
		lastGravity.set(gravity);
		gravity.x = gravity.x * gravityScale;
		gravity.y = gravity.y * gravityScale;

		// Clears the screen at beginning of each render frame.
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glClear(16640);

		// Draws backdrop texture first, with parallax scrolling.
		if (batch.isBlendingEnabled()) {
			batch.flush();
			batch.disableBlending();
		}

		batch.begin();
		// Moves the backdrop 10% of the remaining gap toward offset.x each frame: position -420
		// with offset -320 gives -410 on the next frame. Only x is eased.
		backdrop.position.x = (backdrop.offset.x - backdrop.position.x) * 0.1f + backdrop.position.x;
		if (textures.backdropRegion != null) {
			batch.setColor(backdrop.red, backdrop.green, backdrop.blue, backdrop.alpha);
			batch.draw(textures.backdropRegion, backdrop.position.x, backdrop.position.y, backdrop.bounds.width, backdrop.bounds.height);
			batch.setColor(1f, 1f, 1f, 1f);
		}
		batch.end();

		if (!batch.isBlendingEnabled()) {
			batch.flush();
			batch.enableBlending();
		}

		batch.begin();
		// This blend function applies only to the bubble loop; a different one is set before end.
		batch.setBlendFunction(770, 1);
		for (int i = 0; i < bubbles.length; i++) {
			// Without followTouch, a bubble moves by velocity plus drift. Drift shrinks by a
			// factor of 0.92 each frame, so a tap push halves in about 8 frames.
			if (!followTouch) {
				bubbles[i].position.x = bubbles[i].position.x + (bubbles[i].velocity.x + bubbles[i].drift.x)
						* this.delta;
				bubbles[i].position.y = bubbles[i].position.y + (bubbles[i].velocity.y + bubbles[i].drift.y)
						* this.delta;

				bubbles[i].drift.x = bubbles[i].drift.x * bubbles[i].damping;
				bubbles[i].drift.y = bubbles[i].drift.y * bubbles[i].damping;

				bubbles[i].checkBounds();
			} else {
				// With followTouch, motion advances spawnPosition, and the drawn position is that
				// point minus an offset. The offset moves 10% per frame toward reading times
				// stiffness: a reading of 9.8 with stiffness 8 targets 78.4, and the first frame
				// reaches 7.84.
				bubbles[i].spawnPosition.x = bubbles[i].spawnPosition.x
						+ (bubbles[i].velocity.x + bubbles[i].drift.x) * this.delta;
				bubbles[i].spawnPosition.y = bubbles[i].spawnPosition.y
						+ (bubbles[i].velocity.y + bubbles[i].drift.y) * this.delta;

				bubbles[i].smoothedVelocity.x = bubbles[i].smoothedVelocity.x
						+ ((lastGravity.x * bubbles[i].stiffness) - bubbles[i].smoothedVelocity.x)
						* bubbles[i].smoothing;
				bubbles[i].smoothedVelocity.y = bubbles[i].smoothedVelocity.y
						+ ((lastGravity.y * bubbles[i].stiffness) - bubbles[i].smoothedVelocity.y)
						* bubbles[i].smoothing;

				bubbles[i].startPosition.x = bubbles[i].spawnPosition.x - bubbles[i].smoothedVelocity.x;
				bubbles[i].startPosition.y = bubbles[i].spawnPosition.y - bubbles[i].smoothedVelocity.y;
				bubbles[i].position.x = bubbles[i].startPosition.x;
				bubbles[i].position.y = bubbles[i].startPosition.y;

				bubbles[i].drift.x = bubbles[i].drift.x * bubbles[i].damping;
				bubbles[i].drift.y = bubbles[i].drift.y * bubbles[i].damping;

				bubbles[i].checkBounds();
			}

			// Alpha moves linearly from startAlpha by alphaStep over the lifetime. At the end,
			// looping bubbles swap start and target: fading 0 to 0.8 over 1 s gives 0.4 at 0.5 s,
			// then fades from 0.8 back to 0 over the next second.
			bubbles[i].elapsed += this.delta;
			float progress = bubbles[i].elapsed / bubbles[i].lifetime;
			if (bubbles[i].elapsed >= bubbles[i].lifetime) {
				bubbles[i].alpha = bubbles[i].targetAlpha;
				if (bubbles[i].looping) {
					float temp = bubbles[i].startAlpha;
					bubbles[i].alpha = bubbles[i].targetAlpha;
					bubbles[i].startAlpha = bubbles[i].alpha;
					bubbles[i].targetAlpha = temp;
					bubbles[i].alphaStep = bubbles[i].targetAlpha - bubbles[i].startAlpha;
					bubbles[i].elapsed = 0f;
					bubbles[i].lifetime = bubbles[i].lifetime;
				}
			} else {
				bubbles[i].alpha = bubbles[i].startAlpha + bubbles[i].alphaStep * progress;
			}

			if (drawBubbles == true) {
				batch.setColor(bubbles[i].red, bubbles[i].green, bubbles[i].blue, bubbles[i].alpha);
				// The origin is set at the half size, so the sprite is centered on position, with
				// rotation 0 and scale 1.
				batch.draw(textures.itemRegion, bubbles[i].position.x - bubbles[i].halfBounds.x, bubbles[i].position.y
						- bubbles[i].halfBounds.y, bubbles[i].halfBounds.x, bubbles[i].halfBounds.y,
						bubbles[i].width, bubbles[i].height, bubbles[i].scale, bubbles[i].scale, 0f);
			}
		}

		batch.setBlendFunction(770, 771);

		batch.end();

		try {
			// Caps the frame rate: at 33 ms per frame, a 20 ms frame sleeps 13 ms, and slower
			// frames only record the time.
			long deltaTime = System.currentTimeMillis() - lastFrameTime;
			if (deltaTime < frameDelayMs) {
				Thread.sleep(frameDelayMs - deltaTime);
				lastFrameTime = System.currentTimeMillis();
			} else {
				lastFrameTime = System.currentTimeMillis();
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	@Override
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset) {
		if (state != 2) {
			return;
		}

		// settleFrames counts up to 4, and each call before the fifth returns early while settling
		// is true. pause resets the counter but does not set settling again.
		if (settleFrames > 3) {
			settling = false;
		} else {
			settleFrames++;
		}

		if (settling) {
			return;
		}

		// In preview the offset is computed but the method returns before backdrop.offset.x is
		// written.
		if (previewMode) {
			scrollOffset = (WallpaperUtils.worldWidth - backdrop.size.x) / 2.0f;
			return;
		} else if (parallax) {
			// The launcher's xOffset runs from 0 to 1 across home pages: with width 1080, content
			// 1920 and margin 0, an xOffset of 0.5 gives -420 and 1 gives -840.
			scrollOffset = xOffset * (WallpaperUtils.worldWidth - backdrop.contentSize.x) - backdrop.margin;
		} else {
			scrollOffset = (WallpaperUtils.worldWidth - backdrop.size.x) / 2.0f;
		}

		// A result of exactly 0, which xOffset 0 gives with margin 0, leaves offset.x unchanged.
		if (scrollOffset != 0.0f) {
			backdrop.offset.x = scrollOffset;
		}
	}

	@Override
	public void pause() {
		settleFrames = 0;
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void previewStateChange(boolean preview) {
		// With previewMode set, offsetChange returns without moving the backdrop and pan centers
		// it.
		previewMode = preview;
	}

	@Override
	public void iconDropped(int x, int y) {
	}
}
