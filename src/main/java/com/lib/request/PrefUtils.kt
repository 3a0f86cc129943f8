package com.lib.request

import android.content.Context
import java.io.File
import java.util.zip.ZipFile

/**
 * Where the downloaded widget styles live: one folder per kind of style (e.g. parallax_clock_cfg)
 * under the app's files, each style unpacked in a folder of its own name.
 */
class PrefUtils {
    companion object {
        /** A weather style's files, kept apart from the other styles under "weather". */
        fun getWeatherDir(context: Context, name: String): File {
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
            val dir = File(zip.path.removeSuffix(".zip")).canonicalFile
            ZipFile(zip).use { zf ->
                for (e in zf.entries()) {
                    val target = File(dir, e.name).canonicalFile
                    if (target != dir && !target.path.startsWith(dir.path + File.separator)) {
                        throw SecurityException("Invalid zip entry: " + e.name)
                    }
                    if (e.isDirectory) {
                        target.mkdirs()
                        continue
                    }
                    target.parentFile?.mkdirs()
                    zf.getInputStream(e).use { input -> target.outputStream().use { input.copyTo(it) } }
                }
            }
            zip.delete()
        }

        // A free-style style as downloaded; present and not empty means it need not be fetched again.
        fun getStyleFile(context: Context, name: String): File {
            return File(getDir(context, "free_style"), "$name.zip")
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
