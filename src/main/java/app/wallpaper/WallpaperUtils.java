package app.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.p.launcher.setting.LauncherPrefs;
import com.p.launcher.util.OsUtil;

import app.util.CollectionUtils;
import ioutils.IoUtils;
import app.wallpaper3.WallpaperData;
import net.ServerSetting;
import prefs.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The settings the launcher's screens share, read from and written to LauncherPrefs' store under
 * the argument orders the callers use (a default given as a resource id, or as a value), plus the
 * small things that go with them: the Prime offer and reminder, the rating return, toasts, and
 * quiet stream closing.
 */
public final class WallpaperUtils {

    /** The wallpaper folder of the theme store; KKStoreTabHostActivity sets it from the storage it picks. */
    public static String basePath;

    /**
     * Under basePath: the user's own wallpapers as name.jpg with their thumbnails as
     * thumb/name.png, the store config that WpaperConfigService fetched, and the store's
     * thumbnails as Cache/name.jpg.
     */
    public static final String CONFIG_FILE = "wallpaper_config.json";
    /**
     * Both end in a slash because paths are built by concatenation, which means basePath must
     * itself end in a separator.
     */
    public static final String CACHE_DIR = "Cache/";
    public static final String THUMB_DIR = "thumb/";

    /** When the user left for the store's rating page; 0 while no rating is under way. */
    public static long rateStartTime;

    private WallpaperUtils() {
    }

    /** The default is an integer or colour resource, read only when nothing is stored. */
    public static int getInt(Context context, int defResId, String key) {
        // getInteger runs before the lookup, so defResId must name a valid resource even when a
        // value is stored.
        return LauncherPrefs.getIntCustomDefault(context, context.getResources().getInteger(defResId), key);
    }

    public static int getIntCustomDefault(Context context, int defValue, String key) {
        return LauncherPrefs.getIntCustomDefault(context, defValue, key);
    }

    /**
     * Here the key comes before the default, the reverse of the int getters.
     */
    public static boolean getBooleanCustomDefault(Context context, String key, boolean defValue) {
        return LauncherPrefs.getBooleanCustomDefault(context, key, defValue);
    }

    public static String getString(Context context, int defResId, String key) {
        // As with getInt, the string resource is read on every call.
        return LauncherPrefs.getStringCustomDefault(context, key, context.getString(defResId));
    }

    public static String getStringCustomDefault(Context context, String key, String defValue) {
        return LauncherPrefs.getStringCustomDefault(context, key, defValue);
    }

    // The drawer grid defaults to the home screen's grid (InvariantDeviceProfile: 5 x 4).

    public static int getDrawerGridRow(Context context) {
        return LauncherPrefs.getIntCustomDefault(context, 5, "ui_drawer_grid_row");
    }

    public static int getDrawerGridColumn(Context context) {
        return LauncherPrefs.getIntCustomDefault(context, 4, "ui_drawer_grid_column");
    }

    /** 1: the sidebar with the toolbox at the top; 2: the card style without it. */
    public static int getSideBarMode(Context context) {
        return LauncherPrefs.getIntCustomDefault(context, 1, "pref_sidebar_mode");
    }

    public static boolean isEyeProtectionEnabled(Context context) {
        return LauncherPrefs.getBooleanCustomDefault(context, "pref_eye_protection", false);
    }

    public static void setEyeProtection(Context context, boolean enabled) {
        LauncherPrefs.putBoolean(context, "pref_eye_protection", enabled);
    }

    // The protection window is "HH:mm" text, the form the time pickers write.

    public static String getProtectionStartTime(Context context) {
        // The defaults put the start after the end, so a reader must treat the window as running
        // past midnight.
        return LauncherPrefs.getStringCustomDefault(context, "pref_protection_start_time", "22:00");
    }

    public static String getProtectionEndTime(Context context) {
        return LauncherPrefs.getStringCustomDefault(context, "pref_protection_end_time", "07:00");
    }

    /** The Prime screen shows this price before billing answers. */
    public static void setYearSubPrice(Context context, String price) {
        // This goes to PrefsHelper's store under the app's prefs name, not to LauncherPrefs.
        PrefsHelper.getInstance(context).putString(PrefsHelper.getPrefsName(context), "pref_year_sub_price", price);
    }

    // The video wallpaper service reads these back from its own file when its surface is created.

    public static void setVideoPath(Context context, String path) {
        // commit returns only once the file is written, so a service that reads the file afresh
        // sees the new path.
        context.getSharedPreferences("video_path_name", Context.MODE_PRIVATE).edit().putString("video_path", path).commit();
    }

    public static void setVideoName(Context context, String name) {
        // A separate commit from the path; the two are written one after the other, not together.
        context.getSharedPreferences("video_path_name", Context.MODE_PRIVATE).edit().putString("video_name", name).commit();
    }

    /** The font the user picked for the launcher's own titles, or null for the system font. */
    public static Typeface getTypefaceFromPref(Context context) {
        String path = LauncherPrefs.getStringCustomDefault(context, "pref_launcher_font_path", null);
        // A font whose file has since been deleted falls back to the system font.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        try {
            return Typeface.createFromFile(path);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static int getTypefaceStyleFromPref(Context context) {
        return LauncherPrefs.getIntCustomDefault(context, Typeface.NORMAL, "pref_launcher_font_style");
    }

    /**
     * Offers Prime when a gated setting is touched; true when the offer was shown, so the setting
     * keeps its old value.
     */
    public static boolean showPrimeDialog(Activity activity) {
        return OsUtil.showPremiumDialog(activity, "setting");
    }

    /**
     * Counts the calls under key and is due on every fifth, so a reminder comes back now and then
     * without showing each time.
     */
    public static boolean isReminderDue(Context context, String key) {
        // Worked example: calls 1 to 4 return false, the 5th returns true, then the 10th; the
        // count is never reset.
        int count = LauncherPrefs.getIntCustomDefault(context, 0, key) + 1;
        LauncherPrefs.putInt(context, count, key);
        return count % 5 == 0;
    }

    /**
     * On return from the store's rating page: a stay of more than 10 s counts as a rating, is
     * logged with its length in seconds, and stops the rating prompt.
     */
    public static void handleRatingDismissed(Activity activity) {
        // Zero means this return did not come from the rating page.
        if (rateStartTime <= 0) {
            return;
        }
        long elapsed = System.currentTimeMillis() - rateStartTime;
        // Cleared before the check, so a later return doesn't count the same visit again.
        rateStartTime = 0;
        // Worked example: leaving at 100000 ms and returning at 112500 ms logs "12"; a 9000 ms
        // stay logs nothing, and the prompt stays on.
        if (elapsed > 10000) {
            CollectionUtils.logEvent(activity, "new_rating_free_prime_click_rate_sec_p", "" + elapsed / 1000);
            PrefsHelper.getInstance(activity).putBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false);
        }
    }

    /**
     * The duration comes before the text here, the reverse of Toast.makeText.
     */
    public static Toast makeToast(Context context, int duration, String text) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeToastWithText(Context context, int duration, String text) {
        return Toast.makeText(context, text, duration);
    }

    /**
     * Here the duration follows the resource id.
     */
    public static Toast makeToastWithResId(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // Looked up by name in the platform's resources; 0 when the platform has no such
        // dimension.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void closeInputStream(Closeable stream) {
        IoUtils.closeSafely(stream);
    }

    public static void closeOutputStream(Closeable stream) {
        IoUtils.closeSafely(stream);
    }

    /**
     * The text of a raw resource (a shader), lines ending in a newline; a missing resource or a
     * read error is thrown unchecked, since a layer can't draw without it.
     */
    public static String readRawResource(Context context, int resId) {
        StringBuilder builder = new StringBuilder();
        // No charset is given, so the platform default applies, which is UTF-8 on Android.
        try (java.io.BufferedReader reader = new java.io.BufferedReader(
                new java.io.InputStreamReader(context.getResources().openRawResource(resId)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line gets a '\n', so a file without a final newline gains one and "\r\n"
                // endings become '\n'.
                builder.append(line).append('\n');
            }
        } catch (IOException | Resources.NotFoundException e) {
            throw new RuntimeException("Could not read resource: " + resId, e);
        }
        return builder.toString();
    }

    // The wallpaper store's files. They live under basePath, so nothing is read or written before
    // the store host has chosen its storage.

    public static void createDirectories() {
        // Does nothing until basePath is set.
        if (basePath != null) {
            new File(basePath + CACHE_DIR).mkdirs();
            new File(basePath + THUMB_DIR).mkdirs();
        }
    }

    /** The store config last fetched, or null when there is none yet. */
    public static String readWallpaperConfig() {
        if (basePath == null) {
            return null;
        }
        File file = new File(basePath, CONFIG_FILE);
        try {
            // A missing file and a read error both give null.
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The store's wallpapers in config order; an entry counts as cached once its thumbnail is on
     * disk. A broken config gives the entries read before the fault.
     */
    public static ArrayList<WallpaperData> parseWallpaperList(String config) {
        ArrayList<WallpaperData> list = new ArrayList<>();
        try {
            // A config that isn't JSON, or that has no "wallpapers" array, gives an empty list.
            JSONArray entries = new JSONObject(config).getJSONArray("wallpapers");
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                WallpaperData data = new WallpaperData();
                // name and uri are required; an entry missing either ends the list there.
                data.wallpaperName = entry.getString("name");
                // The config's addresses are fetched as written unless the server setting points
                // them elsewhere.
                data.wallpaperUri = ServerSetting.resolve(entry.getString("uri"));
                // Without thumb_uri, the full picture's uri serves as the thumbnail.
                data.wallpaperThumbUri = ServerSetting.resolve(entry.optString("thumb_uri", entry.getString("uri")));
                data.wallpaperCategory = entry.optString("category", "");
                // The category grid matches on extra; entries without one fall in with Others.
                data.wallpaperExtra = entry.optString("extra", "Others");
                data.description = entry.optString("description", "");
                // Entries count as free unless the config says otherwise.
                data.isFree = entry.optBoolean("free", true);
                JSONArray tags = entry.optJSONArray("tags");
                // The null check in the condition lets an entry leave out tags.
                for (int t = 0; tags != null && t < tags.length(); t++) {
                    data.wallpaperTags.add(tags.getString(t));
                }
                // Derived from the name; for example, "sea" gives basePath + "Cache/sea.jpg", so
                // two entries with the same name share one file.
                data.wallpaperThumbPath = basePath + CACHE_DIR + data.wallpaperName + ".jpg";
                // Checked only at parse time; a later download doesn't update this object.
                data.isCached = new File(data.wallpaperThumbPath).exists();
                list.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** Paths of the thumbnails of the user's own wallpapers, newest first. */
    public static ArrayList<String> listThumbPaths() {
        ArrayList<String> paths = new ArrayList<>();
        // A null basePath or a missing folder gives an empty list.
        File[] files = basePath == null ? null : new File(basePath + THUMB_DIR).listFiles((dir, name) -> name.endsWith(".png"));
        if (files != null) {
            // Newest first by modification time; ties keep listFiles' order, which is not fixed.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                paths.add(file.getPath());
            }
        }
        return paths;
    }

    /** Writes a thumbnail as PNG; an existing one is kept unless overwrite is set. */
    public static void saveThumbnail(Bitmap bitmap, String fileName, boolean overwrite) {
        // Makes the folders before the write, because FileOutputStream won't create them.
        createDirectories();
        File file = new File(basePath + THUMB_DIR, fileName);
        if (bitmap == null || (file.exists() && !overwrite)) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeSafely(out);
        }
    }

    public static void deleteWallpaperFile(String fileName) {
        // Deletes from basePath itself, where the user's own wallpapers sit as name.jpg; the
        // result is not checked.
        new File(basePath, fileName).delete();
    }

    public static void deleteThumbnail(String fileName) {
        new File(basePath + THUMB_DIR, fileName).delete();
    }

    /** The wave wallpaper's world (WaveWallpaper, Bubble): one unit a pixel of its GL surface. */
    public static int worldWidth;
    public static int worldHeight;
    public static boolean isLandscape;

    /** Takes the world size from the libGDX surface the wallpaper draws on. */
    public static void computeWorldSize() {
        // The surface's size in pixels at this moment; the fields change only when this is called
        // again.
        worldWidth = Gdx.graphics.getWidth();
        worldHeight = Gdx.graphics.getHeight();
    }

    public static void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    /**
     * Decodes a drawable no larger than needed for reqWidth x reqHeight (a power-of-two sample
     * size), or null when the id names no picture.
     */
    public static Bitmap decodeSampledResource(Resources resources, int resId, int reqWidth, int reqHeight) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // The first pass reads only the size; it allocates no pixels and returns null.
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        // The second pass decodes for real at the chosen sample size.
        options.inJustDecodeBounds = false;
        return android.graphics.BitmapFactory.decodeResource(resources, resId, options);
    }

    /** As decodeSampledResource, for a picture file. */
    public static Bitmap decodeSampledFile(int reqWidth, int reqHeight, String path) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return android.graphics.BitmapFactory.decodeFile(path, options);
    }

    private static int sampleSize(android.graphics.BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sample = 1;
        // A zero or negative request means no downsampling.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sample;
        }
        // Doubles while the next halving still meets both sizes. Worked example: 4000 x 3000 for
        // 1000 x 700 stops at 4, giving 1000 x 750. A failed bounds read leaves 1.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Puts a blurred copy of the picture behind a screen: shrinking it to an eighth and letting the
     * view stretch it back with filtering softens it enough for a backdrop.
     */
    public static void blurBackground(Bitmap bitmap, View view) {
        // Skips an empty bitmap, since createScaledBitmap needs sides of at least 1.
        if (bitmap == null || view == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }
        // Worked example: 1080 x 1920 shrinks to 135 x 240; the max keeps a tiny picture at least
        // 1 px on each side.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 8),
                Math.max(1, bitmap.getHeight() / 8), true);
        android.graphics.drawable.BitmapDrawable drawable =
                new android.graphics.drawable.BitmapDrawable(view.getResources(), small);
        // Filtering when the view stretches the small copy back up is what softens it into a blur.
        drawable.setFilterBitmap(true);
        view.setBackground(drawable);
    }
}
