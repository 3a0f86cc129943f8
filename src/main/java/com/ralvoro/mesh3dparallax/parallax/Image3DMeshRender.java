/*
 * Draws a picture as a relief with libGDX: create() reads the optional config, loads the picture
 * as a texture, lifts the points of a 65x65 grid by the depth map and sets up a shader and a
 * perspective camera. render() then draws the grid with depth testing each frame, and does nothing
 * while no mesh exists, as when the picture file is missing. resize() keeps the camera viewport in
 * step with the surface, and dispose() stops the sensor listener and frees the GPU objects.
 */
package com.ralvoro.mesh3dparallax.parallax;

import android.content.Context;
import android.hardware.SensorManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import org.json.JSONObject;

/**
 * A 3D-mesh parallax wallpaper: the folder's picture laid over a grid whose points stand out by
 * the folder's depth map, seen by a camera the device's tilt turns round it. The folder holds
 * config.json ({"image", "depth", "depth_scale"}, each optional) and the two pictures; names are
 * found as given, then under the folder (RootFileResolver).
 */
public class Image3DMeshRender extends SensorParallaxApp {
    /**
     * Grid cells along each side.
     */
    public static final int GRID = 64;
    /**
     * The attribute names must stay a_position and a_texCoord0, the names the mesh's
     * VertexAttributes get from ShaderProgram's constants; otherwise positions or texture
     * coordinates do not reach the shader.
     */
    private static final String VERTEX = "attribute vec4 a_position;\n"
            + "attribute vec2 a_texCoord0;\n"
            + "uniform mat4 u_projTrans;\n"
            + "varying vec2 v_texCoord;\n"
            + "void main() {\n"
            + "  v_texCoord = a_texCoord0;\n"
            + "  gl_Position = u_projTrans * a_position;\n"
            + "}\n";
    /**
     * GLSL ES has no default float precision in fragment shaders, so the precision line is needed
     * there; desktop GL skips it through the ifdef.
     */
    private static final String FRAGMENT = "#ifdef GL_ES\nprecision mediump float;\n#endif\n"
            + "varying vec2 v_texCoord;\n"
            + "uniform sampler2D u_texture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(u_texture, v_texCoord);\n"
            + "}\n";

    public String imageName = "image.jpg";
    public String depthName = "depth.png";
    /**
     * A white depth pixel (brightness 1) brings its point 0.25 toward the camera; black leaves it
     * on the picture's plane.
     */
    public float depthScale = 0.25f;
    public PerspectiveCamera camera;
    public Mesh mesh;
    public Texture texture;
    public ShaderProgram shader;

    public Image3DMeshRender(Context context, String rootPath) {
        super(context, rootPath);
    }

    /**
     * Reads the folder's config.json; what it leaves out keeps its default.
     */
    public void readConfig(FileHandle config) {
        if (config == null || !config.exists()) {
            return;
        }
        try {
            // Malformed JSON or a read failure lands in the catch below; a missing key, or a
            // non-number for depth_scale, just keeps the current value.
            JSONObject json = new JSONObject(config.readString("UTF-8"));
            imageName = json.optString("image", imageName);
            depthName = json.optString("depth", depthName);
            depthScale = (float) json.optDouble("depth_scale", depthScale);
        } catch (Exception e) {
            // A broken config keeps the defaults rather than losing the wallpaper.
        }
    }

    @Override
    public void create() {
        RootFileResolver resolver = new RootFileResolver(this);
        assetManager = new AssetManager(resolver);
        // The config is read before the picture names are resolved because it may rename them.
        readConfig(resolver.resolve("config.json"));
        FileHandle imageFile = resolver.resolve(imageName);
        // Without the picture, create() stops here and mesh, camera and shader stay null, which
        // render() and resize() check for.
        if (!imageFile.exists()) {
            return;
        }
        texture = new Texture(imageFile);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        FileHandle depthFile = resolver.resolve(depthName);
        Pixmap depth = depthFile.exists() ? new Pixmap(depthFile) : null;
        // The width-to-height ratio keeps the picture undistorted: a 1080x1920 picture gives
        // 0.5625, so the grid spans x from -0.5625 to 0.5625 and y from -1 to 1.
        mesh = buildMesh(texture.getWidth() / (float) texture.getHeight(), depth);
        // The heights are already copied into the vertex array, so the pixmap can be freed at
        // once.
        if (depth != null) {
            depth.dispose();
        }
        shader = new ShaderProgram(VERTEX, FRAGMENT);
        camera = new PerspectiveCamera(60f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // At this distance a 60-degree view spans the picture's height of 2.
        camera.position.set(0f, 0f, (float) (1 / Math.tan(Math.toRadians(30))));
        camera.lookAt(0f, 0f, 0f);
        camera.near = 0.1f;
        camera.far = 10f;
        camera.update();
        setCameraTransition(camera);
    }

    /**
     * A grid over the picture (aspect wide, 2 high) whose points come forward by the depth map's
     * brightness times depthScale.
     */
    public Mesh buildMesh(float aspect, Pixmap depth) {
        // 65 x 65 = 4,225 points of five floats each: x, y, z, then u, v, in the order of the
        // VertexAttributes below.
        float[] vertices = new float[(GRID + 1) * (GRID + 1) * 5];
        int v = 0;
        Color color = new Color();
        for (int row = 0; row <= GRID; row++) {
            for (int col = 0; col <= GRID; col++) {
                float u = col / (float) GRID;
                float t = row / (float) GRID;
                float z = 0f;
                if (depth != null) {
                    // u and t are scaled to the depth map's own size, which may differ from the
                    // picture's: in a 512-wide map, u = 0.5 reads column 255.
                    Color.rgba8888ToColor(color, depth.getPixel((int) (u * (depth.getWidth() - 1)), (int) (t * (depth.getHeight() - 1))));
                    z = (color.r + color.g + color.b) / 3f * depthScale;
                }
                // Column 0 maps to x = -aspect and row 0 to y = 1, so the first row is the top
                // edge, matching texture v = 0 at the picture's top.
                vertices[v++] = (u * 2f - 1f) * aspect;
                vertices[v++] = 1f - t * 2f;
                vertices[v++] = z;
                vertices[v++] = u;
                vertices[v++] = t;
            }
        }
        short[] indices = new short[GRID * GRID * 6];
        int i = 0;
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                // Each cell becomes two triangles; for row 0, column 0 they are (0, 65, 1) and (1,
                // 65, 66). Indices are 16-bit, so (GRID + 1) squared must fit that range, as 4,225
                // does.
                short topLeft = (short) (row * (GRID + 1) + col);
                short bottomLeft = (short) (topLeft + GRID + 1);
                indices[i++] = topLeft;
                indices[i++] = bottomLeft;
                indices[i++] = (short) (topLeft + 1);
                indices[i++] = (short) (topLeft + 1);
                indices[i++] = bottomLeft;
                indices[i++] = (short) (bottomLeft + 1);
            }
        }
        Mesh grid = new Mesh(true, vertices.length / 5, indices.length,
                new VertexAttribute(VertexAttributes.Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE),
                new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE + "0"));
        grid.setVertices(vertices);
        grid.setIndices(indices);
        return grid;
    }

    @Override
    public void resize(int width, int height) {
        if (camera != null) {
            camera.viewportWidth = width;
            camera.viewportHeight = height;
            camera.update();
        }
    }

    @Override
    public void render() {
        elapsedTime += renderDelta;
        // Nothing to draw until create() found the picture.
        if (mesh == null) {
            return;
        }
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        // The depth buffer is cleared and tested so that, where the relief folds, nearer parts of
        // the grid hide the farther ones.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
        // Recomputes camera.combined from the current position and direction, which may have
        // changed since the last frame.
        camera.update();
        texture.bind(0);
        shader.bind();
        shader.setUniformMatrix("u_projTrans", camera.combined);
        // The sampler reads texture unit 0, the unit the texture was bound to above.
        shader.setUniformi("u_texture", 0);
        mesh.render(shader, GL20.GL_TRIANGLES);
        Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // The base registered for the tilt; a render that is gone stops listening.
        ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        if (mesh != null) {
            mesh.dispose();
            // Set to null so a render() after dispose() returns early instead of drawing a freed
            // mesh.
            mesh = null;
        }
        if (texture != null) {
            texture.dispose();
        }
        if (shader != null) {
            shader.dispose();
        }
        if (assetManager != null) {
            assetManager.dispose();
        }
    }
}
