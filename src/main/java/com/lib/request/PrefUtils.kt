package com.lib.request

import android.content.Context
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipFile

/**
 * Where the downloaded widget styles live: one folder per kind of style (e.g. parallax_clock_cfg)
 * under the app's files, each style unpacked in a folder of its own name.
 */
class PrefUtils {
    companion object {
        /** A weather style's files, kept apart from the other styles under "weather". */
        fun getWeatherDir(context: Context, name: String): File {
            // This goes through getDir, so the folder exists on return.
            return getDir(context, "weather" + File.separator + name)
        }

        fun getDir(context: Context, name: String): File {
            val dir = File(context.filesDir, name)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }

        /**
         * Unpacks a downloaded "<name>.zip" into the folder "<name>" beside it and removes the
         * zip; an entry that would land outside that folder stops the unpacking.
         */
        @JvmStatic
        fun handleZipFile(zip: File) {
            unzip(zip)
            // This line is not reached when unzip throws, so after a failure the zip stays for the
            // caller to delete.
            zip.delete()
        }

        /** Unpacks "<name>.zip" into the folder "<name>" beside it; the zip itself stays. */
        fun unzip(zip: File) {
            // Canonical, so ".." and links are resolved before the check below. For example,
            // "files/clock.zip" unpacks into "files/clock".
            val dir = File(zip.path.removeSuffix(".zip")).canonicalFile
            ZipFile(zip).use { zf ->
                for (e in zf.entries()) {
                    val target = File(dir, e.name).canonicalFile
                    // An entry "../a" resolves outside dir and fails. The added separator stops a
                    // sibling "clock2" from passing as inside "clock". Entries unpacked before the
                    // failure stay on disk.
                    if (target != dir && !target.path.startsWith(dir.path + File.separator)) {
                        throw SecurityException("Invalid zip entry: " + e.name)
                    }
                    if (e.isDirectory) {
                        target.mkdirs()
                        continue
                    }
                    // A zip need not list an entry's parent folders before the entry itself.
                    target.parentFile?.mkdirs()
                    zf.getInputStream(e).use { input -> target.outputStream().use { input.copyTo(it) } }
                }
            }
        }

        // The store lists' versions, one int per list key plus keySuffix.
        const val prefsName = "request_prefs"
        const val keySuffix = "_version"

        // Folder under <external files>/res that holds the unpacked preview zips.
        const val nodeDir = "preview"

        fun readFile(file: File): String = file.readText()

        fun readText(file: File): String = file.readText()

        /** Keeps a store list's JSON where Request reads its cached copy: <external files>/res/<key>. */
        fun saveJson(context: Context, key: String, json: String) {
            val dir = File(context.getExternalFilesDir(null), "res")
            dir.mkdirs()
            File(dir, key).writeText(json)
        }

        fun saveVersion(context: Context, version: Int, key: String) {
            // apply() writes to disk in the background, but a read right after it already sees the
            // new value.
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
                .putInt(key + keySuffix, version).apply()
        }

        // Old preview folders are folders, so this removes a file or a whole tree.
        fun deleteFile(file: File) {
            file.deleteRecursively()
        }

        fun deleteDir(dir: File) {
            dir.deleteRecursively()
        }

        fun copyStream(input: InputStream, out: OutputStream) {
            // Both streams are closed, even when copying fails.
            input.use { out.use { input.copyTo(it) } }
        }

        // A compose widget's download: its zip unpacks to "<name>", the folder getDir(context, name)
        // that the widget reads; not created here, since its absence means "not downloaded".
        fun compressedResFile(context: Context, name: String): File {
            return File(context.filesDir, name)
        }

        // A free-style style as downloaded: its zip unpacks to "<name>", the folder getThemeFile
        // reads; present and not empty means it need not be fetched again.
        fun getStyleFile(context: Context, name: String): File {
            // getDir creates free_style, but not the style's own folder.
            return File(getDir(context, "free_style"), name)
        }

        // A file of an unpacked style, e.g. "<style>/pathString".
        fun getThemeFile(context: Context, path: String): File {
            return File(getDir(context, "free_style"), path)
        }

        // The same file in the styles shipped with the app ("love" under the assets), copied here.
        fun getFallbackThemeFile(context: Context, path: String): File {
            return File(getDir(context, "love"), path)
        }
    }
}
