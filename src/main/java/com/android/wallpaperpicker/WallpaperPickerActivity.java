package com.android.wallpaperpicker;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.tortadex.edit.ActionClickListener;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;

import java.io.File;
import java.util.Arrays;

import app.selection.MultiClickListener;
import app.wallpaper.WallpaperUtils;
import app.wallpaper2.ClickHandler;
import tiles.WallpaperTileInfo;
import util.WallpaperUtil;
import wallpaper2.WallpaperLayoutListener;

/**
 * The launcher's wallpaper picker (it answers ACTION_SET_WALLPAPER): tiles of the user's own
 * wallpapers (the store keeps them under its wallpaper folder) and, for the tile picked, a detail
 * view with its preview, info, apply and cancel, which back closes again (ClickHandler kind 7,
 * the edit ActionClickListener kind 4). A picture from the gallery goes to the crop screen.
 */
public class WallpaperPickerActivity extends Activity {
    /** How the picker was opened; the info dialog reads it. */
    public static int sPickerMode;

    /**
     * This request code is matched in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 5;
    /** The file of the wallpaper last applied here, which the picker picks again when it opens. */
    private static final String PREF_LAST_PICKED = "wallpaper_picker_last_picked";

    /**
     * This flag decides whether back closes the detail view or the whole picker.
     */
    public boolean showingDetail;
    public View detailPanel;
    public View detailToolbar;
    public View scrollView;
    public ViewGroup previewContainer;
    public View wallpaperList;
    public View bottomBar;
    public View applyButton;
    public View cancelButton;
    public View infoButton;
    public View systemWallpaperView;
    /** The tiles; selectedIndex is the one picked last, replayed once the list is laid out. */
    public ViewGroup wallpapersView;
    public int selectedIndex = -1;

    public File currentFile;
    public String fileName;
    public String fileTime;
    public String fileSizeKb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_picker);
        detailToolbar = findViewById(R.id.picker_detail_toolbar);
        ((Toolbar) detailToolbar).setNavigationOnClickListener(new ClickHandler(this, 7));
        infoButton = findViewById(R.id.picker_info);
        infoButton.setOnClickListener(new MultiClickListener(this, 6));
        scrollView = findViewById(R.id.picker_scroll);
        systemWallpaperView = findViewById(R.id.picker_system_wallpaper);
        wallpapersView = findViewById(R.id.picker_tiles);
        wallpaperList = wallpapersView;
        // The detail view is the preview alone.
        previewContainer = findViewById(R.id.picker_preview);
        detailPanel = previewContainer;
        bottomBar = findViewById(R.id.picker_gallery);
        bottomBar.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE));
        cancelButton = findViewById(R.id.picker_cancel);
        cancelButton.setOnClickListener(new ClickHandler(this, 7));
        applyButton = findViewById(R.id.picker_apply);
        applyButton.setOnClickListener(v -> apply());

        // The store's folder is known once the store has opened; the picker may come first.
        if (WallpaperUtils.basePath == null) {
            KKStoreTabHostActivity.initStoragePaths(getApplicationContext());
        }
        String lastPicked = PreferenceManager.getDefaultSharedPreferences(this).getString(PREF_LAST_PICKED, null);
        // listFiles returns null when the folder is missing. The suffix test is case-sensitive, so
        // a name ending in ".JPG" is skipped.
        File[] files = WallpaperUtils.basePath == null ? null
                : new File(WallpaperUtils.basePath).listFiles((dir, name) -> name.endsWith(".jpg") || name.endsWith(".png"));
        if (files != null) {
            // Tiles are ordered newest first, by last-modified time.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                WallpaperTileInfo info = new WallpaperTileInfo();
                info.file = file;
                // The child count before addView is the index this tile is about to get. When no
                // file matches, selectedIndex stays -1.
                if (file.getPath().equals(lastPicked)) {
                    selectedIndex = wallpapersView.getChildCount();
                }
                wallpapersView.addView(createTileView(wallpapersView, info, true));
            }
        }
        wallpapersView.addOnLayoutChangeListener(new WallpaperLayoutListener(this));
    }

    /**
     * A tile's view: the picture of its file, the tile kept as the view's tag. A list tile is a
     * third of the screen wide; the detail view's tile, which has no file of its own, shows the
     * picked one across the screen. Both have the screen's shape.
     */
    public View createTileView(ViewGroup parent, WallpaperTileInfo info, boolean selectable) {
        ImageView view = new ImageView(parent.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The detail tile has no file of its own, so it shows currentFile. When neither is set,
        // the view stays blank.
        File file = info.file != null ? info.file : currentFile;
        if (file != null) {
            Glide.with(view).load(file).into(view);
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = selectable ? metrics.widthPixels / 3 : metrics.widthPixels;
        // Height is width times the screen's height over its width. On a 1080x2400 screen a list
        // tile is 360 wide and 800 tall.
        view.setLayoutParams(new ViewGroup.LayoutParams(width, width * metrics.heightPixels / metrics.widthPixels));
        view.setTag(info);
        if (selectable) {
            // Three dp of padding let the background colour show as a frame. At density 2.75 that
            // is 8 px, because the cast truncates 8.25.
            int frame = (int) (3 * metrics.density);
            view.setPadding(frame, frame, frame, frame);
            ActionClickListener showDetail = new ActionClickListener(this, 4);
            // onClick runs first, so currentFile is already the tapped tile's file when the detail
            // view opens.
            view.setOnClickListener(v -> {
                onClick(v);
                showDetail.onClick(v);
            });
        }
        return view;
    }

    /** Picks a tile: its file becomes the current one, and its frame shows it. */
    public void onClick(View tile) {
        Object tag = tile.getTag();
        // A tag that is not a tile keeps the previous currentFile.
        if (tag instanceof WallpaperTileInfo) currentFile = ((WallpaperTileInfo) tag).file;
        // A view that is not in the list gets -1, and then no tile is framed.
        selectedIndex = wallpapersView.indexOfChild(tile);
        for (int i = 0; i < wallpapersView.getChildCount(); i++) {
            wallpapersView.getChildAt(i).setBackgroundColor(i == selectedIndex
                    ? getResources().getColor(R.color.colorAccent, null) : Color.TRANSPARENT);
        }
    }

    public void setSystemWallpaperVisibility(boolean visible) {
        if (systemWallpaperView != null) systemWallpaperView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Sets the picked picture as the home screen's wallpaper, off the UI thread, and leaves. */
    private void apply() {
        File file = currentFile;
        // When no tile has been picked, apply does nothing.
        if (file == null) return;
        // Disabling the button stops a second apply while one is running. Both outcomes enable it
        // again.
        applyButton.setEnabled(false);
        new Thread(() -> {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            boolean set = WallpaperUtil.setWallpaperWithFlag(this, bitmap, null, WallpaperManager.FLAG_SYSTEM);
            runOnUiThread(() -> {
                applyButton.setEnabled(true);
                if (!set) {
                    Toast.makeText(this, R.string.set_wallpaper_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The file is saved only after a successful set, so the next open picks it again.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString(PREF_LAST_PICKED, file.getPath()).apply();
                Toast.makeText(this, R.string.quick_set_wallpaper_toast, Toast.LENGTH_SHORT).show();
                finish();
            });
        }).start();
    }

    @Override
    public void onBackPressed() {
        if (showingDetail) {
            new ClickHandler(this, 7).onClick(detailToolbar);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a picture are ignored. The picker stays open under
        // the crop screen.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            startActivity(new Intent(this, WallpaperCropActivity.class).setData(data.getData()));
        }
    }
}
