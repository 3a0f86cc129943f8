/*
 * Handles a click in one of two modes fixed by the constructor used. Mode 0 sends the chosen image
 * of the image selector to an external crop app, and first stores the output path on the matching
 * crop item. Mode 1 opens a theme in one of three ways: the apply screen, the download screen or
 * its store page. The constructor stores the target, item and position untyped, and onClick casts
 * them back according to the mode.
 */
package app.imageselector;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;

import app.wallpaper.WallpaperUtils;

import java.io.File;

import helper.AppStoreHelper;
import io.IoUtils;
import app.wallpaper3.ThemeData;
import app.theme.task.ActivityHolder;

public final class CropClickListener implements View.OnClickListener {

    /**
     * 0 means the image-crop constructor was used and 1 the theme constructor; any value other
     * than 0 takes the theme branch.
     */
    public final int type;
    public final Object target;
    public final int position;
    public final Object item;

    /**
     * Crop mode: the target is the selected-images list entry, the position indexes the activity's
     * cropItems, and the item is the picked Image.
     */
    public CropClickListener(IconEntry target, int position, Image item) {
        this.type = 0;
        this.target = target;
        this.position = position;
        this.item = item;
    }

    /**
     * Theme mode: the parameter order differs from the crop constructor, with the item before the
     * position.
     */
    public CropClickListener(ActivityHolder target, ThemeData item, int position) {
        this.type = 1;
        this.target = target;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                IconEntry entry = (IconEntry) target;
                // Records which crop item is being edited on the activity before the crop app
                // starts.
                entry.activity.cropPosition = position;
                StringBuilder sb = new StringBuilder();
                ImageSelectorActivity activity = entry.activity;
                StringBuilder cacheDir = sb.append(activity.getExternalCacheDir().getAbsolutePath());
                String separator = File.separator;
                String outDir = android.support.v4.media.a_2.b(cacheDir, separator, "temp");
                int sdkInt = Build.VERSION.SDK_INT;
                // From API 30 on, the output directory is replaced by a folder named after the
                // package under the public Download directory.
                if (sdkInt >= 30) {
                    outDir = Environment.getExternalStorageDirectory().getAbsolutePath() + separator + "Download" + separator + activity.getPackageName();
                }

                String tempFileName = android.support.v4.media.a_2.e(position, "temp", ".png");

                ((CropBitmapItem) activity.cropItems.get(position)).cropPath = android.support.v4.media.a_2.i(outDir, separator, tempFileName);

                Image image = (Image) item;
                Uri uri = image.uri;
                String imagePath = image.path;
                int aspectX = activity.aspectX;
                int aspectY = activity.aspectY;
                // Built with the same call and arguments as the cropPath stored on the crop item
                // above, so the crop app writes to the path that item records.
                String outputPath = android.support.v4.media.a_2.i(outDir, separator, tempFileName);
                File outputdir = new File(outDir);
                // Creates the output directory before the crop app tries to write into it; the
                // mkdirs result is not checked.
                if (!outputdir.exists()) {
                    outputdir.mkdirs();
                }
                Toast makeToast;
                File file2 = new File(imagePath);
                // If the source file is missing, a toast is shown and no crop is started.
                if (!file2.exists()) {
                    makeToast = WallpaperUtils.makeToast(activity, 0, "image file not found");
                } else {
                    // An image without a content URI gets one from its file: a file URI below API
                    // 24, otherwise a FileProvider URI with authority "<package>.provider", since
                    // API 24 and later reject file URIs handed to other apps.
                    if (uri == null) {
                        if (sdkInt < Build.VERSION_CODES.N) {
                            uri = Uri.fromFile(file2);
                        } else {
                            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file2);
                        }
                    }
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    // Gives the receiving crop app read and write access to the data URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", aspectX);
                    intent.putExtra("aspectY", aspectY);
                    // The output size extras reuse the aspect values.
                    intent.putExtra("outputX", aspectX);
                    intent.putExtra("outputY", aspectY);
                    intent.putExtra("scale", true);
                    intent.putExtra("output", Uri.fromFile(new File(outputPath)));
                    intent.putExtra("outputFormat", "PNG");
                    intent.resolveActivity(activity.getPackageManager());
                    // When no app handles the crop action, startActivityForResult throws and the
                    // catch sets the "No app found" toast; request code 1000 marks the result.
                    try {
                        activity.startActivityForResult(intent, 1000);
                        return;
                    } catch (Exception e2) {
                        makeToast = WallpaperUtils.makeToast(activity, 1, "No app found");
                    }
                }
                // Reached only on the two failure paths, the missing file or no crop app.
                makeToast.show();
                return;
            }

            default:
                ThemeData item = (ThemeData) this.item;
                Intent intent2 = new Intent();
                // A new-style theme opens the apply screen with data and position when its folder
                // exists at themeBasePath plus themeName or it has no image zip URL, and otherwise
                // opens the download screen; any other theme opens the store page for its package.
                if (item.isNewStyleTheme) {
                    if (new File(IoUtils.themeBasePath + item.themeName).exists() || TextUtils.isEmpty(item.imgZipUrl)) {
                        intent2.setClass(((ActivityHolder) target).context, ThemeApplyActivity.class);
                        intent2.putExtra("theme_data", item);
                        intent2.putExtra("position", position);
                    } else {
                        intent2.setClass(((ActivityHolder) target).context, ThemeDownloadActivity.class);
                        intent2.putExtra("theme_data", item);
                    }
                    ((ActivityHolder) target).context.startActivity(intent2);
                } else {
                    AppStoreHelper.openStorePage(((ActivityHolder) target).context, item.themePackageName);
                }
                break;
        }
    }
}
