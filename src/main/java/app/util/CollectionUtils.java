package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import androidx.core.graphics.PathParser;

import com.umeng.analytics.MobclickAgent;
import com.welrovan.plauncher.R;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

/**
 * Small helpers shared across the app: empty checks, the event log (which goes to the analytics
 * agent), the dialog theme, GL texture upload, icon path parsing and the zip entry check.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * Null counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static void logEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /** The value goes under the event's own id, the way the event names end in "_para"/"_p". */
    public static void logEvent(Context context, String eventId, String value) {
        MobclickAgent.onEvent(context, eventId, Collections.singletonMap(eventId, value));
    }

    // The event calls below are the same two calls under the names their callers use.

    public static void trackEvent(Context context, String eventId) {
        logEvent(context, eventId);
    }

    public static void recordEvent(Context context, String eventId, String value) {
        logEvent(context, eventId, value);
    }

    public static void uploadParam(Context context, String eventId, String value) {
        logEvent(context, eventId, value);
    }

    public static void logEventParam(Context context, String eventId, String value) {
        logEvent(context, eventId, value);
    }

    public static void logEventWithValue(Context context, String eventId, String value) {
        logEvent(context, eventId, value);
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** One dialog look for the whole app, whatever screen opens it. */
    public static int getDialogTheme(Context context) {
        return R.style.LibTheme_MD_Dialog;
    }

    /** Icon theme paths are SVG path data. */
    public static Path parsePath(String pathData) {
        return PathParser.createPathFromPathData(pathData);
    }

    /**
     * Uploads the bitmap as a GL texture on the calling thread's context and returns its name;
     * size receives the width and height. The bitmap stays with the caller.
     */
    public static int loadTexture(Bitmap bitmap, int[] size) {
        // A one-slot array, because glGenTextures writes names into an array at an offset.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        // Without mipmaps the minifying filter must not be a mipmap mode, or the texture is
        // incomplete and samples black.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamping keeps opposite edges from bleeding in, and GLES 2.0 needs it for bitmaps whose
        // sides are not powers of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Level 0 in the bitmap's own format; it lands in the texture bound above, so the bind
        // must come first.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // size needs at least two slots.
        size[0] = bitmap.getWidth();
        size[1] = bitmap.getHeight();
        return textures[0];
    }

    /**
     * Turns a tilt vector about the x axis by (1 - progress) quarter turns into out: at 0 a phone
     * held upright reads as at rest, at 1 a phone lying flat does.
     */
    public static void rotateVector(float progress, float[] out, float[] in) {
        // Worked example: at progress 0 the angle is 90°, so in (0, 9.8, 0) becomes out (0, 0,
        // 9.8); at progress 1 the angle is 0 and in is copied as is.
        double angle = (1f - progress) * Math.PI / 2;
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        // y and z are read before any write, so out may be the same array as in.
        float y = in[1];
        float z = in[2];
        out[0] = in[0];
        out[1] = y * cos - z * sin;
        out[2] = y * sin + z * cos;
    }

    /**
     * Rejects a zip entry whose path leaves the target folder ("../" in its name), so an archive
     * cannot write outside the folder it is unpacked into.
     */
    public static void validateZipEntry(File entryFile, String folderPath) throws IOException {
        // Canonical paths resolve ".." and links; the trailing separator keeps a sibling such as
        // "/a/bc" from passing as inside "/a/b".
        String folder = new File(folderPath).getCanonicalPath() + File.separator;
        if (!entryFile.getCanonicalPath().startsWith(folder)) {
            throw new IOException("Zip entry outside the target folder: " + entryFile.getPath());
        }
    }
}
