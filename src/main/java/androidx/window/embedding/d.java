/*
 * Adapts three callbacks, activity results, task completions and window insets, to the object
 * stored in b. The value of a picks the branch in onActivityResult and onComplete, while
 * onApplyWindowInsets always treats b as a GallerySettingsActivity. Type 7 hands a picked image
 * Uri to an EditActivity. Other types treat the result as a list of Uris, whose decoded and
 * cropped bitmaps replace the preview images of a PictureEffectSettingActivity.
 */
package androidx.window.embedding;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.welrovan.auto.wallpaper.gallery.GallerySettingsActivity;
import com.welrovan.plauncher.R;
import com.tortadex.PictureEffectSettingActivity;
import com.tortadex.edit.EditActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ui.wallpaperstore.FeatureFlags;
import app.themetabs.FirstTabFragment;
import app.themetabs.ThemeTabHolder;
import app.theme.task.CompletionCallback;
import app.util.CollectionUtils;
import view.IconEntry;
import wallpaper.AppUtils;

/**
 * Callback adapter whose behaviour is selected by {@code a}; {@code b} holds the object it forwards to.
 */
public final class d implements OnApplyWindowInsetsListener, ActivityResultCallback, CompletionCallback {

    public final int a;

    public final Object b;

    /**
     * The type must select the branch that will run, and the target must be the class that branch
     * casts to; a mismatch only surfaces as a ClassCastException when the callback fires.
     */
    public d(Object target, int type) {
        a = type;
        b = target;
    }




    @Override
    public void onActivityResult( Object o) {
        Object target = this.b;
        switch (a) {
            case 7: Uri uri = (Uri) o;
                final int code = EditActivity.sRequestCode;
                EditActivity activity = (EditActivity) target;
                activity.getClass();
                // A null Uri leaves the activity unchanged; otherwise imagePath is emptied and
                // imageUri set before loadImage runs.
                if (uri != null) {
                    uri.toString();
                    activity.imagePath = "";
                    activity.imageUri = uri;
                    activity.loadImage();
                }  return;
            default: List list = (List) o;
                ArrayList items = PictureEffectSettingActivity.sItems;
                PictureEffectSettingActivity settingActivity = (PictureEffectSettingActivity) target;
                settingActivity.getClass();
                // An empty result returns at once, keeping the previous bitmaps and preview.
                if (CollectionUtils.isNotEmpty(list)) {
                    IconEntry iconEntry = settingActivity.iconEntry;
                    // The adapter is refreshed only when the value built from selectedIndex
                    // differs from the stored one, which avoids a redundant redraw.
                    String newValue = android.support.v4.media.a_2.n(new StringBuilder(), "", settingActivity.selectedIndex);
                    if (!TextUtils.equals(iconEntry.selectedValue, newValue)) {
                        iconEntry.selectedValue = newValue;
                        iconEntry.notifyDataSetChanged();
                    }
                    // Old bitmaps are dropped before refilling, so the list ends up with one entry
                    // per Uri that decodes, in the result's order.
                    settingActivity.bitmaps.clear();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Uri imageUri = (Uri) it.next();
                        Bitmap bitmap = null;
                        try {
                            // Any failure while opening or decoding leaves bitmap null, and that
                            // Uri is skipped.
                            bitmap = BitmapFactory.decodeFileDescriptor(settingActivity.getContentResolver().openFileDescriptor(imageUri, "r").getFileDescriptor(), null, new BitmapFactory.Options());
                        } catch (Exception ignored) {
                        }
                        if (bitmap != null) {
                            // The picture_disc effect also rounds the square crop; every other
                            // effect uses the plain square crop, both sized by bitmapSize.
                            if (TextUtils.equals(settingActivity.effectType, "picture_disc")) {
                                settingActivity.bitmaps.add(AppUtils.cropToRoundedRect(AppUtils.cropToSquare(bitmap, settingActivity.bitmapSize)));
                            } else {
                                settingActivity.bitmaps.add(AppUtils.cropToSquare(bitmap, settingActivity.bitmapSize));
                            }
                        }
                    }
                    // The preview and views are refreshed only after every bitmap has been
                    // rebuilt.
                    settingActivity.updatePreview();
                    settingActivity.updateViews();
                    list.toString();
                }  return;
        }
    }

    @Override
    public void onComplete() {
        switch (a) {
            // Types 8 and 9 complete a task with argument 0 on different holders; any other type
            // selects page 1 on a FeatureFlags target.
            case 8: ((ThemeTabHolder) b).onTaskComplete(0);  break;
            case 9: ((FirstTabFragment) b).onTaskComplete(0);  break;
            default: ((FeatureFlags) b).selectPage(1);  break;
        }
    }


    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        AppCompatActivity activity = (GallerySettingsActivity) b;
        final int normalPadding = (activity).getResources().getDimensionPixelSize(R.dimen.gallery_chosen_photo_grid_spacing);
        // For example, with a grid spacing of 8 px, insets of left 0, top 24, right 0 and bottom
        // 48, and a fab space of 56, the replaced insets become left 8, top 8, right 8 and bottom
        // 8+48+24+56 = 136.
        final int leftPadding = normalPadding + windowInsets.getSystemWindowInsetLeft();
        final int rightPadding = normalPadding + windowInsets.getSystemWindowInsetRight();
        final int bottomPadding = normalPadding + windowInsets.getSystemWindowInsetBottom() + windowInsets.getSystemWindowInsetTop() + (activity).getResources().getDimensionPixelSize(R.dimen.gallery_fab_space);
        WindowInsetsCompat newInsets = windowInsets.replaceSystemWindowInsets(leftPadding, normalPadding, rightPadding, bottomPadding);
        // The adjusted insets are dispatched to the view itself, while the caller gets back the
        // original, unmodified insets.
        ViewCompat.onApplyWindowInsets(view, newInsets);
        return windowInsets;
    }
}
