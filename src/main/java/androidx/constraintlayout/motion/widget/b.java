/*
 * Wraps a deferred action as a Runnable. The constructor stores a kind code, a receiver and an
 * argument, and run() casts both objects to the types that kind needs and carries it out. Kinds 18
 * to 22 and 24 apply a model callback, load from assets, place a drawable on a view, install and
 * reload a bundled wallpaper, label a yearly price, and recolor a clock widget and set its weather
 * icon. Every other code loads an icon pack and groups its icons into rows. Nothing is checked
 * before the casts, so a kind paired with the wrong objects throws ClassCastException when it
 * runs.
 */
package androidx.constraintlayout.motion.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.palette.graphics.Palette;

import wave.ResultCallback;

import com.welrovan.editlib.ChangeIconSelectActivity;
import com.welrovan.plauncher.R;
import com.tortadex.wallpaper.WallpaperItem;
import com.p.ad.billing.PrimeActivity;
import com.p.launcher.LauncherModel;
import com.p.launcher.LauncherProvider;
import com.p.launcher.welcomeguide.WallpaperSelectFragment;
import app.selection.ItemComparator;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.WidgetWeatherActivity;

import wallpaper.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import feedback.chat.ChatListAdapter;

import org.json.JSONException;

import app.util.CollectionUtils;
import app.util.WallpaperUtils;

import app.weather.setting.WeatherData;
import app.weather.setting.PlaceInfo;
import app.weather.setting.WallpaperPaletteCache;

import iconpack.IconEntry;
import iconpack.IconsLoadedTask;

/**
 * Runs one of several deferred calls; {@link #a} selects which one.
 */
public final class b implements Runnable {
    /**
     * Only run() reads this code. Any value other than 18 to 22 and 24 falls to the icon-pack
     * branch, including 23.
     */
    public final int a;
    /**
     * Cast per kind to a LauncherModel, Context, View, PrimeActivity, ResultCallback or
     * ChangeIconSelectActivity.
     */
    public final Object b;
    /**
     * Kind 24 accepts null here and then skips palette coloring. The other kinds cast or use it
     * directly.
     */
    public final Object c;

    /**
     * Creates a call of the given kind with its target and argument.
     */
    public b(int type, Object target, Object arg) {
        // No checks happen here, so a mismatched pair only shows up when run() casts.
        this.a = type;
        this.b = target;
        this.c = arg;
    }

    /**
     * Performs the selected call.
     */
    @Override
    public void run() {
        Object arg = this.c;
        // b is the receiver and c the argument.
        Object target = b;
        switch (this.a) {
            case 18:
                LauncherModel.applyCallback((LauncherModel) target, (com.p.launcher.graphics.ModelCallback) arg);
                break;
            case 19:
                LauncherProvider.loadFromAssets((Context) target, (AssetManager) arg);
                break;
            case 20:
                View view = (View) target;
                Drawable drawable = (Drawable) arg;
                // An ImageView takes the drawable as its content. A TextView keeps its left, right
                // and bottom compound drawables (indices 0, 2, 3) and puts this one on top. Any
                // other view uses it as its background.
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(drawable);
                } else if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                            textView.getCompoundDrawables()[0],
                            drawable,
                            textView.getCompoundDrawables()[2],
                            textView.getCompoundDrawables()[3]);
                } else {
                    view.setBackgroundDrawable(drawable);
                }
                break;
            case 21:
                // Copies the bundled wallpaper out of the assets once, then reloads its saved entry.
                Boolean[] wallpaperCopyState = WallpaperSelectFragment.wallpaperCopyState;
                // The argument context receives the live wallpaper settings, while the target
                // context supplies assets, resources, files and preferences.
                Context context = (Context) arg;
                Context assetContext = (Context) target;
                String folderPath = WallpaperUtils.INSTANCE.getWallpaperDir(assetContext, "Dream bubble");
                File zipFile = new File(android.support.v4.media.a_2.h(folderPath, ".zip"));
                File folder = new File(folderPath);
                // The asset is copied only when neither the zip nor the unpacked folder exists, so
                // any earlier attempt skips straight to the reload.
                if (!zipFile.exists() && !folder.exists()) {
                    try {
                        InputStream inputStream = assetContext.getAssets()
                                .open("Dream bubble.zip");
                        boolean created = true;
                        if (!zipFile.exists()) {
                            try {
                                // A false return skips the copy, but the unzip still runs. An
                                // IOException leaves created true, so the copy is still attempted.
                                created = zipFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (created) {
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(zipFile);
                                // The buffer holds 256 KiB per read, and the loop stops once read
                                // returns -1 at end of stream, or 0.
                                byte[] buffer = new byte[262144];
                                while (true) {
                                    int read = inputStream.read(buffer);
                                    if (read <= 0) {
                                        break;
                                    }
                                    fileOutputStream.write(buffer, 0, read);
                                }
                                inputStream.close();
                                fileOutputStream.flush();
                                fileOutputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The unzip runs whether or not the copy above succeeded.
                        WallpaperSelectFragment.upZipFile(zipFile, folderPath);
                        WallpaperItem wallpaperItem = new WallpaperItem("Dream bubble");
                        wallpaperItem.isLocal = true;
                        wallpaperItem.useCount++;
                        try {
                            // The preview is decoded from a bundled drawable and saved as JPEG
                            // only if decoding succeeded. The item records the thumbnail path
                            // either way.
                            Bitmap bitmap = BitmapFactory.decodeResource(
                                    assetContext.getResources(), R.drawable.wallpaper_preview_aurora_light);
                            String previewPath = WallpaperUtils.INSTANCE.getThumbDir(assetContext, "Dream bubble");
                            if (bitmap != null) {
                                WallpaperUtils.INSTANCE.saveBitmap(previewPath, bitmap, Bitmap.CompressFormat.JPEG);
                            }
                            long timestamp = AppUtils.getWallpaperVersion(
                                    assetContext, "Dream bubble");
                            wallpaperItem.previewPath = previewPath;
                            wallpaperItem.timestamp = timestamp;
                            // A failure here is only printed, and the reload below still runs.
                            WallpaperUtils.INSTANCE.saveMineWallpaper(assetContext, wallpaperItem);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                HashMap<String, WallpaperItem> wallpaperInfos = WallpaperSelectFragment.wallpaperInfos;
                // The map is cleared first, and put overwrites the same key, so afterwards it
                // holds at most the one "Dream bubble" entry.
                wallpaperInfos.clear();
                try {
                    // With nothing saved, an empty string is what gets parsed.
                    String json = AppUtils.getPreferences(assetContext).getString("pref_mine_wallpaper_data", "");
                    ArrayList<WallpaperItem> items = WallpaperUtils.INSTANCE.parseWallpapers(json);
                    for (int i = 0; i < items.size(); i++) {
                        WallpaperItem savedItem = items.get(i);
                        String name = savedItem.name;
                        if (TextUtils.equals(name, "Dream bubble")) {
                            wallpaperInfos.put(name, savedItem);
                        }
                    }
                    // Skipped if parsing throws, but the copy state below is still
                    // set.
                    AppUtils.setLiveWallpaperType(context, 0);
                    AppUtils.setLiveWallpaperName(context, "Dream bubble");
                } catch (Exception e) {
                }
                // This flag is set even when copying, unzipping or parsing failed.
                WallpaperSelectFragment.wallpaperCopyState[0] = true;
                break;
            // Sets the label to "Yearly plan: " plus the argument's "price" value plus "/year", so
            // a price of "$9.99" shows "Yearly plan: $9.99/year".
            case 22:
                ((PrimeActivity) target).getYearSubTextView()
                        .setText("Yearly plan: " + ((com.android.billingclient.api.v_2) arg).b.optString("price") +
                                "/year");
                break;
            case 24:
                // The clock is the owner of the callback passed as the receiver, and the argument
                // is the palette.
                LiuDigtalClock clock = (LiuDigtalClock) ((ResultCallback) target).owner;
                if (LiuDigtalClock.isPaletteColorMode(clock) && arg != null) {
                    Palette palette = (Palette) arg;
                    if (palette != null) {
                        // A light palette gets the dark text color and any other palette gets the
                        // light one, so the text contrasts with the wallpaper.
                        clock.updateTextColor(WallpaperPaletteCache.getInstance().isLightPalette(palette) ?
                                clock.mDarkColor : clock.mLightColor);
                    }
                } else if (LiuDigtalClock.isDarkColorMode(clock) || LiuDigtalClock.isLightColorMode(clock)) {
                    // The fixed dark and light modes ignore the palette. Any other mode, or
                    // palette mode with a null palette, leaves the text color unchanged.
                    clock.updateTextColor(
                            LiuDigtalClock.isDarkColorMode(clock) ? clock.mDarkColor : clock.mLightColor);
                }
                int weatherIconResId;
                // The icon comes from the live weather if present, then from the current weather
                // in the loaded data, and finally from the unknown-weather drawable.
                if (LiuDigtalClock.getLiveWeather(clock) != null) {
                    weatherIconResId = LiuDigtalClock.getLiveWeather(clock).getIconRes();
                } else {
                    PlaceInfo weather = WidgetWeatherActivity.getCurrentWeather(
                            WidgetWeatherActivity.loadWeatherData(LiuDigtalClock.getClockContext(clock)), null);
                    if (weather == null) {
                        weatherIconResId = R.drawable.weather_unknow;
                    } else {
                        weatherIconResId = weather.getIconRes();
                    }
                }
                // When userLiveWeatherIcon is set and live weather exists, the animated icon at
                // index weatherType replaces the icon chosen above.
                clock.updateImageColor(clock.userLiveWeatherIcon && LiuDigtalClock.getLiveWeather(clock) != null
                        ? WeatherData.getAnimIconResIds()[LiuDigtalClock.getLiveWeather(clock).weatherType]
                        : weatherIconResId);
                break;
            // All work here runs on the thread that calls run(), and the results reach the UI
            // thread only through the task posted at the end.
            default:
                int mode = ChangeIconSelectActivity.sMode;
                ChangeIconSelectActivity activity = (ChangeIconSelectActivity) target;
                activity.getClass();
                ArrayList result = (ArrayList) arg;
                boolean loaded = true;
                try {
                    // Icon names come from the pack's drawableNames. If that list is empty, the
                    // keys of iconMap are used instead, sorted with ItemComparator(2).
                    activity.iconPack.load(activity, activity.iconPackPackageName);
                    activity.iconPack.parse();
                    activity.iconNames = activity.iconPack.drawableNames;
                    if (CollectionUtils.isEmpty(activity.iconNames)) {
                        HashMap<String, String> iconMap = activity.iconPack.iconMap;
                        if (iconMap != null) {
                            ArrayList keys = new ArrayList(iconMap.keySet());
                            activity.iconNames = keys;
                            Collections.sort(keys, new ItemComparator(2));
                        }
                    }
                } catch (Exception e) {
                    // Any exception leaves result untouched and skips the grouping, but the task
                    // is still posted with loaded false.
                    loaded = false;
                }
                if (loaded) {
                    ChatListAdapter adapter = activity.adapter;
                    adapter.getClass();
                    ArrayList groups = new ArrayList();
                    ArrayList row = new ArrayList();
                    // The grouping reads its pack, names and resources from the object held in
                    // adapter.items, not from the activity local.
                    ChangeIconSelectActivity owner = (ChangeIconSelectActivity) adapter.items;
                    IconEntry iconPack = owner.iconPack;
                    ArrayList drawableNames = iconPack.drawableNames;
                    HashMap<String, String> iconMap = iconPack.iconMap;
                    ComponentName componentName = owner.componentName;
                    // When the pack maps this component, a one-entry "image" row is placed first.
                    if (componentName != null && iconMap != null && iconMap.get(componentName.toString()) != null) {
                        row.add("image");
                        groups.add(new ArrayList(row));
                        row.clear();
                    }
                    // Groups icons into rows of five; names starting with "<>" get a row of their own.
                    HashSet added = new HashSet();
                    // For example, six resolvable names a to f give one row of five identifiers,
                    // and f stays in row until it is added after the loop. A "<>x" name after
                    // three others first adds those three as a row, then adds ["<>x"].
                    for (int i = 0; i < owner.iconNames.size(); i++) {
                        String name = (String) owner.iconNames.get(i);
                        if (name != null ? name.startsWith("<>") : false) {
                            if (row.size() > 0) {
                                groups.add(new ArrayList(row));
                                row.clear();
                            }
                            row.add(name);
                            groups.add(new ArrayList(row));
                        } else {
                            if (row.size() >= 5) {
                                continue;
                            }
                            // A pack without drawableNames lists iconMap keys, so each key is
                            // mapped to its drawable name, and unmapped keys become null and are
                            // skipped.
                            if (!CollectionUtils.isNotEmpty(drawableNames)) {
                                name = iconMap != null ? iconMap.get(name) : null;
                            }
                            // Duplicates are checked on the resolved name, so two keys that map to
                            // one drawable show it once.
                            if (name == null || added.contains(name)) {
                                continue;
                            }
                            int identifier = owner.iconPackResources.getIdentifier(
                                    name, "drawable", owner.iconPackPackageName);
                            // getIdentifier returns 0 when no drawable has that name, so missing
                            // resources are skipped.
                            if (identifier <= 0) {
                                continue;
                            }
                            added.add(name);
                            // Identifiers are stored as decimal strings next to the "image" and
                            // "<>" entries.
                            row.add("" + identifier);
                            // Continuing here skips the clear below, so a partial row carries on
                            // into the next name.
                            if (row.size() != 5) {
                                continue;
                            }
                            groups.add(new ArrayList(row));
                        }
                        row.clear();
                    }
                    // This adds the last partial row, for example the sixth icon in a list of six.
                    if (row.size() > 0) {
                        groups.add(new ArrayList(row));
                        row.clear();
                    }
                    result.addAll(groups);
                }
                // The task is posted whether or not loading succeeded and receives the loaded
                // flag.
                activity.runOnUiThread(new IconsLoadedTask(activity, result, loaded));
                break;
        }
    }
}
