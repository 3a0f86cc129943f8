package com.android.billingclient.api;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ01WallpaperServices;

import app.wallpaper3.ThemeData;
import io.IoUtils;

import wallpaper.WallpaperUtils;
import wallpaper.store.WallpaperAdapter;
import wallpaper.store.WallpaperItem2;

/**
 * Small jobs run later; kind picks the job. Kind 8: after a download, set the Xperia Z01 wallpaper.
 * Kind 11: open the system live-wallpaper preview for a service class (after the notice dialog).
 * Kind 5: read the online themes of the theme store's config for ThemeLatestView, in the user's
 * order (store_pref_file theme_latest_sort: 0 latest, 1 most popular, 2 most liked).
 */
public final class q0_2 implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;
    public final boolean flag;

    public q0_2(Object target, int kind, Object arg, boolean flag) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
        this.flag = flag;
    }

    public q0_2(int kind, Object target, Object arg) {
        this(target, kind, arg, false);
    }

    @Override
    public void run() {
        switch (kind) {
            case 11: {
                Context context = (Context) target;
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, (Class<?>) arg));
                // No NEW_TASK flag, so target must be an activity context.
                context.startActivity(intent);
                return;
            }
            case 5: {
                // target is the ThemeLatestView; only its context is needed here.
                android.view.View view = (android.view.View) target;
                java.util.ArrayList<ThemeData> themes = (java.util.ArrayList<ThemeData>) arg;
                // Themes appended before a failure stay in the list, and that list is then left
                // unsorted.
                try {
                    org.json.JSONObject config = new org.json.JSONObject(ThemeConfigService.getConfigJson());
                    // layer_themes are read before themes, so they come first in the config's
                    // order.
                    for (String key : new String[]{"layer_themes", "themes"}) {
                        org.json.JSONArray array = config.optJSONArray(key);
                        for (int i = 0; array != null && i < array.length(); i++) {
                            // themes.size() before the add is this theme's index; if the list came
                            // in non-empty, numbering continues after its items.
                            themes.add(onlineTheme(array.getJSONObject(i), themes.size()));
                        }
                    }
                } catch (Exception e) {
                    // No config on disk yet: the grid stays empty until the next load.
                    return;
                }
                // Mode 0, and any unknown value, keeps the config's order.
                int sort = view.getContext().getSharedPreferences("store_pref_file", 0).getInt("theme_latest_sort", 0);
                if (sort == 1) {
                    // Descending by newHotType; Collections.sort is stable, so ties keep the
                    // config's order.
                    java.util.Collections.sort(themes, (a, b) -> Integer.compare(b.newHotType, a.newHotType));
                } else if (sort == 2) {
                    // Descending by like count, ties again in config order.
                    java.util.Collections.sort(themes, (a, b) -> Integer.compare(b.themeLikeCount, a.themeLikeCount));
                }
                return;
            }
            case 8: {
                WallpaperAdapter adapter = (WallpaperAdapter) target;
                WallpaperItem2 item = (WallpaperItem2) arg;
                WallpaperUtils.setXpzria01BackgroundPath(adapter.context, item.backgroundPath);
                WallpaperUtils.startServiceSafely(adapter.context, XperiaZ01WallpaperServices.class);
                return;
            }
            default:
        }
    }

    /** One theme of the store's config, as the download and apply screens read it. */
    private static ThemeData onlineTheme(org.json.JSONObject json, int position) throws org.json.JSONException {
        ThemeData theme = new ThemeData();
        theme.themeName = json.optString("theme_name");
        // Derived from the name, e.g. theme_name "Ocean" gives com.welrovan.theme.Ocean.
        theme.themePackageName = "com.welrovan.theme." + theme.themeName;
        theme.imgFilePath = IoUtils.themeBasePath;
        // optDouble gives NaN when zip_size is missing, while the optInt fields below give 0.
        theme.zipSize = json.optDouble("zip_size");
        theme.themeId = json.optInt("theme_id");
        theme.themeLikeCount = json.optInt("theme_like");
        // Only prime_tag 1 marks the theme; any other value, or none, does not.
        theme.isTestTheme = json.optInt("prime_tag") == 1;
        theme.newHotType = json.optInt("new_hot_tag");
        // Encoded as the other store screens encode them, keeping the URL's own syntax.
        theme.imgZipUrl = android.net.Uri.encode(json.optString("zip_url"), "-![.:/,%?&=]");
        org.json.JSONArray previews = json.optJSONArray("theme_preview");
        for (int i = 0; previews != null && i < previews.length(); i++) {
            theme.themePreviews.add(android.net.Uri.encode(previews.getString(i), "-![.:/,%?&=]"));
        }
        if (!theme.themePreviews.isEmpty()) {
            // The first preview doubles as the grid image; without previews imgUrl keeps
            // ThemeData's own value.
            theme.imgUrl = theme.themePreviews.get(0);
        }
        org.json.JSONArray categories = json.optJSONArray("category_name");
        for (int i = 0; categories != null && i < categories.length(); i++) {
            theme.categoryNames.add(categories.getString(i));
        }
        if (!theme.categoryNames.isEmpty()) {
            // Likewise the first category names the theme; with none, categoryName is left as
            // ThemeData sets it.
            theme.categoryName = theme.categoryNames.get(0);
        }
        theme.isNewStyleTheme = true;
        theme.position = position;
        return theme;
    }
}
