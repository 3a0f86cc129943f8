package com.tortadex.edit;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import com.tortadex.BackgroundItem;
import com.tortadex.JalraRoItem;
import com.tortadex.gif.GifItem;
import com.tortadex.video.VideoFragmentItem;
import com.welrovan.plauncher.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import app.picker.LaunchRegistry;
import app.picker.PickerHolder;
import app.util.WallpaperUtils;
import app.wallpaper2.WallpaperEventReceiver;
import jalraro.view.EffectController;
import wallpaper.AppUtils;

/**
 * The live-effect editor: the wallpaper's layers drawn live on a GL surface, moved, turned and
 * scaled by their handles, with the effect catalogue below. Save writes the wallpaper's cfg.txt and
 * files and makes it the live wallpaper the effect service draws.
 */
public class EditActivity extends AppCompatActivity implements EditListener {
    /**
     * The request a background picture is picked under.
     */
    public static int sRequestCode = 31001;
    /**
     * The wallpaper to edit, by name (WallpaperListActivity); an empty name starts a new one.
     * Without it the editor opens the current live wallpaper.
     */
    public static final String EXTRA_WALLPAPER_NAME = "extra_wallpaper_name";
    public ArrayList<JalraRoItem> effectItems = new ArrayList<>();
    /**
     * Set by every change, cleared by save.
     */
    public boolean itemsChanged;
    public EffectController renderer;
    public GLSurfaceView surfaceView;
    public EffectContainerView effectContainerView;
    public View progressView;
    /**
     * A picked background picture: a file, or when empty, imageUri.
     */
    public String imagePath;
    public Uri imageUri;
    public String wallpaperName;
    public final PickerHolder pickerHolder = new PickerHolder();
    public ActivityResultLauncher backgroundLauncher;
    public WallpaperEventReceiver effectReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect_edit);
        surfaceView = findViewById(R.id.gl_surface_view);
        effectContainerView = findViewById(R.id.effect_container_view);
        progressView = findViewById(R.id.edit_progress);
        renderer = new EffectController(this);
        // Must come before setRenderer, which fixes the context the GL thread creates.
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(renderer);
        // The renderer's return value decides whether the view keeps getting the rest of the
        // gesture.
        surfaceView.setOnTouchListener((v, event) -> renderer.onTouch(event));

        // The add sheet launches this picker and sets the callback that takes its Uri.
        pickerHolder.launcher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            if (pickerHolder.callback != null) {
                pickerHolder.callback.onUriPicked((Uri) uri);
            }
        });
        // Keyed by this activity and removed in onDestroy, so the holder lives no longer than the
        // activity.
        LaunchRegistry.registry.put(this, pickerHolder);
        backgroundLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                new androidx.window.embedding.d(this, 7));

        findViewById(R.id.edit_add).setOnClickListener(new ActionClickListener(this, 0));
        findViewById(R.id.edit_background).setOnClickListener(v -> backgroundLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build()));
        findViewById(R.id.edit_save).setOnClickListener(v -> save());

        // The light and picture setting screens send their result back as this broadcast.
        effectReceiver = new WallpaperEventReceiver(this, 2);
        // Not exported, so only this app's own broadcasts arrive. The setting screens set their
        // package for that reason.
        ContextCompat.registerReceiver(this, effectReceiver, new IntentFilter("action_change_live_effect_item"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        refreshItems(loadItems());
    }

    /**
     * The named wallpaper's items, or the current live wallpaper's when it is one the editor made,
     * else a new wallpaper on the current home screen picture.
     */
    public ArrayList<JalraRoItem> loadItems() {
        String name = getIntent().getStringExtra(EXTRA_WALLPAPER_NAME);
        // A wallpaper the list names is always one of the editor's (type 0).
        int type = 0;
        if (name == null) {
            name = AppUtils.getLiveWallpaperName(this);
            // The current live wallpaper counts only when its stored type is 0.
            type = AppUtils.getPreferences(this).getInt("pref_live_wallpaper_type", 0);
        }
        ArrayList<JalraRoItem> items = new ArrayList<>();
        if (type == 0 && !TextUtils.isEmpty(name)
                && new File(WallpaperUtils.INSTANCE.getWallpaperDir(this, name), "cfg.txt").exists()) {
            wallpaperName = name;
            items = WallpaperUtils.INSTANCE.loadEffects(this, 0, name);
        }
        // This also applies when the folder held no items. The wallpaper then gets a fresh name,
        // so saving never writes into the folder that was asked for, and it starts with a
        // background layer alone.
        if (items.isEmpty()) {
            wallpaperName = WallpaperUtils.INSTANCE.createDiyName();
            items.add(new BackgroundItem(null, false));
        }
        return items;
    }

    /**
     * Shows items as the edited wallpaper: the layers redraw and the catalogue marks its effects.
     */
    public void refreshItems(ArrayList items) {
        // The list is shared as it is with the renderer and the catalogue, and the catalogue edits
        // it in place, so callers pass a fresh copy.
        effectItems = items;
        renderer.setItems(effectItems);
        effectContainerView.setEffectItems(effectItems);
    }

    public void showProgress(boolean show) {
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts the picked background picture under the layers.
     */
    public void loadImage() {
        BackgroundItem background = null;
        for (JalraRoItem item : effectItems) {
            if (item instanceof BackgroundItem) {
                background = (BackgroundItem) item;
                break;
            }
        }
        if (background == null) {
            background = new BackgroundItem(null, false);
            // A new background goes first in the list.
            effectItems.add(0, background);
        }
        // Exactly one source is kept: a non-empty path wins, otherwise the Uri is used.
        background.backgroundPath = TextUtils.isEmpty(imagePath) ? null : imagePath;
        background.imageUri = TextUtils.isEmpty(imagePath) ? imageUri : null;
        itemsChanged = true;
        refreshItems(new ArrayList<>(effectItems));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 31027) {
            DocumentFile tree = DocumentFile.fromTreeUri(this, data.getData());
            if (tree != null) {
                showProgress(true);
                // Copying the folder may take a while; task 14 adds the parallax layer when done.
                new Thread(new androidx.profileinstaller.e(14, this, tree)).start();
            }
            return;
        }
        // Every other request returns picked file paths here; an empty pick changes nothing.
        ArrayList<String> selected = data.getStringArrayListExtra("extra_selected");
        if (selected == null || selected.isEmpty()) {
            return;
        }
        if (requestCode == 31011) {
            effectItems.add(makeFrameGif(selected));
        } else if (requestCode == 31010 || requestCode == 31030) {
            VideoFragmentItem item = new VideoFragmentItem();
            item.videoPath = selected.get(0);
            // 31030 is a video pick like 31010, but the video becomes the background.
            item.videoAsBackground = requestCode == 31030;
            effectItems.add(item);
        } else {
            // Other request codes leave the items and itemsChanged untouched.
            return;
        }
        itemsChanged = true;
        refreshItems(new ArrayList<>(effectItems));
    }

    /**
     * A GIF layer from picked pictures: they are copied as its frames into one folder, 60 ms each.
     */
    public GifItem makeFrameGif(ArrayList<String> pictures) {
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache is used instead.
        File root = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // Timed by the millisecond, so each GIF gets its own folder.
        File folder = new File(root, "gif_" + System.currentTimeMillis());
        folder.mkdirs();
        ArrayList<String> frames = new ArrayList<>();
        for (String picture : pictures) {
            File source = new File(picture);
            // The prefix keeps the picked order and separates pictures with the same name: a
            // second a.jpg becomes 1_a.jpg. It counts only the copied frames, so a failed copy
            // leaves no gap.
            File frame = new File(folder, frames.size() + "_" + source.getName());
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(frame)) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                // Only frames that copied in full are listed; a failed picture is skipped.
                frames.add(frame.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        GifItem item = new GifItem();
        // Frame names are relative to rootDir joined with fileName.
        item.rootDir = root.getAbsolutePath();
        item.fileName = folder.getName();
        item.setResourcePaths(frames.toArray(new String[0]));
        // One time per frame, so the two arrays stay the same length.
        item.frameTimes = new int[frames.size()];
        java.util.Arrays.fill(item.frameTimes, 60);
        return item;
    }

    /**
     * Writes the wallpaper into its folder off the UI thread, makes it the live wallpaper, and
     * tells a running effect wallpaper to reload.
     */
    public void save() {
        showProgress(true);
        // Copied on the UI thread, so edits made during the save don't change what is written.
        ArrayList<JalraRoItem> items = new ArrayList<>(effectItems);
        new Thread(() -> {
            String dir = WallpaperUtils.INSTANCE.getWallpaperDir(this, wallpaperName);
            WallpaperUtils.saveEffectsConfig(this, dir, items);
            AppUtils.setLiveWallpaperName(this, wallpaperName);
            AppUtils.setLiveWallpaperType(this, 0);
            // Sent only after the name and type are stored, so a reload reads this wallpaper.
            sendBroadcast(new Intent("action_changed_live_wallpaper_items").setPackage(getPackageName()));
            runOnUiThread(() -> {
                itemsChanged = false;
                showProgress(false);
                Toast.makeText(this, R.string.live_effect_edit_saved, Toast.LENGTH_SHORT).show();
            });
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        surfaceView.onResume();
        renderer.onResume();
    }

    @Override
    protected void onPause() {
        // The renderer pauses before the surface and resumes after it.
        renderer.onPause();
        surfaceView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onCreate.
        unregisterReceiver(effectReceiver);
        LaunchRegistry.registry.remove(this);
        super.onDestroy();
    }
}
