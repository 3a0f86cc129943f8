/*
 * Checks that the video wallpaper plays the saved video on a loop, muted, and swaps to a new one
 * when it gets the change_video broadcast. The video helper registers each path with
 * ShadowMediaPlayer so the shadow player can open it. The test then binds and shows the service
 * and follows engine.player through the swap and the teardown. It also checks the static isRunning
 * flag at both ends.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.welrovan.theme.store.livewallpaper.LiveWallpapers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.wallpaper.WallpaperUtils;
import app.wallpaper2.VideoWallpaperEngine;

@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperServiceTest {

    /** A video the player can open, as a downloaded one would be. */
    private static String video(String name) {
        // No file is written; the path only needs to match the source the service later passes to
        // its player. Registering MediaInfo gives the shadow player a duration of 5000 ms and no
        // preparation delay for that source.
        String path = LiveWallpapers.app().getExternalFilesDir(null) + "/VideoWallpaper/" + name + ".mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        return path;
    }

    @Test
    public void theWallpaperLoopsTheVideoTheStoreSavedAndSwitchesWhenToldTo() {
        String waves = video("Waves");
        String rain = video("Rain");
        // The first video is saved before binding, so the engine opens it as soon as it is shown.
        WallpaperUtils.setVideoPath(LiveWallpapers.app(), waves);

        ServiceController<VideoWallpaperService> service = LiveWallpapers.bind(VideoWallpaperService.class);
        // isRunning is static and is already true once the service is bound, before any engine is
        // shown.
        assertTrue(VideoWallpaperService.isRunning);
        VideoWallpaperEngine engine = (VideoWallpaperEngine) LiveWallpapers.show(service.get());
        ShadowMediaPlayer player = shadowOf(engine.player);
        assertEquals(DataSource.toDataSource(waves), player.getDataSource());
        // STARTED with no looper idling means the player was started straight away, with no
        // asynchronous prepare to wait for.
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue(engine.player.isLooping());
        // Without the sound setting the video plays muted.
        assertEquals(0f, player.getLeftVolume(), 0f);

        // The preview screen saves another video and tells the running wallpaper.
        WallpaperUtils.setVideoPath(LiveWallpapers.app(), rain);
        // setPackage limits the broadcast to this app, so only its own registered receiver can get
        // it.
        LiveWallpapers.app().sendBroadcast(new Intent("change_video").setPackage(LiveWallpapers.app().getPackageName()));
        // The receiver runs on the main looper, so the looper must be idled before the player
        // state can change.
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow read here belongs to the old player, which is released to END. engine.player
        // is then a new player opened on the rain video.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertEquals(DataSource.toDataSource(rain), shadowOf(engine.player).getDataSource());

        // Keep the current player, because teardown sets engine.player to null and the reference
        // would otherwise be lost.
        MediaPlayer playing = engine.player;
        LiveWallpapers.tearDown(engine, service);
        assertNull(engine.player);
        // Teardown releases the last player as well as dropping the engine's reference to it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertTrue(!VideoWallpaperService.isRunning);
    }
}
