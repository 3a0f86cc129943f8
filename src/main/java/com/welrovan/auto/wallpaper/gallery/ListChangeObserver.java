/*
 * Reacts to a changed list on one of two screens, chosen by kind. For kind 0 the list holds
 * ActivityInfo entries for the import dialog: an empty list closes the dialog, otherwise the
 * adapter is refilled with each activity's label in list order. For any other kind the list is
 * counted for the setup activity, which either finishes with a result or asks for storage
 * permission.
 */
package com.welrovan.auto.wallpaper.gallery;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import app.util.WallpaperUtils;

public final class ListChangeObserver implements Observer {
    public final Object target;
    public final int kind;

    public ListChangeObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        Object target = this.target;
        int i = this.kind;
        List list = (List) obj;
        // kind selects which screen observes the list
        switch (i) {
            case 0:
                GalleryImportPhotosDialogFragment fragment = (GalleryImportPhotosDialogFragment) target;
                // A null or empty list leaves nothing to choose, so the dialog closes instead of
                // showing an empty list.
                if (list == null || list.isEmpty()) {
                    fragment.dismiss();
                    return;
                }
                PackageManager packageManager = fragment.getContext().getPackageManager();
                int size = list.size();
                // Labels are added in the same order as the list, so item i in the adapter matches
                // entry i of the list.
                ArrayList arrayList = new ArrayList(size);
                for (int i2 = 0; i2 < size; i2++) {
                    arrayList.add(((ActivityInfo) list.get(i2)).loadLabel(packageManager));
                }
                // Clearing before adding keeps stale labels from an earlier list out of the
                // adapter.
                fragment.adapter.clear();
                fragment.adapter.addAll(arrayList);
                fragment.adapter.notifyDataSetChanged();
                return;
            default:
                GallerySetupActivity activity = (GallerySetupActivity) this.target;
                activity.getClass();
                // A null list counts as zero items.
                int size2 = list != null ? list.size() : 0;
                // Finishes when overlay permission is granted or the list has at least one entry;
                // with no permission and zero entries it goes on to the permission branch.
                if (!WallpaperUtils.hasOverlayPermission(activity) && size2 <= 0) {
                    if (Build.VERSION.SDK_INT >= 23 && !WallpaperUtils.hasOverlayPermission(activity)) {
                        String[] strArr = {"android.permission.READ_EXTERNAL_STORAGE"};
                        // Storage permission is requested with request code 1 only on API 23 or
                        // later and when targetsAndroid13 is false; in every other case nothing
                        // happens and the activity stays open.
                        if (!WallpaperUtils.targetsAndroid13(activity)) {
                            activity.requestPermissions(strArr, 1);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // -1 is Activity.RESULT_OK.
                activity.setResult(-1);
                activity.finish();
                return;
        }
    }
}
