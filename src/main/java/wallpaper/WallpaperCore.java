/*
 * Draws the ripple wallpaper with libGDX. resize builds a grid of points one cell apart with its
 * triangle indices and sets needsRefresh, so reload always follows it. reload loads the picture
 * and turns the mask into a water weight per point. render runs one damped wave step, drops a new
 * ripple now and then, and draws the picture through the grid, with each point's texture
 * coordinate shifted by the local slope. The paths and needsRefresh are volatile, so a change made
 * on another thread is seen by the GL thread on its next frame.
 */
package wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import java.util.Random;

/**
 * The water ripple live wallpaper (WaveLiveWallpaperService): the stored picture fills the screen,
 * and ripples spread from a drop that falls every few seconds, only where the mask picture is light
 * (its water). Both paths are under the store's storage folder, which is libGDX's external folder;
 * WallpaperEventReceiver kind 1 stores new ones and sets needsRefresh.
 */
public final class WallpaperCore implements ApplicationListener {
    static final String VERTEX = "attribute vec4 a_position;\nattribute vec2 a_texCoord0;\n"
            + "uniform mat4 u_projTrans;\nvarying vec2 v_texCoords;\n"
            + "void main() {\n  v_texCoords = a_texCoord0;\n  gl_Position = u_projTrans * a_position;\n}\n";
    static final String FRAGMENT = "#ifdef GL_ES\nprecision mediump float;\n#endif\n"
            + "varying vec2 v_texCoords;\nuniform sampler2D u_texture;\n"
            + "void main() {\n  gl_FragColor = texture2D(u_texture, v_texCoords);\n}\n";
    /** Grid cell in pixels, times compensate: wide screens get a coarser grid for the same cost. */
    static final int CELL = 12;
    /** How far a unit of slope moves the picture, as a part of the screen. */
    static final float REFRACTION = 0.0025f;

    public final Context context;
    /**
     * Multiplies CELL, so compensate 2 gives 24-pixel cells and about a quarter as many grid
     * points.
     */
    public final int compensate;
    public BroadcastReceiver receiver;
    public volatile boolean needsRefresh;
    public volatile String backgroundPath;
    public volatile String maskPath;

    final Random random = new Random();
    final Matrix4 projection = new Matrix4();
    ShaderProgram shader;
    Mesh mesh;
    Texture background;
    /**
     * water holds each point's mask weight; heights and previous are the current and last wave
     * steps, swapped every frame; vertices holds x, y, u, v per point.
     */
    float[] water;
    float[] heights;
    float[] previous;
    float[] vertices;
    int columns;
    int rows;
    int width;
    int height;
    /**
     * Seconds left until the next drop; starting at 0 drops one on the first drawn frame.
     */
    float nextDrop;

    public WallpaperCore(Context context, int compensate) {
        this.context = context;
        this.compensate = compensate;
        // Both paths are read once here with an empty default, and reload treats an empty path as
        // no file.
        backgroundPath = context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", 4)
                .getString("water_ripple_wallpaper_background_path", "");
        maskPath = context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", 4)
                .getString("water_ripple_wallpaper_mask_path", "");
    }

    @Override
    public void create() {
        shader = new ShaderProgram(VERTEX, FRAGMENT);
        needsRefresh = true;
    }

    @Override
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        int cell = CELL * compensate;
        // Two extra columns and rows make the grid reach past the screen edge; for example, width
        // 1080 with 12-pixel cells gives 92 columns, and render clamps the outer points to the
        // edge. Indices are shorts, so columns times rows must stay within 32767.
        columns = width / cell + 2;
        rows = height / cell + 2;
        heights = new float[columns * rows];
        previous = new float[columns * rows];
        vertices = new float[columns * rows * 4];
        short[] indices = new short[(columns - 1) * (rows - 1) * 6];
        int n = 0;
        for (int y = 0; y < rows - 1; y++) {
            for (int x = 0; x < columns - 1; x++) {
                // Each cell splits into two triangles: bottom-left, bottom-right, top-left, and
                // then bottom-right, top-right, top-left.
                short corner = (short) (y * columns + x);
                indices[n++] = corner;
                indices[n++] = (short) (corner + 1);
                indices[n++] = (short) (corner + columns);
                indices[n++] = (short) (corner + 1);
                indices[n++] = (short) (corner + columns + 1);
                indices[n++] = (short) (corner + columns);
            }
        }
        // The old mesh holds buffers sized for the old grid, so it is freed before the new one
        // replaces it.
        if (mesh != null) {
            mesh.dispose();
        }
        mesh = new Mesh(false, columns * rows, indices.length, new VertexAttributes(
                new VertexAttribute(VertexAttributes.Usage.Position, 2, ShaderProgram.POSITION_ATTRIBUTE),
                new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE + "0")));
        mesh.setIndices(indices);
        projection.setToOrtho2D(0, 0, width, height);
        // The mask is read again for the new grid.
        needsRefresh = true;
    }

    /** Loads the picture and reads the mask into a weight per grid point (1 where no mask is stored). */
    void reload() {
        needsRefresh = false;
        if (background != null) {
            background.dispose();
            background = null;
        }
        FileHandle picture = Gdx.files.external(backgroundPath);
        // With no picture, render clears to black and returns before any wave work.
        if (!backgroundPath.isEmpty() && picture.exists()) {
            background = new Texture(picture);
            background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        water = new float[columns * rows];
        FileHandle maskFile = Gdx.files.external(maskPath);
        Pixmap mask = !maskPath.isEmpty() && maskFile.exists() ? new Pixmap(maskFile) : null;
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                float weight = 1f;
                if (mask != null) {
                    // The grid is spread over the whole mask and clamped to its last pixel; rows
                    // are flipped because the grid counts up from the bottom and the mask counts
                    // down from the top.
                    int px = Math.min(mask.getWidth() - 1, x * mask.getWidth() / (columns - 1));
                    int py = Math.min(mask.getHeight() - 1, (rows - 1 - y) * mask.getHeight() / (rows - 1));
                    // Takes the pixel's top byte, which is red in libGDX's RGBA8888 order, scaled
                    // to 0..1; a weight of 0 keeps that point flat.
                    weight = ((mask.getPixel(px, py) >>> 24) & 0xff) / 255f;
                }
                water[y * columns + x] = weight;
            }
        }
        if (mask != null) {
            mask.dispose();
        }
    }

    /** Pushes the water down around the grid point nearest to (x, y), in pixels from the bottom left. */
    void drop(float x, float y, float strength) {
        int cell = CELL * compensate;
        // Rounds to the nearest point; for example, (600, 300) with 12-pixel cells is point (50,
        // 25).
        int cx = Math.round(x / cell);
        int cy = Math.round(y / cell);
        for (int dy = -1; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                int gx = cx + dx;
                int gy = cy + dy;
                // Only interior points are pushed, so the border stays flat; the centre gets the
                // full strength and its eight neighbours get half.
                if (gx > 0 && gy > 0 && gx < columns - 1 && gy < rows - 1) {
                    heights[gy * columns + gx] -= strength * (dx == 0 && dy == 0 ? 1f : 0.5f);
                }
            }
        }
    }

    @Override
    public void render() {
        if (needsRefresh) {
            reload();
        }
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (background == null) {
            return;
        }
        nextDrop -= Gdx.graphics.getDeltaTime();
        if (nextDrop <= 0f) {
            // The next drop falls 1 to 3 seconds later, at a random spot, with strength 6.
            nextDrop = 1f + 2f * random.nextFloat();
            drop(random.nextFloat() * width, random.nextFloat() * height, 6f);
        }
        // One step of the wave equation on the grid, damped so ripples die out; the edge stays flat.
        for (int y = 1; y < rows - 1; y++) {
            for (int x = 1; x < columns - 1; x++) {
                int i = y * columns + x;
                // The new height is half the sum of the four neighbours minus the height one step
                // back, and it is written over that old value. Damping by 0.96 and multiplying by
                // the water weight make ripples fade and keep dry areas still.
                float next = (heights[i - 1] + heights[i + 1] + heights[i - columns] + heights[i + columns]) / 2f - previous[i];
                previous[i] = next * 0.96f * water[i];
            }
        }
        // After the swap, heights is the step just computed and previous is the one before it.
        float[] swap = heights;
        heights = previous;
        previous = swap;
        // Centre crop of the picture; a point's picture coordinates are moved by the water's slope.
        float screenAspect = width / (float) height;
        float pictureAspect = background.getWidth() / (float) background.getHeight();
        // The picture's wider side is cut; for example, a 1080x2160 screen over a square picture
        // gives scaleU 0.5, so u spans 0.25 to 0.75, with scaleV 1.
        float scaleU = Math.min(1f, screenAspect / pictureAspect);
        float scaleV = Math.min(1f, pictureAspect / screenAspect);
        int n = 0;
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                int i = y * columns + x;
                float slopeX = x > 0 && x < columns - 1 ? heights[i + 1] - heights[i - 1] : 0f;
                float slopeY = y > 0 && y < rows - 1 ? heights[i + columns] - heights[i - columns] : 0f;
                float px = Math.min(width, x * CELL * compensate);
                float py = Math.min(height, y * CELL * compensate);
                vertices[n++] = px;
                vertices[n++] = py;
                vertices[n++] = 0.5f + (px / width - 0.5f) * scaleU + slopeX * REFRACTION;
                // v runs opposite to screen y, so the bottom of the screen samples v near 1.
                vertices[n++] = 0.5f - (py / height - 0.5f) * scaleV - slopeY * REFRACTION;
            }
        }
        mesh.setVertices(vertices);
        background.bind();
        shader.bind();
        shader.setUniformMatrix("u_projTrans", projection);
        shader.setUniformi("u_texture", 0);
        mesh.render(shader, GL20.GL_TRIANGLES);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // background and mesh can still be null here if no picture was loaded or resize never ran.
        if (background != null) {
            background.dispose();
        }
        if (mesh != null) {
            mesh.dispose();
        }
        shader.dispose();
    }
}
