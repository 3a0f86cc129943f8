/*
 * Renders a looping, muted video as a textured quad in an OpenGL scene, placed by the item's
 * scale, centre, depth and rotation. The first draw creates an external texture and a
 * SurfaceTexture, and the MediaPlayer decodes into a Surface over that texture. Each later draw
 * latches the newest frame with updateTexImage and draws two triangles. Loading needs both a
 * resolved path from setItem and the SurfaceTexture from draw, so prepareMediaPlayer is tried from
 * each and only proceeds once both exist. Lifecycle callbacks pause and resume playback from a
 * saved position, and onStart rebuilds the shader program.
 */
package video.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;

import com.tortadex.BaseConfigItem;
import com.tortadex.JalraRoItem;
import com.tortadex.edit.EditActivity;
import com.tortadex.video.VideoFragmentItem;

import java.io.File;
import java.io.IOException;
import java.nio.FloatBuffer;

import app.util.Camera2;
import app.util.GlUtils;
import app.wallpaper.WallpaperUtils;

import app.launcher.MediaPermissions;

import jalraro.view.EffectHandleView;

public final class TrailEffectItemView extends EffectHandleView implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * Created on the first draw over textureIds[0]; while it is null, prepareMediaPlayer does
     * nothing.
     */
    public SurfaceTexture surfaceTexture;
    /**
     * Single slot for the external texture name; holds -1 until the first draw fills it.
     */
    public final int[] textureIds;
    public VideoFragmentItem item;
    /**
     * Quad corners as x, y, z triples; while an item is set they are rewritten every draw, and the
     * length of 12 gives 4 vertices.
     */
    public final float[] vertexCoords;
    /**
     * u, v pairs, one per corner, with v of 0 paired with the top corners.
     */
    public final float[] texCoords;
    public final float[] projectionMatrix3;
    public final float[] viewMatrix4;
    public final float[] mvpMatrix4;
    public int shaderProgram;
    public int texCoordHandle;
    public int positionHandle;
    public int alphaHandle;
    public int mvpMatrixHandle;
    /**
     * Set so that the first draw creates the texture; it is cleared after one attempt, whatever
     * the outcome.
     */
    public boolean needsTexture = true;
    public final Camera2 cameraPosition = new Camera2();
    /**
     * Shader names are kept so that onStart can delete them before it builds a new program.
     */
    public final int[] shaderHandles = new int[2];
    public MediaPlayer mediaPlayer;
    public final FloatBuffer texCoordBuffer4;
    public final FloatBuffer vertexBuffer4;
    /**
     * True only from onPrepared until the next prepareMediaPlayer; updatePlayback does nothing
     * while it is false.
     */
    public boolean prepared = false;
    public String videoPath;
    /**
     * Milliseconds to seek to on resume; saved on pause and reset to 0 when a new video is set.
     */
    public int playbackPosition;
    
    public TrailEffectItemView(Context context) {
        super(context);
        // These corners are replaced on every draw once an item is set.
        float[] coords = {-1.0f,  1.0f,  0.0f, -1.0f, -1.0f,  0.0f,  1.0f, -1.0f,  0.0f,  1.0f,  1.0f,  0.0f };
        this.vertexCoords = coords;
        float[] texCoords = {0.0f, 0.0f,  0.0f, 1.0f,  1.0f, 0.0f,  1.0f, 1.0f };
        this.texCoords = texCoords;
        this.projectionMatrix3 = new float[16];
        this.viewMatrix4 = new float[16];
        this.mvpMatrix4 = new float[16];
        this.textureIds = new int[]{-1};
        this.texCoordBuffer4 = GlUtils.createFloatBuffer(texCoords);
        this.vertexBuffer4 = GlUtils.createFloatBuffer(coords);
    }
    
    @Override 
    public final void draw() {
        updateRect();
        // Runs once, on the GL thread, because the texture and SurfaceTexture must be created
        // where the GL context is current.
        if (this.needsTexture) {
            // 36197 is GL_TEXTURE_EXTERNAL_OES, the target the video frames are streamed into
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(36197, textures[0]);
            // Linear filtering and clamp-to-edge wrapping, the sampling modes that external
            // textures accept.
            GLES20.glTexParameterf(36197, 10241, 9729.0f);
            GLES20.glTexParameterf(36197, 10240, 9729.0f);
            GLES20.glTexParameteri(36197, 10242, 33071);
            GLES20.glTexParameteri(36197, 10243, 33071);
            this.textureIds[0] = textures[0];
            if (textures[0] >= 0) {
                this.textureIds[0] = textures[0];
                // Now that the texture exists, a video already chosen by setItem can be loaded at
                // once.
                this.surfaceTexture = new SurfaceTexture(textures[0]);
                this.surfaceTexture.setOnFrameAvailableListener(new TextureFrameListener());
                prepareMediaPlayer();
                this.needsTexture = false;
            } else {
                this.needsTexture = false;
            }
        }
        GLES20.glUseProgram(this.shaderProgram);
        // Premultiplied-alpha blending (ONE, ONE_MINUS_SRC_ALPHA), sampling from texture unit 0.
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(1, 771);
        GLES20.glActiveTexture(33984);
        GLES20.glEnableVertexAttribArray(this.positionHandle);
        GLES20.glEnableVertexAttribArray(this.texCoordHandle);
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        if (surfaceTexture != null) {
            // Latches the newest decoded frame into the external texture; this must run on the GL
            // thread.
            surfaceTexture.updateTexImage();
        }
        BaseConfigItem videoFragmentItem = this.item;
        if (videoFragmentItem != null) {
            // Quad sized to the video's aspect ratio, scaled by the item
            float scale = videoFragmentItem.scale;
            float widthRatio = (float) this.handleWidthPx / this.viewWidth;
            float aspect = this.aspectRatio;
            float halfWidth = widthRatio * aspect;
            // Example: a 1080-pixel-tall video in a 1920-pixel view gives halfHeight 0.5625; with
            // the background scale 1920/1080 from prepareMediaPlayer, the quad's top lands at y
            // 1.0.
            float halfHeight = (float) this.handleHeightPx / this.viewHeight;
            float[] coords = this.vertexCoords;
            // Corners go top-left, bottom-left, top-right, bottom-right, the order a triangle
            // strip needs for a rectangle.
            coords[0] = (-scale) * halfWidth;
            coords[1] = scale * halfHeight;
            float bottom = (-scale) * halfHeight;
            coords[3] = coords[0];
            coords[4] = bottom;
            coords[6] = scale * halfWidth;
            coords[7] = coords[1];
            coords[9] = coords[6];
            coords[10] = bottom;
            FloatBuffer vertexBuffer = this.vertexBuffer4;
            // position(0) is set before put and again after, so glVertexAttribPointer reads from
            // the first float.
            vertexBuffer.position(0);
            FloatBuffer put = vertexBuffer.put(coords);
            put.position(0);
            float[] uv = this.texCoords;
            uv[0] = 0.0f;
            uv[1] = 0.0f;
            uv[2] = 0.0f;
            uv[3] = 1.0f;
            uv[4] = 1.0f;
            uv[5] = 0.0f;
            uv[6] = 1.0f;
            uv[7] = 1.0f;
            FloatBuffer texCoordBuffer = this.texCoordBuffer4;
            texCoordBuffer.position(0);
            FloatBuffer put2 = texCoordBuffer.put(uv);
            put2.position(0);
        }
        if (this.item != null) {
            Matrix.setIdentityM(this.viewMatrix4, 0);
            float aspect = this.aspectRatio;
            // Near-plane half extents of aspect/20 and 0.05 at distance 1 grow to aspect and 1.0
            // at distance 20, so with the eye at z 20 the z 0 plane spans x ±aspect and y ±1, the
            // units the quad was sized in.
            Matrix.frustumM(this.projectionMatrix3, 0, (-aspect) / 20.0f, aspect / 20.0f, -0.05f, 0.05f, 1.0f, 20.0f);
            // Reset every frame, so what applyMotion did to the camera last frame is not carried
            // into the next one.
            this.cameraPosition.set(0.0f, 0.0f, 20.0f);
            applyMotion(this.viewMatrix4, this.cameraPosition);
            Camera2 camera = this.cameraPosition;
            float eyeX = camera.x;
            float eyeY = camera.y;
            float eyeZ = camera.z;
            // The eye looks straight down -z at the point beneath it, so an x or y offset pans the
            // view without tilting it.
            Matrix.setLookAtM(this.viewMatrix4, 0, eyeX, eyeY, eyeZ, eyeX, eyeY, 0.0f, 0.0f, 1.0f, 0.0f);
            BaseConfigItem configItem = this.item;
            // Translate and then rotate about z, so the quad spins around its own centre at the
            // item's position.
            Matrix.translateM(this.viewMatrix4, 0, configItem.centerX, configItem.centerY, configItem.translateZ);
            // The angle combines the negated a_2.c of rotationUnit with the item's own rotation,
            // in degrees as rotateM expects.
            Matrix.rotateM(this.viewMatrix4, 0, (-androidx.constraintlayout.core.motion.utils.a_2.c(this.rotationUnit)) + this.item.rotation, 0.0f, 0.0f, 1.0f);
            Matrix.multiplyMM(this.mvpMatrix4, 0, this.projectionMatrix3, 0, this.viewMatrix4, 0);
        }
        // With no item the matrix keeps its last value, which is all zeros before any item is set.
        GLES20.glUniformMatrix4fv(this.mvpMatrixHandle, 1, false, this.mvpMatrix4, 0);
        GLES20.glTexParameterf(36197, 10241, 9729.0f);
        GLES20.glTexParameterf(36197, 10240, 9729.0f);
        GLES20.glTexParameteri(36197, 10242, 33071);
        GLES20.glTexParameteri(36197, 10243, 33071);
        BaseConfigItem alphaItem = this.item;
        if (alphaItem != null) {
            // a_Alpha has no enabled array, so this single value applies to every vertex.
            GLES20.glVertexAttrib1f(this.alphaHandle, alphaItem.alpha);
        }
        GLES20.glVertexAttribPointer(this.positionHandle, 3, 5126, false, 0, this.vertexBuffer4);
        GLES20.glVertexAttribPointer(this.texCoordHandle, 2, 5126, false, 0, this.texCoordBuffer4);
        // 12 floats / 3 gives 4 vertices, drawn as a triangle strip (mode 5).
        GLES20.glDrawArrays(5, 0, this.vertexCoords.length / 3);
        super.draw();
    }
    
    @Override 
    public final void onResume() {
        updatePlayback(true);
    }
    
    @Override 
    public final void onPause() {
        updatePlayback(false);
    }
    
    @Override 
    public final void onStart() {
        // Frees the previous program and shaders before building new ones; GL silently ignores
        // names of 0, so the first start deletes nothing.
        GLES20.glUseProgram(0);
        GLES20.glDeleteShader(this.shaderHandles[0]);
        GLES20.glDeleteShader(this.shaderHandles[1]);
        GLES20.glDeleteProgram(this.shaderProgram);
        Context context = this.context;
        // shaderHandles is handed to createProgram, and its two entries are what the next onStart
        // deletes.
        this.shaderProgram = GlUtils.createProgram(WallpaperUtils.readRawResource(context, com.welrovan.plauncher.R.raw.video_vertex), WallpaperUtils.readRawResource(context, com.welrovan.plauncher.R.raw.video_fragment), this.shaderHandles);
        // Handle lookups must follow program creation, because every draw binds through them.
        this.mvpMatrixHandle = GLES20.glGetUniformLocation(this.shaderProgram, "uMVPMatrix");
        this.texCoordHandle = GLES20.glGetAttribLocation(this.shaderProgram, "aTextureCoord");
        this.positionHandle = GLES20.glGetAttribLocation(this.shaderProgram, "aPosition");
        this.alphaHandle = GLES20.glGetAttribLocation(this.shaderProgram, "a_Alpha");
        updatePlayback(true);
    }
    
    @Override 
    public final void onDestroy() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            // Stops only while playing but releases either way, then nulls the player so later
            // updatePlayback calls do nothing; the position is not saved.
            if (mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
            this.mediaPlayer.release();
        }
        this.mediaPlayer = null;
    }
    
    @Override 
    public final void onCompletion(MediaPlayer mediaPlayer) {
    }
    
    @Override 
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false makes MediaPlayer go on to call onCompletion after an error.
        return false;
    }
    
    @Override 
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.prepared = true;
        // PlaybackParams exist from API 23; any failure applying them is logged and playback still
        // starts.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                MediaPlayer player = this.mediaPlayer;
                player.setPlaybackParams(MediaPermissions.withNormalSpeed(player.getPlaybackParams()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Starts from playbackPosition now that the player accepts seek and start.
        updatePlayback(true);
    }
    
    @Override 
    public final boolean isInEditActivity() {
        VideoFragmentItem videoFragmentItem = this.item;
        if (videoFragmentItem != null) {
            // True only for a video that is not a background, shown inside EditActivity; false
            // when there is no item.
            return !videoFragmentItem.videoAsBackground && (this.context instanceof EditActivity);
        }
        return false;
    }
    
    @Override 
    public final void setItem(JalraRoItem jalraRoItem) {
        super.setItem(jalraRoItem);
        // Other item types leave the previous video and item in place.
        if (jalraRoItem instanceof VideoFragmentItem) {
            VideoFragmentItem videoFragmentItem = (VideoFragmentItem) jalraRoItem;
            this.item = videoFragmentItem;
            // Path precedence is item.videoPath, then the first resource path, else empty, which
            // loads nothing.
            String absolutePath = !TextUtils.isEmpty(videoFragmentItem.videoPath) ? this.item.videoPath : (videoFragmentItem.resourcePaths == null || videoFragmentItem.resourcePaths.length <= 0) ? "" : this.item.resourcePaths[0];
            if (!TextUtils.isEmpty(absolutePath)) {
                File file = new File(absolutePath);
                if (!file.exists()) {
                    // A relative path is tried under rootDir; for example, clip.mp4 with rootDir
                    // /a becomes /a/clip.mp4.
                    file = new File(this.item.rootDir + File.separator + absolutePath);
                }
                if (file.exists()) {
                    VideoFragmentItem item = this.item;
                    this.videoPath = file.getAbsolutePath();
                    // Writing the absolute path back lets a later setItem with this item find the
                    // file directly.
                    item.videoPath = this.videoPath;
                    this.playbackPosition = 0;
                    // Loads at once if draw has already made the texture; otherwise the first draw
                    // does it.
                    prepareMediaPlayer();
                }
            }
        }
    }
    
    /**
     * Rebuilds the player for videoPath with frames routed into surfaceTexture, then reads the
     * video size and rotation; does nothing until the path, the texture and the SurfaceTexture all
     * exist.
     */
    public final void prepareMediaPlayer() {
        if (!TextUtils.isEmpty(this.videoPath) && this.textureIds[0] >= 0 && this.surfaceTexture != null) {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                this.mediaPlayer.release();
            }
            // Cleared so that updatePlayback ignores the new player until onPrepared.
            this.prepared = false;
            try {
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setOnPreparedListener(this);
                this.mediaPlayer.setOnCompletionListener(this);
                this.mediaPlayer.setOnErrorListener(this);
                this.mediaPlayer.setSurface(new Surface(this.surfaceTexture));
                this.mediaPlayer.setDataSource(this.videoPath);
                this.mediaPlayer.setLooping(true);
                this.mediaPlayer.setVolume(0.0f, 0.0f);
                // Synchronous prepare, which blocks the calling thread until the file is ready.
                this.mediaPlayer.prepare();
                // The decoder's size comes first and is replaced below by metadata values that
                // parse.
                this.handleWidthPx = this.mediaPlayer.getVideoWidth();
                this.handleHeightPx = this.mediaPlayer.getVideoHeight();
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(this.videoPath);
                // Keys 24, 18 and 19: video rotation, width and height
                String rotation = mediaMetadataRetriever.extractMetadata(24);
                String width = mediaMetadataRetriever.extractMetadata(18);
                String height = mediaMetadataRetriever.extractMetadata(19);
                try {
                    // Integer.valueOf throws on a null or non-numeric value, and the catch keeps
                    // whatever sizes were already set, such as the player's own width and height
                    // if the width fails.
                    this.handleWidthPx = Integer.valueOf(width).intValue();
                    this.handleHeightPx = Integer.valueOf(height).intValue();
                    // Folds the rotation metadata into rotationUnit through a_2.c and a_2.a.
                    this.rotationUnit = androidx.constraintlayout.core.motion.utils.a_2.a(Integer.valueOf(rotation).intValue() + androidx.constraintlayout.core.motion.utils.a_2.c(this.rotationUnit));
                    if (this.viewHeight > 0 && this.item.videoAsBackground) {
                        // Background videos are scaled so their height fills the view, for example
                        // 1920 / 1080 ≈ 1.78.
                        this.item.scale = (float) this.viewHeight / this.handleHeightPx;
                    }
                } catch (Exception ignored) {
                }
            } catch (IOException e) {
                // A failing setDataSource or prepare releases the new player, and nothing is
                // loaded.
                e.printStackTrace();
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.release();
                    this.mediaPlayer = null;
                }
            }
        }
    }

    /**
     * Plays from playbackPosition if asked to play while stopped, or saves the position and pauses
     * if asked to stop while playing; every other case, and any unprepared or missing player, does
     * nothing.
     */
    public final void updatePlayback(boolean shouldPlay) {
        MediaPlayer mediaPlayer;
        if (this.prepared && (mediaPlayer = this.mediaPlayer) != null) {
            if (shouldPlay && !mediaPlayer.isPlaying()) {
                this.mediaPlayer.seekTo(this.playbackPosition);
                this.mediaPlayer.start();
            } else if (!shouldPlay && this.mediaPlayer.isPlaying()) {
                this.playbackPosition = this.mediaPlayer.getCurrentPosition();
                this.mediaPlayer.pause();
            }
        }
    }
}
