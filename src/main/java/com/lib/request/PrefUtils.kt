package com.lib.request

import android.content.Context
import java.io.File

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
    }
}
