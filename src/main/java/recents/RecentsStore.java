package recents;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The house-ad list. Its "recents" array comes with the mixed ad config that the ad manager keeps
 * in <external cache>/da_cache/da_mix.json; the apps of it that aren't installed are kept in
 * recentApps (RecentAppsRunnable fills it).
 */
public final class RecentsStore {
    public static final ArrayList<RecentApp> recentApps = new ArrayList<>();

    private RecentsStore() {
    }

    /** A file of the ad cache: the config, or a picture of a house ad. */
    public static File getFile(Context context, String name) {
        return new File(new File(context.getExternalCacheDir(), "da_cache"), name);
    }

    /** The cached config's text, or null while none has been fetched. */
    public static String loadJson(Context context) {
        // With no external storage available there is no cache dir, so no config can have been
        // saved.
        if (context.getExternalCacheDir() == null) {
            return null;
        }
        File file = getFile(context, "da_mix.json");
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked. Loop until the buffer is full or the stream
            // ends, and keep only what was read.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
