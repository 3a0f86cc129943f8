/*
 * Runs a media picker. onCreate reads the limits from the intent, builds the image grid, the strip
 * of picked items, the preview and the buttons, then either loads the media or asks for the read
 * permission; a refusal cancels the picker. loadImages queries MediaStore on a background thread
 * and passes one album holding every item to the ImageSelectionCallback, and onAlbumsLoaded shows
 * the first album of loadedItems in the grid. selectedImages and cropItems are kept index for
 * index: onActivityResult records or clears a crop, and confirmSelection turns both lists into the
 * returned paths.
 */
package com.gallery.imageselector;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gallery.imageselector.entry.Image;
import com.welrovan.plauncher.R;

import java.io.File;
import java.util.ArrayList;

import adapter.ImageAdapter;
import app.folder.Folder2;
import app.imageselector.IconEntry;
import app.imageselector.ImageScrollListener;
import app.imageselector.ImageSelectClickListener;
import app.imageselector.ImageSelectionCallback;
import app.imageselector.SelectPhotoClickListener;
import app.imageselector.TouchConsumer;

/**
 * Picks up to max_select_count images from MediaStore, optionally crops each one, and returns
 * their paths as "extra_selected" (a cropped image gives its crop file). VideoSelectorActivity
 * is the same screen over the videos.
 */
public class ImageSelectorActivity extends AppCompatActivity {

    // The selection of the running picker, in the order picked; the listeners keep it in step
    // with selectedImages.
    public static ArrayList sSelectedImages = new ArrayList();

    public ArrayList selectedImages = new ArrayList();
    /**
     * Parallel to selectedImages: entry i holds the crop of picked image i, and confirmSelection
     * only looks here while i < cropItems.size().
     */
    public ArrayList cropItems = new ArrayList();
    public ArrayList images = new ArrayList();
    /**
     * Albums as Folder2 entries; onAlbumsLoaded leaves the grid as it is while this is null or
     * empty.
     */
    public ArrayList loadedItems;
    public int maxCount;
    public boolean isFixedCount;
    public boolean enableCrop;
    public int aspectX;
    public int aspectY;
    /**
     * Index in cropItems of the image out at the crop app; onActivityResult ignores a result while
     * it is outside cropItems.
     */
    public int cropPosition = -1;
    public int selectedCount;
    public int previewIndex;
    public Image previewImage;
    public Bitmap previewBitmap;
    public boolean albumsReady;
    public boolean albumListShown;
    public boolean openedSettings;
    public Handler handler;
    public ImageAdapter imageAdapter;
    public IconEntry selectedAdapter;
    public RecyclerView imageRecyclerView;
    public RecyclerView selectedRecyclerView;
    public RecyclerView albumListView;
    public View overlayView;
    public View bottomLayout;
    public View previewLayout;
    public ImageView previewView;
    public TextView selectCountText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_selector_activity);
        Intent intent = getIntent();
        // One image when the extra is absent.
        maxCount = intent.getIntExtra("max_select_count", 1);
        isFixedCount = intent.getBooleanExtra("extra_fixed_number", false);
        // Crop is off whenever listsVideos() is true, whatever the extra says; otherwise it is on
        // unless the extra turns it off.
        enableCrop = !listsVideos() && intent.getBooleanExtra("extra_enable_crop", true);
        // The crop is written at screen size.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Pixel sizes, not a reduced ratio: a 1080 × 2400 screen gives 1080 and 2400.
        aspectX = dm.widthPixels;
        aspectY = dm.heightPixels;
        // The list is static and shared by every instance, so it is emptied here; otherwise an
        // earlier picker's selection would carry over.
        sSelectedImages.clear();
        handler = new Handler(Looper.getMainLooper());

        // One callback serves both the grid adapter and the loader; later loads reach it again
        // through imageAdapter.callback.
        ImageSelectionCallback callback = new ImageSelectionCallback(this);
        imageAdapter = new ImageAdapter(this, maxCount, callback);
        imageRecyclerView = findViewById(R.id.rv_image);
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageRecyclerView.setAdapter(imageAdapter);
        imageRecyclerView.addOnScrollListener(new ImageScrollListener(this));

        selectedAdapter = new IconEntry(this);
        selectedRecyclerView = findViewById(R.id.rv_selected);
        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedRecyclerView.setAdapter(selectedAdapter);

        bottomLayout = findViewById(R.id.bottom_layout);
        overlayView = findViewById(R.id.masking);
        albumListView = findViewById(R.id.rv_folder);
        previewLayout = findViewById(R.id.preview_layout);
        previewLayout.setOnTouchListener(new TouchConsumer());
        previewView = findViewById(R.id.preview_image);
        findViewById(R.id.preview_add).setOnClickListener(new ImageSelectClickListener(this, 0));
        findViewById(R.id.preview_close).setOnClickListener(new SelectPhotoClickListener(this, 0));

        selectCountText = findViewById(R.id.tv_select_count);
        View selectAll = findViewById(R.id.btn_select_all);
        // Hidden unless the caller asks for select-all.
        selectAll.setVisibility(intent.getBooleanExtra("extra_show_select_all", false) ? View.VISIBLE : View.GONE);
        selectAll.setOnClickListener(new ImageSelectClickListener(this, 2));
        findViewById(R.id.btn_confirm).setOnClickListener(new SelectPhotoClickListener(this, 1));
        updateSelectCount();

        // Request code 1 is the only request made, and onRequestPermissionsResult does not check
        // the code.
        if (hasReadPermission()) {
            loadImages(callback);
        } else {
            requestPermissions(new String[]{readPermission()}, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the app's settings screen, where the user may have granted the permission.
        if (openedSettings && hasReadPermission()) {
            // Cleared before loading so later resumes do not query the media again.
            openedSettings = false;
            loadImages(imageAdapter.callback);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Goes by the permission as it now stands rather than by grantResults, so an interrupted
        // request with empty results also ends in a cancel unless the permission is held.
        if (hasReadPermission()) {
            loadImages(imageAdapter.callback);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    protected boolean listsVideos() {
        return false;
    }

    private String readPermission() {
        // Before API 33 one storage permission covers both kinds; from 33 on, the media permission
        // matches listsVideos().
        if (Build.VERSION.SDK_INT < 33) {
            return Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        return listsVideos() ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_MEDIA_IMAGES;
    }

    private boolean hasReadPermission() {
        return ContextCompat.checkSelfPermission(this, readPermission()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads the images (or videos, with their length) off the main thread, newest first, and
     * hands them to the callback as albums.
     */
    private void loadImages(ImageSelectionCallback callback) {
        boolean videos = listsVideos();
        Uri content = videos ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = videos
                ? new String[]{"_data", "_display_name", "date_added", "_id", "duration"}
                : new String[]{"_data", "_display_name", "date_added", "_id"};
        // A plain thread: callback.onItemsChanged runs on it, not on the main thread.
        new Thread(() -> {
            ArrayList<Image> list = new ArrayList<>();
            // No selection, so every item of the kind is read, newest date_added first.
            Cursor cursor = getContentResolver().query(content, columns, null, null, "date_added DESC");
            // A null cursor still delivers the album, with an empty list.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    Uri uri = ContentUris.withAppendedId(content, cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                    // Images have no duration column and get 1.
                    long duration = videos ? cursor.getLong(cursor.getColumnIndexOrThrow("duration")) : 1L;
                    list.add(new Image(path, cursor.getLong(cursor.getColumnIndexOrThrow("date_added")),
                            cursor.getString(cursor.getColumnIndexOrThrow("_display_name")), duration, uri));
                }
                cursor.close();
            }
            ArrayList albums = new ArrayList();
            albums.add(new Folder2(getString(videos ? R.string.all_videos : R.string.all_pictures), list));
            callback.onItemsChanged(albums);
        }).start();
    }

    /**
     * Shows the first album, which holds every image.
     */
    public void onAlbumsLoaded() {
        albumsReady = true;
        // albumsReady is set even when there is nothing to show.
        if (loadedItems != null && !loadedItems.isEmpty()) {
            Folder2 album = (Folder2) loadedItems.get(0);
            ((TextView) findViewById(R.id.tv_folder_name)).setText(album.name);
            // images now refers to the album's own list, not a copy.
            images = album.images;
            imageAdapter.setImages(images);
        }
    }

    /**
     * Called before a change at index of the grid: that cell is redrawn and the count follows
     * once the lists have changed.
     */
    public void refreshSelection(int index) {
        // A negative index updates only the count.
        if (index >= 0) {
            imageAdapter.notifyItemChanged(index);
        }
        // Posted so updateSelectCount runs after the caller returns and has changed
        // selectedImages; calling it here would show the old size.
        handler.post(this::updateSelectCount);
    }

    public void updateSelectCount() {
        // E.g. two picked with maxCount 5 formats the text with 2 and 5.
        selectCountText.setText(getString(listsVideos() ? R.string.image_select_text_video : R.string.image_select_text,
                selectedImages.size(), maxCount));
    }

    public static void updateScrollState(ImageSelectorActivity activity) {
        // Thumbnails wait while the grid is flung and load once it settles.
        if (activity.imageRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
            // Only SETTLING, the fling after a finger lifts, pauses; dragging and idle both resume
            // loading.
            Glide.with(activity).pauseRequests();
        } else {
            Glide.with(activity).resumeRequests();
        }
    }

    public void hideAlbumList() {
        // The flag clears at once, so a back press during the 300 ms slide finishes the picker.
        albumListShown = false;
        // Slides the list down by its own height from its resting place.
        ObjectAnimator.ofFloat(albumListView, "translationY", 0, albumListView.getHeight()).setDuration(300).start();
    }

    public void onBackButtonClick() {
        // Back first leaves the preview, then closes the album list, and only then cancels the
        // picker.
        if (previewLayout.getVisibility() == View.VISIBLE) {
            // Back leaves the preview as its close button does, without the image.
            findViewById(R.id.preview_close).performClick();
        } else if (albumListShown) {
            hideAlbumList();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onBackButtonClick();
    }

    /**
     * Returns the picked images in order, each as its crop file when one was written.
     */
    public void confirmSelection() {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < selectedImages.size(); i++) {
            String path = ((Image) selectedImages.get(i)).path;
            // Example: three picked and two crop items, the second with an existing file, return
            // path 0, crop 1 and path 2.
            if (i < cropItems.size()) {
                String cropPath = ((CropBitmapItem) cropItems.get(i)).cropPath;
                // An empty cropPath or a deleted file falls back to the picked image's path.
                if (!TextUtils.isEmpty(cropPath) && new File(cropPath).exists()) {
                    path = cropPath;
                }
            }
            paths.add(path);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("extra_selected", paths));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the crop app's answer for the image at cropPosition.
        if (requestCode == 1000 && cropPosition >= 0 && cropPosition < cropItems.size()) {
            if (resultCode != RESULT_OK) {
                ((CropBitmapItem) cropItems.get(cropPosition)).cropPath = "";
            }
            // The strip's cell is redrawn whether the crop succeeded or not.
            selectedAdapter.notifyItemChanged(cropPosition);
        }
    }
}
