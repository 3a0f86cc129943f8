/*
 * Collects shared helpers for the live-wallpaper screens: preference setters, file and
 * document-tree copying, text and URL reading, advertising-ID lookup, screen metrics, toasts and a
 * few coroutine and reflection utilities, plus instance code that decodes a cropped, rotated and
 * downsampled bitmap. The static helpers live in the companion object and share its mutable
 * fields, so state such as the cached wallpaper size or the current toast persists across callers.
 * `initScreenMetrics` fills `density`, `screenWidth`, `screenHeight` and `totalMemory`, and those
 * fields stay 0 until it runs. The bitmap path runs through `imageSize`, `decodeWallpaperBitmap`
 * and `readOrientation`, which all read from the subclass's `openWallpaperStream`.
 */
package wallpaper

import app.ads2.AdCloseListener
import app.safehandler.SafeHandler
import android.app.Activity
import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.documentfile.provider.DocumentFile
import billing.AdvertisingIdResult
import billing.ServiceStarter
import com.bumptech.glide.module.GlideModule
import com.welrovan.plauncher.R
import com.welrovan.theme.store.livewallpaper.wave.WaveLiveWallpaperService
import coroutine.CompletedExceptionally
import coroutine.FutureHelper
import eventbus.EventBus
import exif.ExifUtils
import helper.AdIdBinder
import helper.AdServiceConnection
import helper.NoticeDialogHelper
import ioutils.IoUtils
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.lang.reflect.InvocationTargetException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.reflect.KClass
import okhttp3.HttpUrl
import okhttp3.internal.delimiterOffset
import scope.ScopedCoroutine
import shape.SquircleShape

/**
 * Subclasses supply only `openWallpaperStream`. The instance methods reopen that stream for every
 * read and close it afterwards, so each call must return a new stream positioned at the start.
 */
abstract class WallpaperUtils : AdCloseListener {
    companion object {
        /**
         * Display density; stays 0 until `initScreenMetrics` runs.
         */
        @JvmField var density: Float = 0f
        @JvmField var screenWidth: Int = 0
        @JvmField var screenHeight: Int = 0
        var appContext: Context? = null
        var preferences: SharedPreferences? = null
        @JvmField var cachedText: String = ""
        /**
         * Cache for `getWallpaperSize`. Once it is set, later calls return it unchanged whatever
         * resources or window manager they pass.
         */
        var screenSize: Point? = null
        /**
         * Holds the most recent toast from `showCenteredToast`, so the next call can cancel it
         * before showing a new one.
         */
        var toast: Toast? = null
        @JvmField var progressDialog: EventBus? = null
        var pendingPath: String = ""
        @JvmField var totalMemory: Long = 0

        /**
         * Loads a class by name and creates it through its no-argument constructor. Every
         * reflective failure is rethrown as an unchecked exception, and an object of the wrong
         * type fails the `GlideModule` check below.
         */
        fun parseGlideModule(className: String): GlideModule {
            val cls: Class<*>
            try {
                cls = Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }
            val module: Any
            try {
                // Any of these four reflective failures is passed to `throwGlideModuleError`,
                // which returns `Nothing`, so `module` is always assigned once this block
                // completes.
                module = cls.getDeclaredConstructor().newInstance()
            } catch (e: InstantiationException) {
                throwGlideModuleError(cls, e)
            } catch (e: IllegalAccessException) {
                throwGlideModuleError(cls, e)
            } catch (e: NoSuchMethodException) {
                throwGlideModuleError(cls, e)
            } catch (e: InvocationTargetException) {
                throwGlideModuleError(cls, e)
            }
            if (module !is GlideModule) {
                throw RuntimeException("Expected instanceof GlideModule, but found: $module")
            }
            return module
        }

        fun floatsToString(arr: FloatArray) {
            var str = ""
            for (i in arr.indices) {
                str += ("," + arr[i])
            }
        }

        @JvmStatic
        fun readFileText(filePath: String?, name: String?): String? {
            var s: String? = null
            var br: BufferedReader? = null
            try {
                br = BufferedReader(FileReader(File(filePath, name)))
                val sb = StringBuffer()
                while (true) {
                    val line = br.readLine() ?: break
                    sb.append(line)
                }
                s = sb.toString()
                br.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return s
        }

        /**
         * Returns every line of the reader in order. `forEachLine` also closes the reader when it
         * finishes.
         */
        fun readAllLines(reader: BufferedReader): ArrayList<String> {
            val result: ArrayList<String> = ArrayList()
            reader.forEachLine { line: String? -> result.add(line!!) }
            return result
        }

        fun buildRequestPath(url: HttpUrl): String {
            // Skips the scheme and its `://`, so the slash search below starts inside the
            // authority. For `https` that is offset 8.
            val schemeDelimiterOffset = url.scheme.length + 3
            val fullUrl = url.toString()
            val pathStart = fullUrl.indexOf(47.toChar(), schemeDelimiterOffset)
            // The path ends at the first `?` or `#`, or at the end of the string if neither
            // occurs.
            val pathEnd = fullUrl.delimiterOffset("?#", pathStart, fullUrl.length)
            val requestPath = fullUrl.substring(pathStart, pathEnd)
            val query = url.encodedQuery
            // The query is appended from `encodedQuery`, so it keeps its percent-encoding.
            return if (query != null) "$requestPath?$query" else requestPath
        }

        @JvmStatic
        fun setBezierClockBackgroundPath(context: Context, str: String?) {
            // This setter and the similar ones below write one key into the shared
            // `live_wallpaper_shared_preferences` file with `commit`, which writes synchronously.
            // The boolean result is ignored.
            context.applicationContext.getSharedPreferences("live_wallpaper_shared_preferences", 4).edit().putString("bezier_clock_wallpaper_background_path", str).commit()
        }

        @JvmStatic
        fun setBezierClockWallpaperName(context: Context, str: String?) {
            context.applicationContext.getSharedPreferences("live_wallpaper_shared_preferences", 4).edit().putString("bezier_clock_live_wallpaper_name", str).commit()
        }

        @JvmStatic
        fun setHypnoticClockBackgroundPath(context: Context, str: String?) {
            context.applicationContext.getSharedPreferences("live_wallpaper_shared_preferences", 4).edit().putString("hypnotic_clock_wallpaper_background_path", str).commit()
        }

        @JvmStatic
        fun startServiceSafely(context: Context, cls: Class<*>?) {
            // When the context is an Activity, the command is handed to
            // `NoticeDialogHelper.showNoticeDialogThen`. Any other context runs it immediately.
            val startServiceCommand = ServiceStarter(3, context, cls)
            if (context is Activity) {
                NoticeDialogHelper.showNoticeDialogThen(context, startServiceCommand)
            } else {
                startServiceCommand.run()
            }
        }

        @JvmStatic
        fun setParticleBackgroundPath(context: Context, str: String?) {
            context.applicationContext.getSharedPreferences("live_wallpaper_shared_preferences", 4).edit().putString("particle_wallpaper_background_path", str).commit()
        }

        @JvmStatic
        fun setParticleWallpaperName(context: Context, str: String?) {
            context.applicationContext.getSharedPreferences("live_wallpaper_shared_preferences", 4).edit().putString("particle_wallpaper_name", str).commit()
        }

        @JvmStatic
        fun setPaceResDirPath(context: Context, str: String?) {
            context.applicationContext.getSharedPreferences("live_wallpaper_shared_preferences", 4).edit().putString("pace_wallpaper_res_dir_path", str).commit()
        }

        @JvmStatic
        fun setWaterRippleWallpaper(context: Context, str: String?, str2: String?) {
            // Both paths are committed before the broadcast below, so whatever handles the
            // broadcast finds the new values already stored.
            context.applicationContext.getSharedPreferences("live_wallpaper_shared_preferences", 4).edit().putString("water_ripple_wallpaper_background_path", str).commit()
            context.applicationContext.getSharedPreferences(
                    "live_wallpaper_shared_preferences", 4).edit().putString("water_ripple_wallpaper_mask_path", str2).commit()
            // The change broadcast goes out, restricted to this package, only when the wave
            // service is the live wallpaper currently set. The service start below is attempted in
            // every case.
            if (isWallpaperServiceActive(context, WaveLiveWallpaperService::class.java.name)) {
                val intent2 = Intent("action_change_wave_wallpaper")
                intent2.setPackage(context.packageName)
                context.sendBroadcast(intent2)
            }
            startServiceSafely(context, WaveLiveWallpaperService::class.java)
        }

        @JvmStatic
        fun setXpzria01BackgroundPath(context: Context, str: String?) {
            context.applicationContext.getSharedPreferences("live_wallpaper_shared_preferences", 4).edit().putString("xpzria01_wallpaper_background_path", str).commit()
        }

        @JvmStatic
        fun setXpzria02BackgroundPath(context: Context, str: String?) {
            context.applicationContext.getSharedPreferences("live_wallpaper_shared_preferences", 4).edit().putString("xpzria02_wallpaper_background_path", str).commit()
        }

        @JvmStatic
        fun setXpzria03BackgroundPath(context: Context, str: String?) {
            context.applicationContext.getSharedPreferences("live_wallpaper_shared_preferences", 4).edit().putString("xpzria03_wallpaper_background_path", str).commit()
        }

        /**
         * Shows a custom-layout toast. Cancelling the stored toast first means at most one toast
         * from this helper is visible at a time.
         */
        fun Context.showCenteredToast(str: String?) {
            if (toast == null) {
                toast = Toast(this)
            } else {
                toast!!.cancel()
                toast = Toast(this)
            }
            val inflate = View.inflate(this, R.layout.baseres_toast_layout, null)
            val message = inflate.findViewById<TextView>(R.id.message)
            // For a null or empty `str`, the message view keeps whatever text the layout defines.
            if (!TextUtils.isEmpty(str)) {
                message!!.text = str
            }
            toast!!.duration = 0
            toast!!.view = inflate
            // The vertical offset is half the display height in pixels, measured from the gravity
            // edge. For example, a 2400-pixel-tall display gives an offset of 1200.
            toast!!.setGravity(48, 0, this.resources.displayMetrics.heightPixels / 2)
            toast!!.show()
        }

        /**
         * Invokes `function2` directly in the caller with `coroutine` as its continuation. A
         * thrown exception is turned into `CompletedExceptionally`, so it travels the same
         * completion path as a normal result.
         */
        fun <T> startUndispatchedCoroutine(coroutine: ScopedCoroutine<T>, t: ScopedCoroutine<T>, function2: Function2<ScopedCoroutine<T>, Continuation<T>, Any>): Any? {
            val invokeSafely = try {
                function2.invoke(t, coroutine)
            } catch (e: Throwable) {
                CompletedExceptionally(e, false)
            }
            // A suspended block has not produced a value yet, so the marker is returned for the
            // caller to propagate.
            if (invokeSafely === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            val makeCompleting = coroutine.makeCompleting(invokeSafely)
            // When `makeCompleting` reports `NO_RESULT`, the coroutine is not finished yet, so the
            // caller is told it suspended.
            if (makeCompleting === FutureHelper.NO_RESULT) {
                return COROUTINE_SUSPENDED
            }
            // An exceptional completion is rethrown to the caller. Any other value is unboxed
            // through `FutureHelper.unbox` before it is returned.
            return if (makeCompleting is CompletedExceptionally) {
                throw makeCompleting.cause
            } else FutureHelper.unbox(makeCompleting)
        }

        /**
         * Returns `Nothing`, which lets the catch blocks in `parseGlideModule` end without
         * assigning `module`.
         */
        fun throwGlideModuleError(cls: Class<*>?, reflectiveOperationException: ReflectiveOperationException?): Nothing {
            throw RuntimeException("Unable to instantiate GlideModule implementation for $cls", reflectiveOperationException)
        }

        @JvmStatic
        fun writeTextFile(text: String?, filePath: String?, name: String?) {
            try {
                val file = File(filePath, name)
                val output = OutputStreamWriter(FileOutputStream(file), "utf-8")
                val writer = BufferedWriter(output)
                writer.write(text)
                writer.flush()
                writer.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
                ex.toString()
            }
        }

        @Throws(IOException::class)
        fun closeQuietly(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                    return
                }
                try {
                    closeable.close()
                } catch (closeError: Throwable) {
                    IoUtils.addSuppressed(cause, closeError)
                }
            }
        }

        @JvmStatic
        fun copyDocumentTree(context: Context?, file: DocumentFile?, file2: File?) {
            if (!file!!.canRead()) {
                return
            }
            if (file.isDirectory()) {
                if (!file2!!.exists()) {
                    file2.mkdirs()
                }
                // A null listing ends this branch without copying anything.
                val listFiles = file.listFiles()
                if (listFiles != null) {
                    for (i in listFiles.indices) {
                        copyDocumentTree(context, listFiles[i], File(file2, listFiles[i].name))
                    }
                    return
                }
                return
            } else if (file.name!!.endsWith(".png") || file.name!!.endsWith(".jpg") || file.name!!.endsWith(".mp4") || file.name!!.endsWith(".txt")) {
                // Stays true when the target already exists. It becomes false only if
                // `createNewFile` reports that it did not create the file, and then the copy is
                // skipped.
                var created = true
                if (!file2!!.exists()) {
                    try {
                        created = file2.createNewFile()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                if (created) {
                    try {
                        var inputInSt : InputStream? = context!!.contentResolver.openInputStream(file.uri)
                        var output : FileOutputStream? = FileOutputStream(file2)
                        // Copies in 256 KiB chunks. `read` returns -1 at end of stream, which the
                        // `<= 0` check below treats as the end.
                        val buffer = ByteArray(262144)
                        while (true) {
                            val read = inputInSt!!.read(buffer)
                            if (read <= 0) {
                                break
                            }
                            output!!.write(buffer, 0, read)

                        }
                        inputInSt.close()
                        output!!.flush()
                        output.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Recursively copies `file` into `file2`, following the same rules as `copyDocumentTree`
         * except that every file is copied regardless of extension. Copying a path onto itself
         * returns at once. That check compares only the two paths of each call.
         */
        fun copyFileTree(file: File, file2: File) {
            if (TextUtils.equals(file2.absolutePath, file.absolutePath)) {
                return
            }
            if (file.isDirectory) {
                if (!file2.exists()) {
                    file2.mkdirs()
                }
                val listFiles = file.listFiles()
                if (listFiles != null) {
                    for (i in listFiles.indices) {
                        copyFileTree(listFiles[i], File(file2, listFiles[i].name))
                    }
                }
            } else {
                var created = true
                if (!file2.exists()) {
                    try {
                        created = file2.createNewFile()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                if (created) {
                    try {
                        val input = FileInputStream(file)
                        val output = FileOutputStream(file2)
                        val buffer = ByteArray(262144)
                        while (true) {
                            val read = input.read(buffer)
                            if (read <= 0) {
                                break
                            }
                            output.write(buffer, 0, read)
                        }
                        input.close()
                        output.flush()
                        output.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Wraps `createCoroutineUnintercepted`. The returned continuation does nothing until the
         * caller resumes it, and it is not dispatched through any interceptor.
         */
        fun <T> (suspend T.() -> Any?).createCoroutine(value: T, completion: Continuation<Any?>): Continuation<Unit> {
            return this.createCoroutineUnintercepted(value, completion)
        }

        @JvmStatic
        fun ensureFileExists(filePath: String?, name: String?) {
            try {
                val appDir = File(filePath)
                if (!appDir.exists()) {
                    appDir.mkdirs()
                }
                val wallpaperFile = File("$filePath/$name")
                if (!wallpaperFile.exists()) {
                    wallpaperFile.createNewFile()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        /**
         * Returns the shape's name and crop type, for example `name:ROUND` for type 2. Types other
         * than 1, 2 and 3 produce `name:null`.
         */
        fun describeCropType(squircleShape: SquircleShape): String? {
            var str = "null"
            when (squircleShape.cropType) {
                1 -> str = "CROP"
                2 -> str = "ROUND"
                3 -> str = "SQUIRCLE"
            }
            return squircleShape.name + ":" + str
        }

        @Throws(IOException::class)
        @JvmStatic
        fun fetchUrlText(bundle: Bundle, url: String): String? {
            var s = ""
            val inSt: InputStream? = openGetConnection(bundle, url)
            if (inSt == null) {
                return s
            }
            val buffer: BufferedReader? = BufferedReader(InputStreamReader(inSt, "UTF-8"))
            try {
                val sb = StringBuffer()
                while (true) {
                    val readLine = buffer!!.readLine() ?: break
                    sb.append(readLine)
                }
                s = sb.toString()
                return s
            } finally {
                try {
                    inSt.close()
                } catch (unused: IOException) {
                }
                try {
                    buffer!!.close()
                } catch (unused: IOException) {
                }
            }
        }

        @JvmStatic
        fun fetchAdvertisingId(context: Context): AdvertisingIdResult {
            // The service connection below blocks while it waits for a binder, so the method
            // refuses to run on the main thread.
            return if (Looper.myLooper() == Looper.getMainLooper()) {
                throw IllegalStateException("Cannot be called from the main thread")
            } else {
                // This lookup throws if the package is not installed, which stops the method
                // before any binding happens.
                context.packageManager.getPackageInfo("com.android.vending", 0)
                val connection = AdServiceConnection()
                val intent = Intent("com.google.android.gms.ads.identifier.service.START")
                intent.setPackage("com.google.android.gms")
                // A failed bind surfaces as `IOException`. After a successful bind, the `finally`
                // block unbinds whether or not reading the ID throws.
                if (context.bindService(intent, connection, 1)) {
                    try {
                        // Waits for `AdServiceConnection` to deliver the binder. The ID is then
                        // read through `AdIdBinder`, and that wrapper is released before
                        // returning.
                        val binder = connection.awaitBinder()

                        val service = AdIdBinder(binder)
                        val readAdId = service.readAdId()
                        service.release()
                        return AdvertisingIdResult(readAdId, 3)
                    } finally {
                        context.unbindService(connection)
                    }
                } else {
                    throw IOException("Google Play connection failed")
                }
            }
        }

        /**
         * Computes a wallpaper size once from the real display size and caches it in `screenSize`.
         * The result always has the display's longer side as its height, and its width depends on
         * `smallestScreenWidthDp`.
         */
        fun getWallpaperSize(resources: Resources, windowManager: WindowManager): Point {
            if (screenSize == null) {
                screenSize = Point()
                windowManager.defaultDisplay.getRealSize(screenSize)
                val max: Int = Math.max(screenSize!!.x, screenSize!!.y)
                val min: Int = Math.min(screenSize!!.x, screenSize!!.y)
                var dp: Float = resources.configuration.smallestScreenWidthDp.toFloat()
                val i: Int
                // Large screens take this formula. For a 1600x2560 display, the ratio is 1.6, the
                // factor is 1.6 × 0.30769226 + 1.0076923 = 1.5, and the width is 3840.
                if (dp >= 720.0f) {
                    val f2 = max.toFloat() / min
                    i = ((f2 * 0.30769226f + 1.0076923f) * max.toFloat()).toInt()
                } else {
                    // Smaller screens get twice the short side, but never less than the long side.
                    // A 1080x1920 display gives max(2160, 1920) = 2160.
                    i = Math.max((min.toFloat() * 2.0f).toInt(), max)
                }
                // The cached point replaces the raw display size that was read into `screenSize`
                // above.
                screenSize = Point(i, max)
            }
            return screenSize!!
        }

        /**
         * Appends every bundle entry to `url` as `key=value` joined by `&`. Keys are not encoded.
         * A key whose value is null or not a string gets a bare `key=`. It then opens a GET
         * connection with 60-second timeouts and no caching. HTTP error codes surface as whatever
         * `getInputStream` throws.
         */
        fun openGetConnection(bundle: Bundle, url: String): InputStream? {
            val sb = StringBuffer()
            sb.append(url)
            val it = bundle.keySet().iterator()
            // A `?` is added only when there is at least one parameter, so an empty bundle leaves
            // `url` unchanged.
            if (it.hasNext()) {
                sb.append("?")
            }
            while (it.hasNext()) {
                val str = it.next() as String
                sb.append(str)
                sb.append("=")
                val string: String? = bundle.getString(str)
                if (string != null) {
                    // After `URLEncoder` runs, the loop below rewrites three of its outputs: `+`
                    // becomes `%20`, `%7E` becomes `~`, and `*` becomes `%2A`. For example, `a
                    // b~*` encodes to `a+b%7E*` and ends up as `a%20b~%2A`.
                    val urlEncode: String? = try {
                        URLEncoder.encode(string, "UTF-8")
                    } catch (unused: UnsupportedEncodingException) {
                        null
                    }
                    val sb2 = StringBuffer(urlEncode!!.length)
                    var i = 0
                    while (i < urlEncode.length) {
                        val charAt = urlEncode[i].code.toChar()
                        when (charAt.code) {
                            43 -> {
                                sb2.append("%20")
                                i++
                            }
                            // A `%` followed by `7E` collapses into one `~`, and the index moves
                            // past all three characters. Any other `%` escape is copied unchanged.
                            37 -> {
                                if (i + 1 < urlEncode.length && urlEncode[i + 1].code.toChar()
                                                .toInt() == 55 && urlEncode[i + 2].code.toChar()
                                                .toInt() == 69
                                ) {
                                    sb2.append('~')
                                    i += 2
                                    i++
                                } else {
                                    sb2.append(charAt)
                                    i++
                                }
                            }
                            42 -> {
                                sb2.append("%2A")
                                i++
                            }
                            else -> {
                                sb2.append(charAt)
                                i++
                            }
                        }
                    }
                    sb.append(sb2.toString())
                }
                if (it.hasNext()) {
                    sb.append("&")
                }
            }
            val objUrl0 = URL(sb.toString())
            val openConnection = objUrl0.openConnection() as HttpURLConnection
            openConnection.setConnectTimeout(60000)
            openConnection.setReadTimeout(60000)
            // Both headers ask intermediaries not to answer from a cache.
            openConnection.addRequestProperty("Cache-Control", "no-cache,max-age=0")
            openConnection.addRequestProperty("Pragma", "no-cache")
            openConnection.setRequestMethod("GET")
            openConnection.connect()
            return openConnection.getInputStream()
        }

        /**
         * Maps a primitive Java class to its boxed type, for example `Int::class` (Java `int`) to
         * `Integer`. Non-primitive classes come back unchanged.
         */
        fun KClass<*>.primitiveToWrapper(): Class<*> {
            val cls: Class<*> = this.java
            return if (!cls.isPrimitive) cls else when (cls.name) {
                "boolean" -> Boolean::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "short" -> Short::class.javaObjectType
                "int" -> Int::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "double" -> Double::class.javaObjectType
                "void" -> Void::class.javaObjectType
                else -> cls
            }
        }

        /**
         * Parses the first line of `/proc/meminfo`, for example `MemTotal:  3809340 kB` gives
         * 3809340. If reading fails, `str` stays null and the `!!` throws, so callers must catch
         * it, as `initScreenMetrics` does.
         */
        fun readMemTotal(): Long {
            var str: String? = null
            var reader : BufferedReader? = null
            try {
                reader = BufferedReader(FileReader("/proc/meminfo"), 8)
                str = reader.readLine()
            } catch (e5: Exception) {
                e5.printStackTrace()
            }
            try {
                reader?.close()
            } catch (e6: Exception) {
                e6.printStackTrace()
            }
            // Takes the text between the first `:` and the first `k`, then trims it to the number.
            return str!!.substring(str.indexOf(":") + 1, str.indexOf("k")).trim { it <= ' ' }.toLong()
        }

        @JvmStatic
        fun getMiuiVersionCode(): Int {
            val version: String = try {
                val clazz = Class.forName("android.os.SystemProperties")
                val method = clazz.getDeclaredMethod("get", String::class.java)
                method.invoke(null, "ro.miui.ui.version.name") as String
            } catch (e: Exception) {
                ""
            }
            var code = -1
            if (version != null) {
                try {
                    code = Integer.parseInt(version.substring(1))
                } catch (e: Exception) {
                    Log.e("MiuiUtil", "get miui version code error, version : $version")
                    Log.e("MiuiUtil", Log.getStackTraceString(e))
                }
            }
            return code
        }

        fun getFeedbackDir(context: Context): String {
            return context.getExternalFilesDir(null).toString() + "/FeedBack"
        }

        fun getFeedbackFile(context: Context, str: String): String {
            return getFeedbackDir(context) + "/" + str
        }

        @JvmStatic
        fun getAppFilesDir(context: Context): String {
            // When the app-specific external directory is unavailable, a path is assembled by hand
            // under the external storage root.
            val externalFilesDir = context.getExternalFilesDir(null)
                    ?: return Environment.getExternalStorageDirectory().absolutePath + File.separator + "Android" + File.separator + "data" + File.separator + context.packageName + File.separator + "files"
            return externalFilesDir.absolutePath
        }

        /**
         * Reads a video's dimensions from `uri`, or from the path `str` when `uri` is null. Width
         * and height are swapped only when the rotation tag equals `90`. A missing width or height
         * tag throws at the `!!`.
         */
        fun getVideoSize(context: Context, str: String?, uri: Uri?): Point {
            val mediaMetadata = MediaMetadataRetriever()
            if (uri != null) {
                mediaMetadata.setDataSource(context, uri)
            } else {
                mediaMetadata.setDataSource(str)
            }
            val w = mediaMetadata.extractMetadata(18)!!.toInt()
            val h = mediaMetadata.extractMetadata(19)!!.toInt()
            val rotated = TextUtils.equals("90", mediaMetadata.extractMetadata(24))
            try {
                mediaMetadata.release()
            } catch (ignore: Exception) {
            }
            return if (rotated) {
                Point(h, w)
            } else Point(w, h)
        }

        @JvmStatic
        fun initScreenMetrics(context: Context) {
            val dm = context.resources.displayMetrics
            density = dm.density
            val navHeight : Int = app.wallpaper.WallpaperUtils.getNavigationBarHeight(context)
            screenHeight = dm.heightPixels + navHeight
            screenWidth = dm.widthPixels

            // The real display height can exceed the reported height plus the navigation bar
            val realMetrics : DisplayMetrics = DisplayMetrics()
            val wm : WindowManager = context.getSystemService(
                    Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getRealMetrics(realMetrics)
            if (screenHeight < realMetrics.heightPixels) {
                screenHeight = realMetrics.heightPixels
            }

            // A failed memory read leaves `totalMemory` at its previous value.
            try {
                totalMemory = readMemTotal()
            } catch (ignore: Exception) {
            }
        }

        /**
         * Wraps the continuation with its context's interceptor through `intercepted()`.
         */
        val Continuation<Any>.interceptContinuation: Continuation<Any>
            get() = intercepted()

        /**
         * Compares each axis separately, so the tolerance forms a square, not a circle. For
         * example, (0,0) and (3,3) with tolerance 3 count as near, even though they are about 4.24
         * apart.
         */
        fun isNearPoint(x1: Float, y1: Float, x2: Float, y2: Float, tolerance: Float): Boolean {
            return Math.abs(x1 - x2) <= tolerance && Math.abs(y1 - y2) <= tolerance
        }

        /**
         * Uses the same per-axis square test as `isNearPoint`.
         */
        fun isWithinDistance(x1: Float, y1: Float, x2: Float, y2: Float, tolerance: Float): Boolean {
            return Math.abs(x1 - x2) <= tolerance && Math.abs(y1 - y2) <= tolerance
        }

        @JvmStatic
        fun isWallpaperServiceActive(context: Context, str: String?): Boolean {
            val instance = WallpaperManager.getInstance(context)
            try {
                val wallpaperInfo: WallpaperInfo? = instance.wallpaperInfo
                if (wallpaperInfo != null) {
                    val packageName = wallpaperInfo.packageName
                    val serviceName = wallpaperInfo.serviceName
                    if (packageName.equals(context.packageName) && serviceName.equals(str)) {
                        return true
                    }
                }
            } catch (ignore: Exception) {
            }
            return false
        }

        /**
         * Creates a standard toast. On API 24 and 25, its internal handler is replaced by a
         * `SafeHandler` that wraps the original. A reflection failure is printed and the toast is
         * returned unchanged.
         */
        fun makeToast(context: Context, duration: Int, str: String?): Toast {
            val toast = Toast.makeText(context, str, duration)
            val sdkInt = Build.VERSION.SDK_INT
            // On API 24/25 the toast's handler is wrapped through reflection
            if (sdkInt == 24 || sdkInt == 25) {
                try {
                    val tnField = Toast::class.java.getDeclaredField("mTN")
                    tnField.isAccessible = true
                    val tn = tnField.get(toast)
                    val handlerField = tn.javaClass.getDeclaredField("mHandler")
                    handlerField.isAccessible = true
                    handlerField.set(tn, SafeHandler(handlerField.get(tn) as Handler))
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }
            return toast
        }
    }

    /**
     * Decodes region `rectF` of the stream's image, given in the coordinates of the image rotated
     * by `rotation`. The region is downsampled where possible, then drawn rotated and scaled to
     * `width`x`height` when those are positive. It returns null when the image size can't be read,
     * the region is empty, or both decode paths fail. `rectF` is modified in place, so callers
     * should pass a copy if they still need the original.
     */
    fun decodeWallpaperBitmap(width: Int, height: Int, rectF: RectF, rotation: Int): Bitmap? {
        var width = width
        var height = height
        val rect = Rect()
        val matrix = Matrix()
        val imageSize = this.imageSize ?: return null
        // Converts the crop from rotated-image coordinates back to source coordinates. For a
        // 4000x3000 image at 90°, the crop (0,0,3000,4000) is shifted to (-1500,-2000,1500,2000),
        // rotated by -90° to (-2000,-1500,2000,1500), and shifted by (2000,1500) to
        // (0,0,4000,3000).
        if (rotation > 0) {
            matrix.setRotate(rotation.toFloat())
            val matrix2 = Matrix()
            matrix2.setRotate(-rotation.toFloat())
            rectF.roundOut(rect)
            rectF.set(rect)
            val fArr = floatArrayOf(imageSize.x.toFloat(), imageSize.y.toFloat())
            matrix.mapPoints(fArr)
            fArr[0] = Math.abs(fArr[0])
            fArr[1] = Math.abs(fArr[1])
            // The rotated image size is taken as absolute values, because rotation can make the
            // mapped coordinates negative. Centering on it lets the inverse rotation pivot about
            // the image's middle.
            rectF.offset(-fArr[0] / 2.0f, - fArr[1] / 2)
            matrix2.mapRect(rectF)
            rectF.offset((imageSize.x / 2).toFloat(), (imageSize.y / 2).toFloat())
        }
        rectF.roundOut(rect)
        if (rect.width() <= 0 || rect.height() <= 0) {
            return null
        }
        // This is the whole-number downsampling factor that still covers the target on both axes.
        // A 4000x3000 region into 1000x1000 gives min(4, 3) = 3. Without a positive target, no
        // downsampling happens.
        val max = if (width != 0 && height != 0) Math.max(1, Math.min(rect.width() / width, rect.height() / height )) else 1
        var decoder: BitmapRegionDecoder? = null
        var stream: BufferedInputStream? = null
        try {
            // An `IOException` while opening or creating the region decoder leaves `decoder` null,
            // which sends decoding to the full-image fallback below. Other throwables are rethrown
            // after the stream is closed.
            stream = openWallpaperStream()
            decoder = BitmapRegionDecoder.newInstance(stream, false)
            try {
                stream.close()
            } catch (ignore: IOException) {
            }
        } catch (ignore: IOException) {
            IoUtils.closeSafely(stream)
            decoder = null
        } catch (e: Throwable) {
            IoUtils.closeSafely(stream)
            throw e
        }
        var bitmap = if (decoder != null) {
            val opts = BitmapFactory.Options()
            if (max > 1) {
                opts.inSampleSize = max
            }
            val decodeRegion = decoder.decodeRegion(rect, opts)
            decoder.recycle()
            decodeRegion
        } else {
            null
        }
        // The fallback decodes the whole image with the same sample size and crops it afterwards.
        // It is used when region decoding was impossible or returned nothing.
        if (bitmap == null) {
            var decodeStream: Bitmap? = null
            var input: InputStream? = null
            try {
                input = openWallpaperStream()
            } catch (ignore: IOException) {
            }
            if (input != null) {
                val opts = BitmapFactory.Options()
                if (max > 1) {
                    opts.inSampleSize = max
                }
                decodeStream = BitmapFactory.decodeStream(input, null, opts)
                try {
                    input.close()
                } catch (ignore: IOException) {
                }
            }
            if (decodeStream != null) {
                // `remain` is the shrink factor the decode actually applied. A 4000-pixel-wide
                // image decoded to 2000 gives 2, so the crop coordinates are divided by 2.
                val remain = imageSize.x / decodeStream.width
                rectF.left /= remain.toFloat()
                rectF.top /= remain.toFloat()
                rectF.bottom /= remain.toFloat()
                rectF.right /= remain.toFloat()

                rectF.roundOut(rect)

                // These steps clamp the scaled crop so `createBitmap` stays within the decoded
                // bitmap. An oversized crop is cut to the bitmap's size, and one that runs past
                // the right or bottom edge is shifted back inside.
                if (rect.width() > decodeStream.width) {
                    rect.right = rect.left + decodeStream.width
                }
                if (rect.right > decodeStream.width) {
                    rect.offset(decodeStream.width - rect.right, 0)
                }
                if (rect.height() > decodeStream.height) {
                    rect.bottom = rect.top + decodeStream.height
                }
                if (rect.bottom > decodeStream.height) {
                    rect.offset(0, decodeStream.height - rect.bottom)
                }
                bitmap = Bitmap.createBitmap(decodeStream, rect.left, rect.top, rect.width(), rect.height())
            }
        }
        if (bitmap == null) {
            return null
        }
        // A final redraw happens only when there is a target size or a rotation. Otherwise the
        // cropped bitmap is returned as decoded.
        if (width > 0 && height > 0 || rotation > 0) {
            val fArr = floatArrayOf(bitmap.width.toFloat(), bitmap.height.toFloat())
            matrix.mapPoints(fArr)
            fArr[0] = Math.abs(fArr[0])
            fArr[1] = Math.abs(fArr[1])
            var round: Int
            val round2: Int
            // With a positive target, the output takes exactly that size. Otherwise it takes the
            // rotated bitmap's rounded size.
            if (width > 0 && height > 0) {
                round2 = width
                round = height
            } else {
                round = Math.round(fArr[1])
                round2 = Math.round(fArr[0])
            }
            val rectF2 = RectF(0.0f, 0.0f, fArr[0], fArr[1])
            val rectF3 = RectF(0.0f, 0.0f, round2.toFloat(), round.toFloat())
            val matrix3 = Matrix()
            if (rotation == 0) {
                matrix3.setRectToRect(rectF2, rectF3, Matrix.ScaleToFit.FILL)
            } else {
                // With rotation, the steps run in this order: move the bitmap's center to the
                // origin, rotate it, move it to the center of the rotated bounds, then stretch it
                // to the output size. `setConcat(a, b)` applies `b` first, so `matrix3` performs
                // exactly that order.
                val matrix4 = Matrix()
                matrix4.setTranslate(-bitmap.width / 2.0f, -bitmap.height / 2.0f)
                val matrix5 = Matrix()
                matrix5.setRotate(rotation.toFloat())
                val matrix6 = Matrix()
                matrix6.setTranslate(fArr[0] / 2.0f, fArr[1] / 2.0f)
                val matrix7 = Matrix()
                matrix7.setRectToRect(rectF2, rectF3, Matrix.ScaleToFit.FILL)
                val matrix8 = Matrix()
                matrix8.setConcat(matrix5, matrix4)
                val matrix9 = Matrix()
                matrix9.setConcat(matrix7, matrix6)
                matrix3.setConcat(matrix9, matrix8)
            }
            // The bitmap is drawn with filtering into a new ARGB_8888 bitmap of the output size,
            // and that bitmap replaces the cropped one.
            val bitmap2 : Bitmap? = Bitmap.createBitmap(
                    rectF3.width().toInt(),
                    rectF3.height().toInt(), Bitmap.Config.ARGB_8888
            )
            if (bitmap2 != null) {
                val  cvs : Canvas = Canvas(bitmap2)
                val  pt: Paint = Paint()
                pt.isFilterBitmap = true
                cvs.drawBitmap(bitmap, matrix3, pt)
                bitmap = bitmap2
            }
        }
        return bitmap
    }

    /**
     * Reads only the image bounds from a newly opened stream, so every access repeats that read.
     * It returns null when the stream can't be opened or either dimension comes back as 0.
     */
    val imageSize: Point?
        get() {
            var point: Point? = null
            var input: InputStream? = null
            try {
                input = openWallpaperStream()
            } catch (ignore: IOException) {
            }
            if (input != null) {
                val opts = BitmapFactory.Options()
                opts.inJustDecodeBounds = true
                BitmapFactory.decodeStream(input, null, opts)
                try {
                    input.close()
                } catch (ignore: IOException) {
                }
                if (opts.outWidth != 0 && opts.outHeight != 0) {
                    point = Point(opts.outWidth, opts.outHeight)
                }
            }
            return point
        }

    /**
     * Reads the EXIF rotation through `ExifUtils` from a newly opened stream. An `IOException` or
     * `NullPointerException` gives 0, and any other throwable is rethrown after the stream is
     * closed.
     */
    fun readOrientation(context: Context): Int {
        var orientation = 0
        var stream: BufferedInputStream? = null
        try {
            stream = openWallpaperStream()
            // The opened stream is wrapped in a second `BufferedInputStream` before `ExifUtils`
            // reads it. Closing `stream` below releases the underlying source.
            orientation = ExifUtils.readExifRotationFromStream(BufferedInputStream(stream), context)
        } catch (e: IOException) {
            IoUtils.closeSafely(stream)
            return 0
        } catch (e: NullPointerException) {
            IoUtils.closeSafely(stream)
            return 0
        } catch (e: Throwable) {
            IoUtils.closeSafely(stream)
            throw e
        }
        try {
            stream?.close()
        } catch (ignore: IOException) {
        }
        return orientation
    }

    /**
     * Every stream-reading method in this class calls this afresh and closes the result, so each
     * call must return a new stream positioned at the start of the image.
     */
    @Throws(FileNotFoundException::class)
    abstract fun openWallpaperStream(): BufferedInputStream
}
