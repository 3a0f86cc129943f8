/*
 * Sets up a 1024 by 1024 world seen through an orthographic camera and a FillViewport, creates the
 * shared SpriteBatch and hands drawing to a StarfieldScreen. Each frame, render updates the
 * camera, clears to opaque black and lets Game.render call the screen. The screen reads batch,
 * camera, width and height from this object, so the camera and batch are built before it.
 */
package app.live;

import android.content.Context;
import android.opengl.GLES20;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.FillViewport;

public final class WallpaperGame extends Game {
    public OrthographicCamera camera;
    public final Context context;
    public final int height;
    public SpriteBatch batch;
    public final int width;
    public FillViewport viewport;

    public WallpaperGame(AndroidLiveWallpaperService androidLiveWallpaperService) {
        super();
        // Fixed world size; StarfieldScreen draws every layer at this size and centres the
        // particles in it.
        this.width = 1024;
        this.height = 1024;
        this.context = androidLiveWallpaperService;
    }

    @Override // com.badlogic.gdx.Game, com.badlogic.gdx.ApplicationListener
    public final void create() {
        this.camera = new OrthographicCamera();
        float viewportWidth = (float) this.width;
        float viewportHeight = (float) this.height;
        // orthographic projection covering width x height with y pointing up
        OrthographicCamera orthoCamera = this.camera;
        orthoCamera.up.set(0.0f, 1.0f, 0.0f);
        orthoCamera.direction.set(0.0f, 0.0f, -1.0f);
        float zoom = orthoCamera.zoom;
        // With the default zoom of 1 this puts the camera at (512, 512), the world centre.
        orthoCamera.position.set((zoom * viewportWidth) / 2.0f, (zoom * viewportHeight) / 2.0f, 0.0f);
        orthoCamera.viewportWidth = viewportWidth;
        orthoCamera.viewportHeight = viewportHeight;
        orthoCamera.update();
        // FillViewport keeps the aspect ratio and crops the world so it fills the whole screen.
        this.viewport = new FillViewport(viewportWidth, viewportHeight, this.camera);
        this.viewport.apply(true);
        Camera camera2 = this.camera;
        camera2.position.set(camera2.viewportWidth * 0.5f, camera2.viewportHeight * 0.5f, 0.0f);
        this.batch = new SpriteBatch();
        StarfieldScreen starfieldScreen = new StarfieldScreen((AndroidLiveWallpaperService) this.context, this);
        // Assigned directly instead of through setScreen, so show is called by hand below and no
        // resize reaches the screen here.
        this.screen = starfieldScreen;
        starfieldScreen.resetVectors();
        Screen currentScreen = this.screen;
        int screenWidth = Gdx.graphics.getWidth();
        currentScreen.show();
    }

    @Override // com.badlogic.gdx.Game, com.badlogic.gdx.ApplicationListener
    public final void dispose() {
        SpriteBatch spriteBatch = this.batch;
        // Only the batch is disposed here.
        spriteBatch.dispose();
    }

    @Override // com.badlogic.gdx.Game, com.badlogic.gdx.ApplicationListener
    public final void render() {
        Camera camera2 = this.camera;
        camera2.update();
        // Only forces a non-null check on the GL handle before the raw GL calls.
        Gdx.gl.getClass();
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.getClass();
        // 16384 is GL_COLOR_BUFFER_BIT, so only the colour buffer is cleared.
        GLES20.glClear(16384);
        super.render();
    }

    @Override // com.badlogic.gdx.Game, com.badlogic.gdx.ApplicationListener
    public final void resize(int width, int height) {
        // Forwards the new size to the current screen, whose resize does nothing.
        super.resize(width, height);
        // Passing false leaves the camera where it was, so the next line puts it back on the world
        // centre.
        this.viewport.update(width, height, false);
        Camera camera2 = this.camera;
        camera2.position.set(camera2.viewportWidth * 0.5f, camera2.viewportHeight * 0.5f, 0.0f);
    }
}
