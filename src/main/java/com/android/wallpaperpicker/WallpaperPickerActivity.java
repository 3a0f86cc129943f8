package com.android.wallpaperpicker;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import tiles.WallpaperTileInfo;

/**
 * The picker's screen as its listeners use it: a list of wallpaper tiles and, for the tile
 * picked, a detail view (preview, toolbar, apply and cancel) that the back click closes again
 * (ClickHandler kind 7, the edit ActionClickListener kind 4); the info dialog reads the picked
 * file (MultiClickListener kind 6).
 */
public class WallpaperPickerActivity extends Activity {
    /** How the picker was opened; the info dialog reads it. */
    public static int sPickerMode;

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

    /** A tile's view: the picture of its file, the tile kept as the view's tag. */
    public View createTileView(ViewGroup parent, WallpaperTileInfo info, boolean selectable) {
        ImageView view = new ImageView(parent.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (info.file != null) view.setImageURI(Uri.fromFile(info.file));
        view.setTag(info);
        view.setClickable(selectable);
        return view;
    }

    /** Picks a tile: its file becomes the current one. */
    public void onClick(View tile) {
        Object tag = tile.getTag();
        if (tag instanceof WallpaperTileInfo) currentFile = ((WallpaperTileInfo) tag).file;
        selectedIndex = wallpapersView.indexOfChild(tile);
    }

    public void setSystemWallpaperVisibility(boolean visible) {
        if (systemWallpaperView != null) systemWallpaperView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
