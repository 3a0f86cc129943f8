/*
 * Draws a tilt-driven parallax wallpaper. At construction it loads each image from a stored
 * directory whose name ends in an underscore and a number, using that number as the layer depth,
 * and starts a continuous star particle emitter at the world centre. Each frame, render reads the
 * accelerometer, remaps it for screen rotation, eases a smoothed tilt toward it and offsets every
 * layer by tilt times depth. render needs the three vectors that resetVectors creates; the
 * constructor, show and resume each call it.
 */
package app.live;

import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.gallerio.compat.WidgetOrderComparator;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class StarfieldScreen implements Screen {
    /**
     * Filled by StarSprite constructors in sorted file order; render draws them in that order, the
     * first at the bottom.
     */
    public final Array sprites;
    public final WallpaperGame game;
    public Vector2 tilt;
    public Vector2 smoothedTilt;
    public Vector2 targetTilt;
    public final ParticleEffect starEffect;

    public StarfieldScreen(AndroidLiveWallpaperService androidLiveWallpaperService, WallpaperGame wallpaperGame) {
        super();
        this.game = wallpaperGame;
        Gdx.input.getRotation();
        resetVectors();
        this.sprites = new Array();
        // Mode 4 is MODE_MULTI_PROCESS.
        SharedPreferences res = androidLiveWallpaperService.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", 4);

        // With the empty default no directory is used, no sprites are made and only the particles
        // draw.
        String string = res.getString("pace_wallpaper_res_dir_path", "");
        File file = new File(string);

        List asList;
        String str;
        String readableSize;
        Texture texture;
        String[] split;
        String readableSize2;

        if (!string.equals("") && file.isDirectory()) {
            asList = Arrays.asList(file.listFiles());
            // The sort fixes the layer order, and so which sprite is drawn first.
            Collections.sort(asList, new WidgetOrderComparator(5));
            str = KKStoreTabHostActivity.storagePath + File.separator;
            Iterator it = asList.iterator();
            while (it.hasNext()) {
                File file2 = (File) it.next();
                readableSize2 = file2.getName();
                // Removes the storagePath prefix so the path can be passed to Gdx.files.external
                // as a relative path.
                readableSize = file2.getAbsolutePath().replace(str, "");
                // file names look like <name>_<depth>.<extension>
                if (readableSize2.contains(".") && readableSize2.contains("_")) {
                    // Example: stars_0.5.png becomes stars_0.5, splits into stars and 0.5 and
                    // gives depth 0.5; a_b_1.png splits into three parts and is skipped.
                    split = readableSize2.substring(0, readableSize2.lastIndexOf(".")).split("_");
                    if (split.length == 2) {
                        try {
                            // A non-numeric depth or a texture that fails to load throws, and that
                            // file is skipped.
                            Float valueOf = Float.valueOf(split[1]);

                            texture = new Texture(Gdx.files.external(readableSize));
                            // The constructor registers the sprite in this screen's list.
                            new StarSprite(texture, valueOf.floatValue(), this);
                        } catch (Exception exception) {
                        }
                    }
                }
            }
        }

        this.starEffect = new ParticleEffect();
        this.starEffect.load(Gdx.files.internal("space/particles/stars"), Gdx.files.internal("space/particles"));
        ((ParticleEmitter) this.starEffect.getEmitters().first()).setPosition(((float) wallpaperGame.width) * 0.5f, ((float) wallpaperGame.height) * 0.5f);
        ParticleEmitter emitter = (ParticleEmitter) this.starEffect.getEmitters().first();
        // Continuous keeps the emitter running instead of stopping after one duration.
        emitter.setContinuous(true);
        emitter.setBehind(false);
        emitter.start();
    }

    @Override // com.badlogic.gdx.Screen
    public final void render(float delta) {
        this.tilt.x = Gdx.input.getAccelerometerX();
        this.tilt.y = Gdx.input.getAccelerometerY();
        // The target changes only when the reading moves more than 0.25 from the smoothed value,
        // which filters small sensor jitter.
        if (Math.abs(this.tilt.dst(this.smoothedTilt)) > 0.25f) {
            // map the sensor axes to the current screen rotation
            int rotation = Gdx.input.getRotation();
            float targetY;
            // Example: a raw tilt (2, 3) gives target (-3, 2) at rotation 90, (3, -2) at 270, and
            // stays (2, 3) at any other rotation.
            if (rotation != 90) {
                if (rotation != 270) {
                    this.targetTilt.x = this.tilt.x;
                    targetY = this.tilt.y;
                } else {
                    this.targetTilt.x = this.tilt.y;
                    targetY = -this.tilt.x;
                }
            } else {
                this.targetTilt.x = -this.tilt.y;
                targetY = this.tilt.x;
            }
            this.targetTilt.y = targetY;
        }
        // ease the smoothed tilt toward the target
        Vector2 vector2 = this.smoothedTilt;
        // Linear blend with factor 10 × delta: smoothed x 0, target 3 and delta 0.02 give 0 × 0.8
        // + 3 × 0.2 = 0.6; at delta 0.1 it lands exactly on the target.
        vector2.x = (vector2.x * (1.0f - (10.0f * delta))) + (this.targetTilt.x * (10.0f * delta));
        vector2 = this.smoothedTilt;
        vector2.y = (vector2.y * (1.0f - (10.0f * delta))) + (this.targetTilt.y * (10.0f * delta));
        WallpaperGame game = this.game;
        ParticleEffect particleEffect = this.starEffect;
        game.batch.setProjectionMatrix(game.camera.combined);
        game.batch.begin();
        Iterator it = this.sprites.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            StarSprite starSprite = (StarSprite) it.next();
            SpriteBatch spriteBatch = game.batch;
            // Each layer is stretched to the world size and shifted by tilt × depth × 10; tilt x 2
            // with depth 0.5 shifts it 10 units.
            spriteBatch.draw(starSprite, (smoothedTilt.x * starSprite.depth) * 10.0f, (smoothedTilt.y * starSprite.depth) * 10.0f, (float) game.width, (float) game.height);
            // the particles are drawn right above the first sprite
            if (this.sprites.first() == starSprite) {
                ((ParticleEmitter) particleEffect.getEmitters().first()).draw(game.batch, delta);
            }
        }
        // Without sprites the particles are still drawn, once, here.
        if (this.sprites.size == 0) {
            ((ParticleEmitter) particleEffect.getEmitters().first()).draw(game.batch, delta);
        }
        game.batch.end();
    }

    @Override // com.badlogic.gdx.Screen
    public final void show() {
        resetVectors();
    }

    /**
     * Seeds all three vectors from the current reading, so easing starts at rest instead of from a
     * stale tilt.
     */
    public final void resetVectors() {
        this.tilt = new Vector2(Gdx.input.getAccelerometerX(), Gdx.input.getAccelerometerY());
        this.smoothedTilt = new Vector2(Gdx.input.getAccelerometerX(), Gdx.input.getAccelerometerY());
        this.targetTilt = new Vector2(Gdx.input.getAccelerometerX(), Gdx.input.getAccelerometerY());
    }

    @Override // com.badlogic.gdx.Screen
    public final void resume() {
        resetVectors();
    }

    @Override // com.badlogic.gdx.Screen
    public final void resize(int width, int height) {
    }

    @Override // com.badlogic.gdx.Screen
    public final void pause() {
    }

    @Override // com.badlogic.gdx.Screen
    public final void hide() {
    }

    @Override // com.badlogic.gdx.Screen
    public final void dispose() {
        // Frees each layer's texture, then the particle effect's resources.
        for (Object sprite : this.sprites) {
            ((StarSprite) sprite).getTexture().dispose();
        }
        this.starEffect.dispose();
    }
}
