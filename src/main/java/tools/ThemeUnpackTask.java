/*
 * Runs the unpacking off the main thread and reports only on success; any exception, including one
 * from opening the zip, leaves no folder and sends no broadcast.
 */
package tools;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.util.CollectionUtils;

/**
 * Unpacks a downloaded theme zip (wallpaper and previews at its root) into the theme's folder,
 * then tells the store pages that a theme was installed so they reload their lists. The zip is
 * kept beside the folder; removing the theme deletes both.
 */
public final class ThemeUnpackTask extends AsyncTask<Void, Void, Boolean> {
    public final String zipPath;
    public final String folderPath;
    public final Context context;

    public ThemeUnpackTask(String zipPath, String folderPath, Context context) {
        this.zipPath = zipPath;
        this.folderPath = folderPath;
        this.context = context;
    }

    @Override
    public final Boolean doInBackground(Void... voids) {
        // Without a destination nothing is touched, and the result counts as a failure.
        if (folderPath == null) {
            return false;
        }
        try {
            unpack(new File(zipPath), folderPath);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A half-written folder would count as an installed theme.
            io.IoUtils.deleteDirectory(folderPath);
            return false;
        }
    }

    @Override
    public final void onPostExecute(Boolean unpacked) {
        // The broadcast is limited to this app's own package.
        if (unpacked && context != null) {
            Intent intent = new Intent("com.welrovan.themeaction_installed_theme");
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    private static void unpack(File zip, String folderPath) throws java.io.IOException {
        File folder = new File(folderPath);
        folder.mkdirs();
        // A missing or corrupt zip throws here, and doInBackground turns that into false after
        // deleting the folder.
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(folder, entry.getName());
                // Each entry's resolved target is checked against the folder before any directory
                // or file is created for it.
                CollectionUtils.validateZipEntry(target, folderPath);
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Entries can appear without their directory entries, so the parent folders are
                // created before the file is opened.
                target.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    int read;
                    // One 8 KB buffer is reused for every entry, and each write copies only the
                    // bytes the last read returned.
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            }
        } finally {
            zipFile.close();
        }
    }
}
