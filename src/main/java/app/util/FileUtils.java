package app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Small text files the app caches in its files dir (downloaded configs).
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The file's text, or "" when it is missing or unreadable, so callers fetch it anew. */
    public static String readFileToString(String path) {
        File file = new File(path);
        // A missing path and a directory give the same result as a read error.
        if (!file.isFile()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Replaces the whole file with UTF-8 text and creates missing parent folders; errors are only
     * printed.
     */
    public static void writeText(String path, String text) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write only costs a refetch next time.
            e.printStackTrace();
        }
    }
}
