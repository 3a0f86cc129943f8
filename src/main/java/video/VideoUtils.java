/*
 * Reads a video's displayed frame size through MediaMetadataRetriever, and shows short toasts for
 * the clipper.
 */
package video;

import android.content.Context;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.Toast;

/**
 * Small helpers of the video clipper.
 */
public final class VideoUtils {

    /** The video's frame size as shown, rotation applied; 0x0 when it can't be read. */
    public static Point getVideoSize(Context context, String path, Uri uri) {
        Point size = new Point();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A content Uri wins over the file path when both are given.
            if (uri != null) {
                retriever.setDataSource(context, uri);
            } else {
                retriever.setDataSource(path);
            }
            // A missing width or height tag makes parseInt throw, and the catch below then leaves
            // the 0x0 result.
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // A portrait video is stored landscape with a rotation tag.
            if ("90".equals(rotation) || "270".equals(rotation)) {
                // For example, a 1920x1080 stream tagged 90 comes back as 1080x1920.
                size.set(height, width);
            } else {
                size.set(width, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Released in every case; a failing release is swallowed, so it can't replace the size
            // already worked out.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return size;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
