package com.welrovan.auto.wallpaper.gallery;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * The gallery source's set-up step: done (RESULT_OK) as soon as the gallery holds photos or the
 * photos may be read; otherwise it asks for the storage permission. ListChangeObserver (kind 1)
 * decides each time the chosen photos change.
 */
public class GallerySetupActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GalleryDatabase.getInstance(this).chosenPhotoDao().getChosenPhotos().observe(this, new ListChangeObserver(this, 1));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without the permission the source has nothing to show, so the set-up ends either way.
        setResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
