/*
 * Builds the live-wallpaper store's grid in a bare activity and taps the first item's preview. It
 * covers a wallpaper that must be downloaded, one the local server lacks, and a video that is or
 * is not already on disk. setUp starts the local server and fills the store's static storage path
 * that the adapter writes under, and tearDown clears that path. Each tap then waits for the
 * adapter's download task, if one started, by sleeping and idling the main looper until the task
 * finishes.
 */
package wallpaper.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ01WallpaperServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** The live-wallpaper store grid: a tap on a wallpaper sets it, downloading its zip first if needed. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperAdapterTest {
    private AppCompatActivity store;
    /**
     * Folder the xperiaz01 wallpapers are unpacked into, under the store's storage path.
     */
    private String live;

    @Before
    public void setUp() throws Exception {
        // Starts the local server that answers the downloads these tests trigger.
        server.LocalServer.start();
        store = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // What the store host does before its tabs run.
        KKStoreTabHostActivity.initStoragePaths(store.getApplicationContext());
        live = KKStoreTabHostActivity.storagePath + "/.ThemePlay/wallpaper/LiveWallpaper/";
    }

    @After
    public void tearDown() {
        // The store's folder is kept for the process; this test's goes with it.
        KKStoreTabHostActivity.storagePath = null;
    }

    /**
     * Each call replaces the activity's content with a fresh three-column grid of the given items.
     */
    private WallpaperAdapter grid(WallpaperItem2... wallpapers) {
        ArrayList<WallpaperItem2> items = new ArrayList<>();
        for (WallpaperItem2 item : wallpapers) {
            items.add(item);
        }
        WallpaperAdapter adapter = new WallpaperAdapter(store, items);
        RecyclerView list = new RecyclerView(store);
        list.setLayoutManager(new GridLayoutManager(store, 3));
        list.setAdapter(adapter);
        store.setContentView(list, new FrameLayout.LayoutParams(1080, 1920));
        // Measuring and laying out at a fixed 1080 by 1920 makes RecyclerView create the first
        // item's view, which a tap needs; without it the list has no children.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return adapter;
    }

    /** Taps the preview of the grid's first wallpaper and waits for its download, if it starts one. */
    private void tapFirst(WallpaperAdapter adapter) throws InterruptedException {
        // The list is the content view's only child, as grid put it there.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) store.findViewById(android.R.id.content)).getChildAt(0);
        list.getChildAt(0).findViewById(R.id.iv_preview).performClick();
        // Waits at most 400 rounds of 10 ms, about four seconds; it stops at once when no download
        // started or the task is done.
        for (int i = 0; i < 400 && adapter.downloadTask != null
                && adapter.downloadTask.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(10);
            // AsyncTask marks itself FINISHED in a callback on the main thread, so without idling
            // the status would never change.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * An item of type xperiaz01 whose download URL is built from its name, so the name decides
     * which zip the server is asked for.
     */
    private static WallpaperItem2 bubbles(String name) {
        WallpaperItem2 item = new WallpaperItem2("xperiaz01", name);
        item.downloadUrl = "https://live-wallpaper.example/zip/" + name + ".zip";
        return item;
    }

    /**
     * Reads the background picture path stored in the multi-process wallpaper preferences; null
     * when nothing was set.
     */
    private String storedBubblesPicture() {
        return store.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS)
                .getString("xpzria01_wallpaper_background_path", null);
    }

    @Test
    public void aWallpaperNotYetHereIsDownloadedUnpackedAndSet() throws Exception {
        WallpaperAdapter adapter = grid(bubbles("Neon"));

        tapFirst(adapter);

        // The file check uses the full folder path, while the stored path is relative to the
        // storage path.
        assertTrue(new File(live + "Neon/background.jpg").isFile());
        assertEquals(".ThemePlay/wallpaper/LiveWallpaper/Neon/background.jpg", storedBubblesPicture());
        // The progress dialog has to be closed once the download ends.
        assertFalse(adapter.dialog.isShowing());
        Intent set = shadowOf(store).getNextStartedActivity();
        // Setting goes through the system's live-wallpaper change screen, aimed at the service for
        // this wallpaper type.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, set.getAction());
        assertEquals(new ComponentName(store, XperiaZ01WallpaperServices.class),
                set.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void aWallpaperTheServerLacksIsNotSet() throws Exception {
        WallpaperAdapter adapter = grid(bubbles("Missing"));

        tapFirst(adapter);

        // A failed download shows the network error toast, stores no picture path and starts no
        // activity.
        assertEquals(store.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertNull(storedBubblesPicture());
        assertNull(shadowOf(store).getNextStartedActivity());
    }

    @Test
    public void aDownloadedVideoIsSetAtOnceAndAnotherOneIsPreviewedFirst() throws Exception {
        // Creates an empty file named after the item in the folder the adapter looks in for
        // downloaded videos.
        File video = new File(store.getExternalFilesDir(null), "VideoWallpaper/Waves.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        WallpaperItem2 waves = new WallpaperItem2("type_video_wallpaper", "Waves");
        WallpaperAdapter adapter = grid(waves);

        tapFirst(adapter);

        // A video already on disk starts no download task.
        assertNull(adapter.downloadTask);
        // The video's full path is stored for the video wallpaper service before it is set.
        assertEquals(video.getPath(), store.getSharedPreferences("video_path_name", 0).getString("video_path", null));
        Intent set = shadowOf(store).getNextStartedActivity();
        assertEquals(new ComponentName(store, VideoWallpaperService.class),
                set.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // With the file gone, a second tap on the same item opens the preview activity instead of
        // setting the wallpaper.
        video.delete();
        tapFirst(adapter);
        assertEquals(VideoPreviewActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
    }
}
