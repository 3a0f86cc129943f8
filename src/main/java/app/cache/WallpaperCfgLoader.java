/*
 * Runs as an AsyncTask: doInBackground parses the cached file into the shared wallpaper and
 * category lists, publishes progress so onProgressUpdate hands them to onCacheLoad, then fetches a
 * first document whose wallpaper_cfg field names the config that is fetched next. That config
 * replaces the lists only when its version beats the cached one, and only lists that came back
 * non-empty are swapped. onPostExecute then calls onLoadNewUpdate after a replacement, or
 * onLoadFail when an error was stored and both lists are empty. The listener is read at each
 * callback, so one set after the task finishes gets no calls.
 */
package app.cache;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.tortadex.wallpaper.WallpaperItem;

import category.WallpaperCategory;
import net.ServerSetting;

import wallpaper.WallpaperUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the wallpaper configuration, first from the cached file
 * and then from the server; a newer server version replaces
 * the loaded lists and the cached file.
 */
public final class WallpaperCfgLoader extends AsyncTask {
    /**
     * When true, parseConfig keeps only entries of type 6; every loader built by this constructor
     * ends with it true.
     */
    public boolean filtered;
    /**
     * Set by doInBackground on any exception; onPostExecute reports it only if both lists ended
     * empty.
     */
    public Exception loadError;
    public final ArrayList wallpapers = new ArrayList();
    public final ArrayList categories = new ArrayList();
    /**
     * Held weakly; once the context is gone doInBackground skips the cache read, and saveConfig
     * gets null and writes nothing.
     */
    public final WeakReference contextRef;
    public CacheLoadListener listener = null;
    /**
     * Entries whose cfg_version exceeds this value are dropped; the constructor sets 3.
     */
    public final int maxCfgVersion;

    public WallpaperCfgLoader(Context context) {
        filtered = false;
        contextRef = new WeakReference(context);
        filtered = true;
        maxCfgVersion = 3;
    }

    /**
     * Appends a WallpaperItem for each data entry that passes the version and type checks, and one
     * WallpaperCategory per category_list entry. A missing data array, or a missing name, url or
     * preview on any entry, throws into the empty catch, leaving whatever was appended up to that
     * point.
     */
    public static void parseConfig(JSONObject config, ArrayList wallpapers, ArrayList categories, boolean filtered, int maxCfgVersion) {
        try {
            JSONArray data = config.getJSONArray("data");
            String[] tabs = null;
            String[] tabsCn = null;
            for (int index = 0; index < data.length(); index++) {
                JSONObject entry = data.getJSONObject(index);
                String name = entry.getString("name");
                WallpaperItem item = new WallpaperItem(name);
                String url = entry.getString("url");
                String preview = entry.getString("preview");
                // Optional fields fall back to 0 or an empty string when absent.
                int version = entry.optInt("version", 0);
                long size = entry.optLong("size", 0);
                int downloads = entry.optInt("downloads", 0);
                int upvote = entry.optInt("upvote", 0);
                int type = entry.optInt("type", 0);
                String category = entry.optString("category", "");
                String categoryCn = entry.optString("category_cn", "");
                String hdWallpaper = entry.optString("hd_wallpaper", "");
                long hdWallpaperSize = entry.optLong("hd_wallpaper_size", 0);
                // True only when the field is exactly 1; a missing field counts as 0.
                boolean prime = 1 == entry.optInt("prime", 0);
                // Example: with maxCfgVersion 3 and filtered true, an entry with cfg_version 2 and
                // type 6 is kept, while one with no cfg_version (read as 1) but type 4 is skipped.
                if (entry.optInt("cfg_version", 1) <= maxCfgVersion && (!filtered || type == 6)) {
                    JSONArray tabArray = entry.optJSONArray("tab");
                    if (tabArray != null && tabArray.length() > 0) {
                        tabs = new String[tabArray.length()];
                        for (int i = 0; i < tabArray.length(); i++) {
                            tabs[i] = tabArray.getString(i);
                        }
                    }
                    JSONArray tabCnArray = entry.optJSONArray("tab_cn");
                    if (tabCnArray != null && tabCnArray.length() > 0) {
                        tabsCn = new String[tabCnArray.length()];
                        for (int i = 0; i < tabCnArray.length(); i++) {
                            tabsCn[i] = tabCnArray.getString(i);
                        }
                    }
                    item.url = url;
                    item.preview = preview;
                    item.version = version;
                    item.size = size;
                    item.downloads = downloads;
                    item.upvote = upvote;
                    item.tabs = tabs;
                    item.tabsCn = tabsCn;
                    item.type = type;
                    item.category = category;
                    item.categoryCn = categoryCn;
                    item.hdWallpaperUrl = hdWallpaper;
                    item.hdWallpaperSize = hdWallpaperSize;
                    item.prime = prime;
                    wallpapers.add(item);
                }
            }
            JSONArray categoryList = config.optJSONArray("category_list");
            if (categoryList != null) {
                for (int index = 0; index < categoryList.length(); index++) {
                    JSONObject entry = categoryList.getJSONObject(index);
                    // the category fields are read but not kept
                    entry.optString("category_name");
                    entry.optString("category_name_cn");
                    entry.optString("category_preview");
                    entry.optString("type");
                    entry.optInt("order_in_type");
                    // Every category is built with the same argument 1, so the list size equals
                    // the entry count.
                    categories.add(new WallpaperCategory(1));
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Writes the given text as the cache file in the app files directory; a null context skips the
     * write.
     */
    public static void saveConfig(Context context, String config) {
        if (context != null) {
           String dir = WallpaperUtils.getAppFilesDir(context);
            File file = new File(dir + File.separator + "live_wallpaper_cfg");
            if (file.exists()) {
                file.delete();
            }
            WallpaperUtils.writeTextFile(config, dir, "live_wallpaper_cfg");
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Boolean bool = Boolean.FALSE;

        try {
            Context context = (Context) this.contextRef.get();
            ArrayList categories = this.categories;
            ArrayList wallpapers = this.wallpapers;
            int maxCfgVersion = this.maxCfgVersion;
            boolean filtered = this.filtered;
            // Stays 0 without a context, without cache text or when the cache does not parse, so
            // any server version above 0 then counts as newer.
            int cachedVersion = 0;
            JSONObject jsonObject;
            String text;
            if (context != null) {
                text = WallpaperUtils.readFileText(WallpaperUtils.getAppFilesDir(context), "live_wallpaper_cfg");
                if (!TextUtils.isEmpty(text)) {
                    try {
                        jsonObject = new JSONObject(text);
                        cachedVersion = jsonObject.optInt("version", 0);
                        parseConfig(jsonObject, wallpapers, categories, filtered, maxCfgVersion);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // onCacheLoad fires only when the cache produced at least one wallpaper; the empty
                // Void array just triggers onProgressUpdate on the UI thread.
                if (!wallpapers.isEmpty()) {

                    publishProgress(new Void[0]);
                }
            }
            Bundle bundle = new Bundle();
            // First of two requests: this reply only supplies the wallpaper_cfg string, which is
            // resolved and fetched below as the real configuration.
            jsonObject = new JSONObject(WallpaperUtils.fetchUrlText(bundle, ServerSetting.resolve("https://wallpaper-config.example/livewpcfg.php?p=livewpapp")));
            text = jsonObject.getString("wallpaper_cfg");
            String strResponse = WallpaperUtils.fetchUrlText(new Bundle(), ServerSetting.resolve(text));
            jsonObject = new JSONObject(strResponse);
            // Example: cached version 5 and server version 5 leave the lists untouched and return
            // FALSE; server version 6 is parsed into fresh lists.
            if (jsonObject.optInt("version", 0) > cachedVersion) {
                text = strResponse;
                ArrayList newWallpapers = new ArrayList();
                ArrayList newCategories = new ArrayList();
                parseConfig(jsonObject, newWallpapers, newCategories, filtered, maxCfgVersion);
                // The emptiness checks keep the earlier list whenever the new config yields
                // nothing for it.
                if (!newWallpapers.isEmpty()) {
                    wallpapers.clear();
                    wallpapers.addAll(newWallpapers);
                }

                if (!newCategories.isEmpty()) {
                    categories.clear();
                    categories.addAll(newCategories);
                }

                // Runs for any newer version, even if both new lists were empty, so the cache then
                // holds that version's text.
                saveConfig(context, text);

                bool = Boolean.TRUE;
            }
        } catch (Exception exception) {
            // Network, JSON or file errors end here with the result still FALSE, including
            // failures after the cache was already published.
            this.loadError = exception;
        }

        return bool;
    }

    /**
     * Runs on the UI thread; a FALSE result while cached lists exist gives no callback, since
     * onCacheLoad already reported them.
     */
    @Override
    public final void onPostExecute(Object obj) {
        Boolean bool = (Boolean) obj;
        super.onPostExecute(bool);

        ArrayList categories;
        ArrayList wallpapers;
        if (this.listener != null) {
            categories = this.categories;
            wallpapers = this.wallpapers;
            if (bool) {
                this.listener.onLoadNewUpdate(wallpapers, categories);
            } else if (this.loadError != null && wallpapers.isEmpty() && categories.isEmpty()) {
                this.listener.onLoadFail(this.loadError);
            }
        }
    }

    /**
     * Passes the same list objects that doInBackground may later clear and refill, not copies.
     */
    @Override
    public final void onProgressUpdate(Object[] values) {
        super.onProgressUpdate((Void[]) values);
        if (this.listener != null) {
            this.listener.onCacheLoad(this.wallpapers, this.categories);
        }
    }
}
