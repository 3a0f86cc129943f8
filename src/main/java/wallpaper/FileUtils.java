package wallpaper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copy for the live-effect items that keep their own copy of a picked picture, video or
 * folder (a parallax layer's pictures, a 3D mesh's files).
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static void copy(File source, File dest) throws IOException {
        // A wallpaper saved again into its own folder names its files as they are.
        if (source.getCanonicalFile().equals(dest.getCanonicalFile())) {
            return;
        }
        if (source.isDirectory()) {
            dest.mkdirs();
            // listFiles gives null for a folder that can't be read.
            for (File child : source.listFiles()) {
                copy(child, new File(dest, child.getName()));
            }
            return;
        }
        // An existing dest is overwritten, and its parent folder must already exist.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
