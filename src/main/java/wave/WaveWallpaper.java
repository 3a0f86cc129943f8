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
	public final WaveConfig settings;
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
	public int state = 1;
	public boolean previewMode = false;
	public float delta = 0f;
	public final BackgroundTextures textures = new BackgroundTextures();
	public int fps = 30;
	public int frameDelayMs = 0;
	public long lastFrameTime = 0L;
	public float scrollOffset = 0f;
	public boolean needsReload = false;
	public boolean parallax = true;
	public final Context context;
	public final Vector2 gravity = new Vector2();
	public final Vector2 lastGravity = new Vector2();
	public final float gravityScale = 6f;
	public Bubble[] bubbles = null;
	public boolean drawBubbles = true;
	public int bubbleCount = 20;
	public float bubbleSizeScale = 1f;

	public WaveWallpaper(ContextWrapper contextWrapper, WaveConfig newSettings) {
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
		// Any change in orientation or world size sets state back to 1, so the next render
		// rebuilds the camera, backdrop and bubbles.
		if (WallpaperUtils.isLandscape != wasLandscape || WallpaperUtils.worldWidth != oldWorldWidth
				|| WallpaperUtils.worldHeight != oldWorldHeight) {
			state = 1;
		}
	}

	@Override
	public void create() {
		textures.itemTexture = new Texture(new TextureSource(Gdx.e.a("wavez/textures/item.png")));
		// Falls back to a blank texture when the asset's length does not match.
		if (!String.valueOf(Gdx.e.a("wavez/textures/item.png").d()).equals("4938")) {
			textures.itemTexture = new Texture(1, 1, Pixmap.Format.RGB565);
		}
		textures.itemRegion = new TextureRegion(textures.itemTexture, 0, 0, 16, 16);
		gestureListener = new SwipeListener(this);
		gestureDetector = new GestureDetector(gestureListener);
		Gdx.d.j(gestureDetector);
		WallpaperUtils.setLandscape(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
		needsReload = true;
		// Color stays -1 for unknown keys, which gives white after the channel split in render.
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
		bubbleCount = 5;
		bubbleSizeScale = 1f;
		timeScale = 1f;
		interactive = true;
		followTouch = false;
		fps = 30;
		lastFrameTime = System.currentTimeMillis();
		frameDelayMs = 1000 / fps;
		state = 1;
	}

	@Override
	public void render() {
		// State 1 means resources must be rebuilt; this block runs once and then sets state 2.
		if (state == 1) {
			if (needsReload) {
				needsReload = false;
				String backgroundPath = (String) settings.backgroundPath;
				try {
					// The old backdrop texture is disposed before the reload so its GPU memory is
					// freed; errors while disposing are ignored.
					Texture oldTexture = textures.backdropTexture;
					if (oldTexture != null) {
						oldTexture.dispose();
						textures.backdropTexture = null;
					}
				} catch (Exception exception) {
				}
				if (backgroundPath.startsWith("file:///android_asset")) {
					textures.backdropTexture = new Texture(new TextureSource(
							Gdx.e.a(backgroundPath.replace("file:///android_asset/", ""))));
					// The region skips a one-pixel border, reading 1022x1022 texels from (1,1) of
					// a 1024-sized texture.
					textures.backdropRegion = new TextureRegion(textures.backdropTexture, 1, 1, 1022, 1022);
				} else {
					File file = new File(android.support.v4.media.b.b(new StringBuilder()
							.append(KKStoreTabHostActivity.storageRoot), File.separator, backgroundPath));
					// If the stored file is missing, the backdrop texture stays null and only the
					// clear color shows behind the bubbles.
					if (file.exists() && !file.isDirectory()) {
						textures.backdropTexture = new Texture(new TextureSource(Gdx.e.e(backgroundPath)));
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
			camera.j = WallpaperUtils.worldWidth;
			camera.k = WallpaperUtils.worldHeight;
			float halfWidth = WallpaperUtils.worldWidth / 2;
			float halfHeight = WallpaperUtils.worldHeight / 2;
			camera.a.k(halfWidth, halfHeight, 0f);
			camera.e();

			if (batch == null) {
				batch = new SpriteBatch();
			}
			batch.H(camera.f);
			// The backdrop is a square with side max(worldWidth, worldHeight) centered on the
			// world, so it covers the screen in both orientations.
			backdrop = new Backdrop((WallpaperUtils.worldWidth / 2f) - (Math.max(WallpaperUtils.worldWidth,
					WallpaperUtils.worldHeight) / 2f), (WallpaperUtils.worldHeight / 2f)
					- (Math.max(WallpaperUtils.worldWidth, WallpaperUtils.worldHeight) / 2f), Math.max(
					WallpaperUtils.worldWidth, WallpaperUtils.worldHeight), Math.max(WallpaperUtils.worldWidth,
					WallpaperUtils.worldHeight));

			backdrop.contentSize = backdrop.size;
			backdrop.margin = 0f;
			int color = IoUtils.color;
			backdrop.red = Color.red(color) / 255f;
			backdrop.green = Color.green(color) / 255f;
			backdrop.blue = Color.blue(color) / 255f;
			Random random = new Random();

			bubbles = new Bubble[bubbleCount];
			for (int i = 0; i < bubbles.length; i++) {
				float newSize = 6f + 20f * random.nextFloat();
				newSize *= bubbleSizeScale;
				float newX = random.nextFloat() * WallpaperUtils.worldWidth;
				float nextFloat = random.nextFloat();
				float quarterHeight = WallpaperUtils.worldHeight / 4f;
				float newY = androidx.constraintlayout.core.motion.utils.a_2.B(quarterHeight, 2f, nextFloat,
						quarterHeight);
				bubbles[i] = new Bubble(newX, newY, newSize, newSize);
				// These listener values depend only on the backdrop, so setting them inside the
				// loop gives the same result as once; with zero bubbles they are never set.
				gestureListener.backgroundWidth = backdrop.size.a;
				gestureListener.offsetX = (WallpaperUtils.worldWidth - gestureListener.backgroundWidth) / 2f;
				// maxOffset is a quarter of the overhang; a 1080-wide world with a 1920 backdrop
				// gives 210.
				gestureListener.maxOffset = Math.abs((WallpaperUtils.worldWidth - gestureListener.backgroundWidth) / 4);
			}
			state = 2;
		}

		if (state != 2) {
			return;
		}

		// Delta is the frame time scaled by timeScale, so bubble motion and fades speed up or slow
		// down with it.
		this.delta = Gdx.b.i * timeScale;

		// Maps the input readings to the screen axes for the current rotation.
		Input.Orientation orientation = Gdx.d.k();
		if (orientation != Input.Orientation.Portrait) {
			switch (Gdx.d.a()) {
				case 0: {
					gravity.a = -Gdx.d.c();
					gravity.b = Gdx.d.l();
					break;
				}
				case 90: {
					gravity.a = -Gdx.d.l();
					gravity.b = -Gdx.d.c();
					break;
				}
				case 180: {
					gravity.a = Gdx.d.c();
					gravity.b = -Gdx.d.l();
					break;
				}
				case 270: {
					gravity.a = Gdx.d.l();
					gravity.b = Gdx.d.c();
					break;
				}
			}
		}

		// Maps the input readings to the screen axes again, overriding the values above.
		switch (Gdx.d.a()) {
			case 0: {
				gravity.a = Gdx.d.l();
				gravity.b = Gdx.d.c();
				break;
			}
			case 90: {
				gravity.a = -Gdx.d.c();
				gravity.b = Gdx.d.l();
				break;
			}
			case 180: {
				gravity.a = -Gdx.d.l();
				gravity.b = -Gdx.d.c();
				break;
			}
			case 270: {
				gravity.a = Gdx.d.c();
				gravity.b = -Gdx.d.l();
				break;
			}
		}

		// The unscaled reading is kept in lastGravity for the tilt offset; the scaled gravity is
		// not read further in this class.
		lastGravity.b(gravity);
		gravity.a = gravity.a * gravityScale;
		gravity.b = gravity.b * gravityScale;

		// Clears the screen at beginning of each render frame.
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glClear(16640);

		// Draws backdrop texture first, with parallax scrolling.
		if (!batch.k) {
			batch.u();
			batch.k = true;
		}

		batch.b();
		// The backdrop moves 10 percent of the way toward its offset each frame, easing the
		// parallax scroll.
		backdrop.position.a = android.support.v4.media.a_2.A(backdrop.offset.a,
				backdrop.position.a, 0.1f, backdrop.position.a);
		if (textures.backdropRegion != null) {
			batch.A(backdrop.red, backdrop.green, backdrop.blue, backdrop.alpha);
			batch.k(textures.backdropRegion, backdrop.position.a, backdrop.position.b, backdrop.bounds.c, backdrop.bounds.d);
			batch.A(1f, 1f, 1f, 1f);
		}
		batch.a();

		if (batch.k) {
			batch.u();
			batch.k = false;
		}

		batch.b();
		// Blend factors 770 and 1 are source alpha and one, which makes bubbles add light; 771
		// restores normal alpha blending afterwards.
		batch.l(770, 1);
		for (int i = 0; i < bubbles.length; i++) {
			// Without followTouch bubbles move directly; with it they move a hidden spawn point
			// and are drawn offset against the smoothed tilt.
			if (!followTouch) {
				bubbles[i].position.a = bubbles[i].position.a + (bubbles[i].velocity.a + bubbles[i].drift.a)
						* this.delta;
				bubbles[i].position.b = bubbles[i].position.b + (bubbles[i].velocity.b + bubbles[i].drift.b)
						* this.delta;

				bubbles[i].drift.a = bubbles[i].drift.a * bubbles[i].damping;
				bubbles[i].drift.b = bubbles[i].drift.b * bubbles[i].damping;

				bubbles[i].checkBounds();
			} else {
				bubbles[i].spawnPosition.a = bubbles[i].spawnPosition.a
						+ (bubbles[i].velocity.a + bubbles[i].drift.a) * this.delta;
				bubbles[i].spawnPosition.b = bubbles[i].spawnPosition.b
						+ (bubbles[i].velocity.b + bubbles[i].drift.b) * this.delta;

				// The tilt offset closes 10 percent of the gap to gravity times stiffness each
				// frame, so bubbles lag behind device tilt.
				bubbles[i].smoothedVelocity.a = bubbles[i].smoothedVelocity.a
						+ ((lastGravity.a * bubbles[i].stiffness) - bubbles[i].smoothedVelocity.a)
						* bubbles[i].smoothing;
				bubbles[i].smoothedVelocity.b = bubbles[i].smoothedVelocity.b
						+ ((lastGravity.b * bubbles[i].stiffness) - bubbles[i].smoothedVelocity.b)
						* bubbles[i].smoothing;

				bubbles[i].startPosition.a = bubbles[i].spawnPosition.a - bubbles[i].smoothedVelocity.a;
				bubbles[i].startPosition.b = bubbles[i].spawnPosition.b - bubbles[i].smoothedVelocity.b;
				bubbles[i].position.a = bubbles[i].startPosition.a;
				bubbles[i].position.b = bubbles[i].startPosition.b;

				bubbles[i].drift.a = bubbles[i].drift.a * bubbles[i].damping;
				bubbles[i].drift.b = bubbles[i].drift.b * bubbles[i].damping;

				bubbles[i].checkBounds();
			}

			bubbles[i].elapsed += this.delta;
			float progress = bubbles[i].elapsed / bubbles[i].lifetime;
			// When a fade ends, start and target swap and the timer restarts, so alpha runs up and
			// back down between 0 and brightness.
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
				batch.A(bubbles[i].red, bubbles[i].green, bubbles[i].blue, bubbles[i].alpha);
				batch.t(textures.itemRegion, bubbles[i].position.a - bubbles[i].halfBounds.a, bubbles[i].position.b
						- bubbles[i].halfBounds.b, bubbles[i].halfBounds.a, bubbles[i].halfBounds.b,
						bubbles[i].width, bubbles[i].height, bubbles[i].scale, bubbles[i].scale, 0f);
			}
		}

		batch.l(770, 771);

		batch.a();

		try {
			// Sleeps off the rest of the frame budget to cap rendering at about fps frames per
			// second; 30 fps gives 33 ms.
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
	public void e(float xOffset) {
		if (state != 2) {
			return;
		}

		// The first four offset callbacks after start or pause are ignored while settling; after
		// that swipes stop scrolling and the launcher offset drives the backdrop.
		if (settleFrames > 3) {
			settling = false;
		} else {
			settleFrames++;
		}

		if (settling) {
			return;
		}

		if (previewMode) {
			scrollOffset = (WallpaperUtils.worldWidth - backdrop.size.a) / 2.0f;
			return;
		} else if (parallax) {
			// xOffset from 0 to 1 maps the backdrop across its overhang; with a 1080 world and
			// 1920 content, 0.5 gives -420.
			scrollOffset = xOffset * (WallpaperUtils.worldWidth - backdrop.contentSize.a) - backdrop.margin;
		} else {
			scrollOffset = (WallpaperUtils.worldWidth - backdrop.size.a) / 2.0f;
		}

		// A zero result leaves the previous offset in place.
		if (scrollOffset != 0.0f) {
			backdrop.offset.a = scrollOffset;
		}
	}

	@Override
	public void pause() {
		// Resetting the counter makes the next offset callbacks count from zero again, but
		// settling is not set back to true here.
		settleFrames = 0;
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void h(boolean preview) {
		previewMode = preview;
	}
}
