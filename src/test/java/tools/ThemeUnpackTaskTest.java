/*
 * Runs ThemeUnpackTask on a theme zip and on a crafted one, then checks the files on disk and the
 * broadcasts sent. The unpack helper blocks on the task's result and then idles the main looper,
 * so that work posted after the background step has run before the shadow application's sent
 * intents are read.
 */
package tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A downloaded theme zip unpacked into the store's folder, as the download task hands it over. */
@RunWith(RobolectricTestRunner.class)
public class ThemeUnpackTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private List<Intent> unpack(String zip, String folder) throws Exception {
        // get() blocks the test thread until the background unpack has returned.
        new ThemeUnpackTask(zip, folder, app).execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getBroadcastIntents();
    }

    @Test
    public void theThemeIsUnpackedIntoItsFolderAndThePagesAreTold() throws Exception {
        String themes = app.getExternalFilesDir(null) + "/.ThemePlay/";
        List<Intent> sent = unpack("stubs/server/files/theme-config.example/themes/Aurora.zip",
                themes + "Aurora/");

        assertTrue(new File(themes + "Aurora/wallpaper.jpg").isFile());
        assertTrue(new File(themes + "Aurora/preview1.jpg").isFile());
        // The first broadcast tells the store's pages that a theme was installed.
        assertEquals("com.welrovan.themeaction_installed_theme", sent.get(0).getAction());
        // The intent is limited to the app's own package, so only its receivers get it.
        assertEquals(app.getPackageName(), sent.get(0).getPackage());
    }

    @Test
    public void anEntryLeavingTheFolderStopsTheUnpack() throws Exception {
        // Builds the zip on the fly: one ordinary entry first, then one whose name climbs out of
        // the target folder.
        File zip = new File(app.getCacheDir(), "Evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("wallpaper.jpg"));
            out.write(1);
            // Unpacked naively, this entry would land as themes/outside.jpg, next to the Evil
            // folder rather than inside it.
            out.putNextEntry(new ZipEntry("../outside.jpg"));
            out.write(1);
        }
        String folder = app.getCacheDir() + "/themes/Evil/";

        List<Intent> sent = unpack(zip.getPath(), folder);

        // The escaping entry must not have been written.
        assertFalse(new File(app.getCacheDir(), "themes/outside.jpg").exists());
        // Nothing is left behind, not even the folder that would hold the ordinary entry written
        // before the bad one.
        assertFalse(new File(folder).exists());
        // A stopped unpack announces no installed theme.
        assertTrue(sent.isEmpty());
    }
}
