/*
 * Runs CollectionUtils.validateZipEntry on two paths under a fresh temp folder. The one inside the
 * folder passes; the one whose ../ climbs out must throw IOException.
 */
package app.util;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

/** The check the welcome guide's unzip makes on each archive entry. */
public class CollectionUtilsTest {

    @Test
    public void anEntryThatLeavesTheTargetFolderIsRejected() throws IOException {
        String folder = Files.createTempDirectory("guide").toString();
        // No exception is expected here, because a nested path stays inside the folder.
        CollectionUtils.validateZipEntry(new File(folder, "wallpapers/a.jpg"), folder);
        try {
            CollectionUtils.validateZipEntry(new File(folder, "../evil.jpg"), folder);
            fail("an entry outside the folder was accepted");
        } catch (IOException expected) {
        }
    }
}
