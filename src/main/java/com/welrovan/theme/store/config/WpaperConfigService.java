package com.welrovan.theme.store.config;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;

import net.ServerSetting;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.wallpaper.WallpaperUtils;

/**
 * Fetches the wallpaper store's config: when the server has a newer version than the one the
 * caller passes (new_wallpaper_version), it stores the config under WallpaperUtils.basePath,
 * caches the thumbnails of its wallpapers and tells the store pages to reload.
 */
public class WpaperConfigService extends Service {
    public static final String ACTION_GET_THEME_CONFIG = "com.kk.launcher.ACTION_GET_THEME_CONFIG";
    public static final String ACTION_WALLPAPER_ONLINE = "com.welrovan.theme_WALLPAPER_ONLINE_ACTION";
    public static final String CONFIG_URL = "https://wallpaper-config.example/wallpaper_store_cfg.json";

    /** Counts the fetches started; the wallpaper tab reads it when it starts one. */
    public static int jobId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || !ACTION_GET_THEME_CONFIG.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        jobId++;
        int version = intent.getIntExtra("new_wallpaper_version", 0);
        // Network and disk work stay off the main thread; each start ends its own run.
        new Thread(() -> {
            fetchConfig(version);
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    /** True when a newer config was stored. Failures keep the config already on disk. */
    public boolean fetchConfig(int version) {
        if (WallpaperUtils.basePath == null) {
            return false;
        }
        try {
            String text = new String(download(CONFIG_URL), StandardCharsets.UTF_8);
            JSONObject config = new JSONObject(text);
            int newVersion = config.optInt("version", 0);
            // An unchanged config is not fetched again, but a missing file always is.
            if (newVersion <= version && WallpaperUtils.readWallpaperConfig() != null) {
                return false;
            }
            WallpaperUtils.createDirectories();
            write(new File(WallpaperUtils.basePath, WallpaperUtils.CONFIG_FILE), text.getBytes(StandardCharsets.UTF_8));
            JSONArray wallpapers = config.getJSONArray("wallpapers");
            for (int i = 0; i < wallpapers.length(); i++) {
                JSONObject entry = wallpapers.getJSONObject(i);
                File thumb = new File(WallpaperUtils.basePath + WallpaperUtils.CACHE_DIR, entry.getString("name") + ".jpg");
                try {
                    if (!thumb.exists()) {
                        write(thumb, download(entry.optString("thumb_uri", entry.getString("uri"))));
                    }
                } catch (IOException e) {
                    // A wallpaper without its thumbnail stays uncached, and the store leaves it out.
                    e.printStackTrace();
                }
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("new_wallpaper_version", newVersion).apply();
            Intent done = new Intent(ACTION_WALLPAPER_ONLINE);
            // The store registers its receivers as not exported.
            done.setPackage(getPackageName());
            sendBroadcast(done);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.resolve(url)).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream()) {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private static void write(File file, byte[] bytes) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
