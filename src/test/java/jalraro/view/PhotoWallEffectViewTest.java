/*
 * Checks that picture particles paint the user's pictures and move them up the screen. A 20 by 20
 * red PNG is written to a temporary folder and passed to a PictureParticleItem asking for three
 * copies. The first draw creates the pictures array, and the test places each picture in view by
 * hand. A second draw with deltaTime set to 1 must move them up and leave red pixels.
 */
package jalraro.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.tortadex.particle.PictureParticleItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Picture particles: the user's own pictures floating up the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoWallEffectViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void thePicturesArePaintedAndRise() throws Exception {
        // PNG is lossless, so the decoded picture stays exactly red and the later pixel check can
        // compare with Color.RED.
        Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = folder.newFile("0.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PictureParticleItem item = new PictureParticleItem("picture_paper");
        item.setResourcePaths(new String[]{file.getAbsolutePath()});
        // Three copies of one picture are asked for, so the array created by the first draw holds
        // three entries.
        item.picCount = 3;
        PhotoWallEffectView view = new PhotoWallEffectView(RuntimeEnvironment.getApplication());
        view.setItem(item);
        Bitmap frame = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);

        // The first draw creates the pictures, which start below the 400-pixel frame and so are
        // not yet visible.
        view.draw(new Canvas(frame));
        assertEquals(3, view.pictures.length);
        // They start below the screen; put them in view.
        for (float[] picture : view.pictures) {
            // Index 1 of each entry is its y position; 200 puts every picture in the middle of the
            // frame.
            picture[1] = 200f;
        }
        view.deltaTime = 1f;
        // The frame is cleared so that only pixels from the second draw are counted.
        frame.eraseColor(Color.TRANSPARENT);
        view.draw(new Canvas(frame));

        // With deltaTime set to 1, the first picture rises from 200 to 160: 40 pixels for that
        // step.
        assertEquals(160f, view.pictures[0][1], 0.01f);
        int painted = 0;
        // Sampling every second pixel is enough to find a 20 by 20 picture and uses a quarter of
        // the reads.
        for (int y = 0; y < 400; y += 2) {
            for (int x = 0; x < 200; x += 2) {
                if (frame.getPixel(x, y) == Color.RED) {
                    painted++;
                }
            }
        }
        assertTrue(painted > 0);
    }
}
