// GifInfoHandle is package-private in android-gif-drawable; openHandle names it for the
// InputSource-style subclasses.
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package wallpaper

import android.app.AlertDialog
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.Toast

import androidx.core.view.ViewCompat

import com.bumptech.glide.load.ImageHeaderParser
import com.example.search.model.HotWordInfo
import com.gallery.imageselector.entry.Image
import com.welrovan.plauncher.R
import com.bumptech.glide.module.LibraryGlideModule

import chat.ChatMessage
import stats.DateFormats
import app.usetime.DialogActionListener
import filter.FilterItem
import app.folder.Folder2
import app.launcher.UiUtils
import prefs.PrefsHelper
import particle.Particle
import app.safehandler.SafeHandler
import shape.AdaptiveIconShape
import site.SiteIcon

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.lang.reflect.Field
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import pl.droidsonroids.gif.GifInfoHandle

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume
import kotlin.experimental.inv

/**
 * Combines an abstract base, whose open hooks return neutral defaults for subclasses to override,
 * with a companion of static helpers. The defaults are no-op Glide registration, a null particle
 * decoder, an accept-all filter and a GIF handle that throws. Most helpers read or write one
 * SharedPreferences instance that getPreferences creates on its first call and caches in mSp. The
 * setters for favorite and mine wallpaper data also broadcast the new value inside the package.
 * Other helpers parse JSON into chat, hot-word and site-icon lists, crop and mask bitmaps, fit
 * rectangles, encrypt strings under a random seed, and append usage events to per-day log files.
 * appContext must be set before eventLogDir or logUsageTime run, for example by calling
 * getIconShape with a non-null context.
 */
abstract class AppUtils {

    constructor()

    /**
     * The byte argument is never read, so this constructor builds the same object as the
     * no-argument one.
     */
    constructor(b1: Byte)

    /**
     * Answers false exactly when the instance is also a LibraryGlideModule, and true for every
     * other subclass.
     */
    open fun isManifestParsingEnabled(): Boolean {
        return this !is LibraryGlideModule
    }

    /**
     * Empty hook; subclasses that need setup override it.
     */
    open fun initialize() {}

    /**
     * Registers nothing by default, so Glide's registry is left as the caller passed it.
     */
    open fun registerComponents(context: Context, glide: com.bumptech.glide.Glide, registry: com.bumptech.glide.Registry) {}

    /**
     * Returns null unless a subclass overrides it, so callers must handle a missing decoder.
     */
    open fun createDecoder(first: IntArray, second: IntArray, third: IntArray): Particle? {
        return null
    }

    /**
     * Default filter that lets every item through.
     */
    open fun accept(item: FilterItem): Boolean {
        return true
    }

    // The particle factories extending this class open no GIF and show no text.
    @Throws(IOException::class)
    open fun openHandle(): GifInfoHandle {
        throw IOException("no GIF source")
    }

    /**
     * Ignores the text by default.
     */
    open fun setText(text: String) {}

    /**
     * Every concrete subclass must supply this factory; the three leading arrays, the index and
     * the last array reach the implementation unchanged.
     */
    abstract fun createFrameLoader(first: IntArray, second: IntArray, third: IntArray, index: Int, fourth: IntArray): Particle?

    companion object {
        // Newest day-log prefix seen by logUsageTime; 0 means the log directory has not been
        // scanned yet, which triggers the scan on the next call.
        @JvmField
        var lastDay = 0L
        @JvmField
        var counter = 0
        @JvmField
        var lastCheckTime1 = -1L
        @JvmField
        var lastCheckTime2 = -1L
        // Filled lazily by getPreferences and reused by every later call, whatever context those
        // calls pass.
        @JvmField
        var mSp: SharedPreferences? = null
        @JvmField
        var mDefaultSharedPreferences: SharedPreferences? = null
        // Application context stored by getIconShape and read by eventLogDir and getIconShape when
        // no context is given.
        @JvmField
        var appContext: Context? = null

        // Reads from the PrefsHelper store named by getPrefsName, falling back to the default
        // shape string from resources; setInternalIconShape writes the same key.
        @JvmStatic
        fun getInternalIconShape(context: Context): String {
            val prefsHelper: PrefsHelper = PrefsHelper.getInstance(context);
            return prefsHelper.getString(PrefsHelper.getPrefsName(context), "internal_icon_shape",
                (prefsHelper.context as Context).getResources().getString(R.string.icon_default_internal_shape))
        }

        // Colors are stored as signed decimal ints joined by semicolons, the format
        // saveBreathLightColors writes. If the value is missing or empty, or any entry fails to
        // parse, the built-in defaults are returned whole, never a partial array.
        @JvmStatic
        fun getBreathLightColors(context: Context): IntArray {
            val defaultColors = intArrayOf(-39579, -255, -16646399, -16646145, -10133506, -65026)
            val string: String? = getPreferences(context).getString("pref_breath_light_colors", "")
            if (TextUtils.isEmpty(string)) {
                return defaultColors
            }
            // trim removes every character up to the space code, and dropLastWhile removes the
            // trailing empty piece left by the final semicolon. For example "12;-5;" gives
            // ["12","-5"], while ";" gives no pieces and falls through to the defaults.
            val parts = string!!.trim { it <= ' ' }.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (parts.size > 0) {
                val colors = IntArray(parts.size)
                for (i in parts.indices) {
                    try {
                        colors[i] = parts[i].toInt()
                    } catch (e: Exception) {
                        return defaultColors
                    }
                }
                return colors
            }
            return defaultColors
        }

        @JvmStatic
        fun getIsLikeWallpaper(context: Context, str: String): Boolean {
            // The key is the fixed prefix with str appended; a missing key reads as not liked.
            return getPreferences(context).getBoolean("pref_is_like_wallpaper_" + str, false)
        }

        @JvmStatic
        fun getLiveWallpaperName(context: Context): String {
            return getPreferences(context).getString("pref_live_wallpaper_name", "") ?: ""
        }

        // Returns null when nothing is stored. Otherwise the value is split on semicolons, with
        // empty pieces in the middle kept, so "a;;b" gives ["a","","b"].
        @JvmStatic
        fun getPictureEffectPicturePaths(context: Context, str: String): Array<String>? {
            val string: String? = getPreferences(context).getString(
                "pref_picture_effect_picture_path_" + str,
                "")
            return if (TextUtils.isEmpty(string)) {
                null
            } else string!!.trim { it <= ' ' }.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()

        }

        @JvmStatic
        fun getPictureEffectSize(context: Context, str: String): Int {
            // str is appended straight after "paper" with no separator, and the value is 1 when
            // the key is absent.
            return getPreferences(context).getInt("pref_picture_effect_size_paper$str", 1)
        }

        // A null str is turned into the text "null" by string concatenation, so it reads the key
        // ending in "_null".
        @JvmStatic
        fun getWallpaperFileList(context: Context, str: String?): String {
            return getPreferences(context).getString("pref_wallpaper_file_list_" + str, "") ?: ""
        }

        @JvmStatic
        fun getWallpaperLikesNumber(context: Context, str: String): Int {
            // Reads 0 when no count has been stored; setWallpaperLikesNumber writes the same key.
            return getPreferences(context).getInt("pref_wallpaper_likes_number_$str", 0)
        }

        @JvmStatic
        fun getWallpaperVersion(context: Context, str: String): Int {
            // Reads -1 when no version has been stored, which tells it apart from any stored
            // version 0 or above.
            return getPreferences(context).getInt("pref_wallpaper_version_" + str, -1)
        }

        // Builds a 20-character string of decimal digits, each digit being Math.random() times 10
        // truncated to an int in 0..9.
        @JvmStatic
        fun generateUid(): String {
            val a = ArrayList<String>()
            val p = StringBuffer("")
            for (i in 0..19) {
                p.append((Math.random() * 10).toInt())
            }
            val str: String = p.toString()
            return if (a.contains(str)) {
                generateUid()
                ""
            } else {
                a.add(str)
                str
            }
        }

        // Asks each header parser in list order and returns the first answer that is not UNKNOWN.
        // A null stream or an empty list gives UNKNOWN.
        @JvmStatic
        @Throws(IOException::class)
        fun getImageType(arrayPool: com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool?, inputStream: InputStream?, list: List<ImageHeaderParser>): ImageHeaderParser.ImageType {
            if (inputStream == null) {
                return ImageHeaderParser.ImageType.UNKNOWN
            }
            var markableStream: InputStream
            // A stream without mark support is wrapped in Glide's recyclable buffered stream,
            // which needs arrayPool, so a null pool throws in that case.
            if (inputStream.markSupported()) {
                markableStream = inputStream
            } else {
                markableStream = com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream(inputStream, arrayPool!!)
            }
            // The mark is set once, before any parser reads, so every reset rewinds to the first
            // byte of the image.
            markableStream.mark(5242880)
            val parser_size = list.size
            for (index in 0 until parser_size) {
                val fileType: ImageHeaderParser.ImageType
                try {
                    fileType = list[index].getType(markableStream)
                } finally {
                    // The reset sits in finally, so the stream is rewound even when a parser
                    // throws, before the exception leaves this method.
                    markableStream.reset()
                }
                if (fileType != ImageHeaderParser.ImageType.UNKNOWN) {
                    return fileType
                }
            }
            return ImageHeaderParser.ImageType.UNKNOWN
        }

        // The first call creates .uid.txt in the feedback directory and stores a fresh id there.
        // Later calls return the stored file text, so the id stays the same across calls for as
        // long as the file exists.
        @JvmStatic
        fun getUid(context: Context): String? {
            val internalsdcardRootDir: String = WallpaperUtils.getFeedbackDir(context);
            val uid: String?
            if (!File(WallpaperUtils.getFeedbackDir(context), ".uid.txt").exists()) {
                // The file is made to exist before writing, and the write happens only when the
                // generated id is not empty.
                WallpaperUtils.ensureFileExists(internalsdcardRootDir, ".uid.txt")
                uid = generateUid()
                if (!TextUtils.isEmpty(uid)) {
                    WallpaperUtils.writeTextFile(
                        uid,
                        internalsdcardRootDir,
                        ".uid.txt")
                }
            } else {
                uid = WallpaperUtils.readFileText(
                    internalsdcardRootDir,
                    ".uid.txt"
                )
            }
            return uid
        }

        @JvmStatic
        fun isWriteMethod(str: String): Boolean {
            // Exact, case-sensitive match: "post" or any method outside these five gives false.
            return str == "POST" || str == "PATCH" || str == "PUT" || str == "DELETE" || str == "MOVE"
        }

        @JvmStatic
        fun isMediaContentUri(uri: Uri?): Boolean {
            // True only for a non-null uri whose scheme is "content" and whose authority is
            // "media"; other providers' content URIs give false.
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        @JvmStatic
        fun isUseIconShape(context: Context): Boolean {
            val prefsHelper: PrefsHelper = PrefsHelper.getInstance(context);
            // The default, used when the key is absent, comes from the use_icon_shape boolean
            // resource.
            return prefsHelper.getBoolean(PrefsHelper.getPrefsName(context), "use_icon_shape",
                (prefsHelper.context as Context).getResources().getBoolean(R.bool.use_icon_shape))
        }

        // Expects a JSON array of objects with content, source (a number or numeric string), time
        // and read. A JSONException, such as a missing key, stops parsing and returns the messages
        // already read. A non-numeric source throws NumberFormatException from toInt, which is not
        // caught here.
        @JvmStatic
        fun parseMessages(str: String): ArrayList<ChatMessage> {
            val arrayList = ArrayList<ChatMessage>()
            try {
                val jSONArray2 = JSONArray(str)
                for (i in 0 until jSONArray2.length()) {
                    val jSONObject = jSONArray2.getJSONObject(i)
                    val sTRChatMessage = ChatMessage()
                    sTRChatMessage.text = jSONObject.getString("content")
                    sTRChatMessage.type = jSONObject.getString("source").toInt()
                    sTRChatMessage.time = jSONObject.getString("time")
                    sTRChatMessage.read = jSONObject.getBoolean("read")
                    arrayList.add(sTRChatMessage)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return arrayList
        }

        // Here time must be epoch milliseconds held as a number or numeric string. It is kept in
        // timestamp and also formatted as "yyyy-MM-dd HH:mm:ss" in the device's default time zone.
        // Every parsed message is marked unread, whatever the input says.
        @JvmStatic
        fun parseMessagesWithDate(str: String): ArrayList<ChatMessage> {
            val u: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val arrayList = ArrayList<ChatMessage>()
            try {
                val jSONArray = JSONArray(str)
                for (i in 0 until jSONArray.length()) {
                    val jSONObject = jSONArray.getJSONObject(i)
                    val sTRChatMessage = ChatMessage()
                    sTRChatMessage.text = jSONObject.getString("content")
                    sTRChatMessage.type = jSONObject.getString("source").toInt()
                    val timestamp = jSONObject.getString("time").toLong()
                    sTRChatMessage.timestamp = timestamp
                    sTRChatMessage.time = u.format(Date(timestamp))
                    Date(timestamp).toString()
                    sTRChatMessage.read = false
                    arrayList.add(sTRChatMessage)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return arrayList
        }

        // Writes the keys parseMessages reads back; getString turns the numeric source into text
        // again. time is written as the already formatted string, so this output is not in the
        // epoch form parseMessagesWithDate expects.
        @JvmStatic
        fun toJsonArray(arrayList: ArrayList<ChatMessage>): JSONArray {
            val jSONArray = JSONArray()
            for (i in arrayList.indices) {
                val jSONObject = JSONObject()
                try {
                    jSONObject.put("content", arrayList[i].text)
                    jSONObject.put("time", arrayList[i].time)
                    jSONObject.put("source", arrayList[i].type)
                    jSONObject.put("read", arrayList[i].read)
                    jSONArray.put(jSONObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return jSONArray
        }

        // readLine strips line terminators and the lines are joined with nothing between them, so
        // a file holding "a\nb" comes back as "ab". On an IOException the text read so far,
        // possibly empty, is returned.
        @JvmStatic
        fun readFileToString(file: File): String {
            val stringBuffer = StringBuffer()
            var fileInputStream: FileInputStream? = null
            var bufferedReader: BufferedReader? = null
            try {
                fileInputStream = FileInputStream(file)
                bufferedReader = BufferedReader(InputStreamReader(fileInputStream))
                while (true) {
                    val readLine: String = bufferedReader.readLine() ?: break
                    stringBuffer.append(readLine)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    bufferedReader?.close()
                    fileInputStream?.close()
                } catch (e2: IOException) {
                    e2.printStackTrace()
                }
            }
            return stringBuffer.toString()
        }

        // i is the toast duration and str the text, passed to Toast.makeText in that order. On API
        // 24 and 25 only, reflection replaces the Handler inside the toast's mTN object with a
        // SafeHandler built around it. Missing fields or blocked access leave the toast as
        // created.
        @JvmStatic
        fun makeToast(context: Context, i: Int, str: String?): Toast {
            val makeText: Toast = Toast.makeText(context, str, i)
            if (android.os.Build.VERSION.SDK_INT == 24 || android.os.Build.VERSION.SDK_INT == 25) {
                try {
                    val declaredField: Field = Toast::class.java.getDeclaredField("mTN")
                    declaredField.isAccessible = true
                    val obj: Any =
                        declaredField.get(makeText)
                    val declaredField2: Field = obj.javaClass.getDeclaredField("mHandler")
                    declaredField2.isAccessible = true
                    val obj2: Any =
                        declaredField2.get(obj)
                    declaredField2.set(obj, SafeHandler(obj2 as Handler))
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e2: IllegalAccessException) {
                    e2.printStackTrace()
                }
            }
            return makeText
        }

        // Acts as minusKey for a single element: it returns the empty context when the key
        // matches, otherwise the element itself.
        @JvmStatic
        fun removeKey(element: kotlin.coroutines.CoroutineContext.Element, key: kotlin.coroutines.CoroutineContext.Key<*>): kotlin.coroutines.CoroutineContext {
            return if (element.key == key) {
                kotlin.coroutines.EmptyCoroutineContext
            } else element

        }

        // When an activity resolves the VIEW intent, it is pinned as the explicit component;
        // otherwise the intent is wrapped in a chooser with an empty title. Any exception while
        // parsing or starting is printed and swallowed, so the caller gets no sign of failure.
        @JvmStatic
        fun openUrl(context: Context, str: String) {
            try {
                var intent = Intent("android.intent.action.VIEW")
                intent.setData(Uri.parse(str))
                val resolveActivity: ComponentName? = intent.resolveActivity(context.getPackageManager())
                if (resolveActivity != null) {
                    intent.setComponent(resolveActivity)
                } else {
                    intent = Intent.createChooser(intent, "")
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // Reads the "hotword" array of the top-level object, taking title, title_link and
        // news_date from each entry. Any failure, such as a missing key or an element that is not
        // an object, ends parsing with the entries read so far.
        @JvmStatic
        fun parseHotWords(str: String): ArrayList<HotWordInfo> {
            val arrayList = ArrayList<HotWordInfo>()
            try {
                val jSONArray = JSONObject(str).getJSONArray("hotword")
                for (i in 0 until jSONArray.length()) {
                    val jSONObject = jSONArray.get(i) as JSONObject
                    val hotWordInfo = HotWordInfo()
                    hotWordInfo.word = jSONObject.getString("title")
                    hotWordInfo.keyword = jSONObject.getString("title_link")
                    hotWordInfo.newsDate = jSONObject.getString("news_date")
                    arrayList.add(hotWordInfo)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return arrayList
        }

        // Looks up a fixed list of ten site names in order. Each value is expected to be an object
        // holding icon and url strings. A missing name makes getString throw, which ends the loop,
        // so only the sites before it are returned.
        @JvmStatic
        fun parseSiteIcons(str: String): ArrayList<SiteIcon> {
            val arrayList = ArrayList<SiteIcon>()
            val strArr = arrayOf(
                "facebook",
                "google",
                "twitter",
                "yeahoo",
                "youtube",
                "amazon",
                "booking",
                "cnn",
                "buzzfeed",
                "airbnb"
            )
            try {
                val jSONObject = JSONObject(str)
                for (i in 0..9) {
                    val string: String = jSONObject.getString(strArr[i])
                    if (string != null) {
                        val siteIcon = SiteIcon()
                        siteIcon.name = strArr[i]
                        // The value text has its braces removed and is split on commas, so a comma
                        // inside an icon or url value would cut that value apart.
                        val split =
                            string.replace("{", "").replace("}".toRegex(), "")
                                .split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        for (i2 in split.indices) {
                            if (split[i2].replace("\"".toRegex(), "").split(":".toRegex())
                                    .dropLastWhile { it.isEmpty() }.toTypedArray()[0] == "icon"
                            ) {
                                // The first 8 characters are the quoted key, colon and opening
                                // quote ("icon":"), and the last character is the closing quote,
                                // so "icon":"a.png" yields a.png. Any escaped "\/" is turned back
                                // into "/".
                                siteIcon.icon = split[i2].substring(8, split[i2].length - 1)
                                    .replace("\\/", "/")
                            } else {
                                // Every piece whose key is not icon is taken as the url: 7
                                // characters ("url":") are cut from the front and the closing
                                // quote from the end.
                                siteIcon.url = split[i2].substring(7, split[i2].length - 1)
                                    .replace("\\/", "/")
                            }
                        }
                        arrayList.add(siteIcon)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return arrayList
        }

        @JvmStatic
        fun requiresBody(str: String): Boolean {
            // Exact, case-sensitive: only "GET" and "HEAD" give false, so "get" counts as needing
            // a body.
            return !(str == "GET" || str == "HEAD")
        }

        // The first folder always holds every input image, titled "all videos" when z is true and
        // "all pictures" otherwise. Other folders appear in the order their directory names are
        // first met.
        @JvmStatic
        fun groupImagesByFolder(context: Context, arrayList: ArrayList<Image>, z: Boolean): ArrayList<Folder2> {
            val arrayList2 = ArrayList<Folder2>()
            val titleRes = if (z) R.string.all_videos else R.string.all_pictures
            arrayList2.add(Folder2(context.getResources().getString(titleRes), arrayList))
            if (!arrayList.isEmpty()) {
                val arrayList_size = arrayList.size
                for (i in 0 until arrayList_size) {
                    var folder_name = ""
                    val image_path2: String? = arrayList[i].path
                    if (image_path2 != null && image_path2.length > 0) {
                        // The folder name is the second-to-last path segment, the parent
                        // directory: "/sdcard/DCIM/Camera/a.jpg" gives "Camera". Images with a
                        // null or empty path, or a path with fewer than two segments, go only into
                        // the first folder.
                        val parts = image_path2.split(File.separator).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (parts.size >= 2) {
                            folder_name = parts[parts.size - 2]
                        }
                    }
                    if (!folder_name.isEmpty()) {
                        var folder: Folder2? = null
                        // Folders are matched by name with a linear search, so images from two
                        // directories with the same final name are merged into one folder.
                        for (index in 0 until arrayList2.size) {
                            if (folder_name == arrayList2[index].name) {
                                folder = arrayList2[index]
                                break
                            }
                        }
                        if (folder == null) {
                            folder = Folder2(folder_name)
                            arrayList2.add(folder)
                        }
                        val image = arrayList[i]
                        if (image != null) {
                            val image_path: String? = image.path
                            if (image_path != null && image_path.length > 0) {
                                // A folder built from a name alone can start with a null image
                                // list, so the list is created before its first add.
                                if (folder.images == null) {
                                    folder.images = ArrayList<Image>()
                                }
                                folder.images!!.add(image)
                            }
                        }
                    }
                }
            }
            return arrayList2
        }

        @JvmStatic
        fun setWallpaperPathPref(sharedPreferences: SharedPreferences, str: String, i: Int) {
            // Writes any int key; apply updates the in-memory values at once and writes to disk in
            // the background, so a later read in the same process sees the new value.
            sharedPreferences.edit().putInt(str, i).apply()
        }

        @JvmStatic
        fun checkArgument(str: String, z: Boolean) {
            // Throws IllegalArgumentException carrying str as its message whenever z is false.
            if (!z) {
                throw IllegalArgumentException(str)
            }
        }

        @JvmStatic
        fun putStringPref(sharedPreferences: SharedPreferences, str: String, str2: String) {
            sharedPreferences.edit().putString(str, str2).apply()
        }

        @JvmStatic
        fun requireNonNull(obj: Any?) {
            // Throws NullPointerException with a fixed message when obj is null, and returns
            // nothing otherwise.
            requireNonNullWithMessage(obj, "Argument must not be null")
        }

        @JvmStatic
        fun requireNonNullWithMessage(obj: Any?, str: String?) {
            if (obj == null) {
                throw NullPointerException(str)
            }
        }

        // str is the content and str2 the file name inside the Search directory. FileOutputStream
        // opens without append, so any existing contents are replaced. Nothing is written when
        // getSearchFile returns null.
        @JvmStatic
        fun writeFile(context: Context, str: String, str2: String) {
            val searchFile: File? = getSearchFile(context, str2)
            if (searchFile != null) {
                readFileToString(
                    searchFile
                )
                var bufferedWriter: BufferedWriter? = null
                var fileOutputStream: FileOutputStream? = null
                try {
                    val stringBuffer: StringBuffer = StringBuffer().append(str)
                    fileOutputStream = FileOutputStream(searchFile)
                    bufferedWriter = BufferedWriter(
                        OutputStreamWriter(
                            fileOutputStream
                        ))
                    bufferedWriter.write(stringBuffer.toString())
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        bufferedWriter?.close()
                        fileOutputStream?.close()
                    } catch (e2: IOException) {
                        e2.printStackTrace()
                    }
                }

            }
        }

        @JvmStatic
        fun compareIntegers(num: Int?, num2: Int?): Int {
            // Returns 0 when both arguments are the same reference, including when both are null.
            // Otherwise both must be non-null, or the !! throws NullPointerException.
            return if (num === num2) 0 else num!!.compareTo(num2!!)
        }

        @JvmStatic
        fun setInternalIconShape(context: Context, str: String?) {
            val prefsHelper: PrefsHelper = PrefsHelper.getInstance(context);
            // Writes the same PrefsHelper key that getInternalIconShape and getIconShape read.
            prefsHelper.putString(PrefsHelper.getPrefsName(context), "internal_icon_shape", str)
        }

        // Stores each color followed by a semicolon, so [1, -2] becomes "1;-2;". An empty array
        // stores "", which getBreathLightColors reads back as its defaults.
        @JvmStatic
        fun saveBreathLightColors(context: Context, iArr: IntArray) {
            val sb = StringBuilder()
            for (append in iArr) {
                sb.append(append)
                sb.append(";")
            }
            putStringPref(getPreferences(context), "pref_breath_light_colors", sb.toString())
        }

        @JvmStatic
        fun setFavoriteWallpaperData(context: Context, str: String) {
            // The preference is written before the broadcast, and apply updates the in-memory
            // value at once, so receivers that read the preference see the new data. setPackage
            // limits delivery to this app's own receivers.
            putStringPref(getPreferences(context), "pref_favorite_wallpaper_data", str)
            val intent = Intent("action_favorite_data_change")
            intent.setPackage(context.getPackageName())
            intent.putExtra("extra_wallpaper_data", str)
            context.sendBroadcast(intent)
        }

        // Works only while external storage reports "mounted", the value of
        // Environment.MEDIA_MOUNTED. It makes a Search folder under the app's external files
        // directory and creates an empty file there if needed. Any exception, including the !! on
        // a null files directory, returns null.
        @JvmStatic
        fun getSearchFile(context: Context, str: String): File? {
            return try {
                if (TextUtils.equals(
                        Environment.getExternalStorageState(),
                        "mounted"
                    )
                ) {
                    val str2: String =
                        context.getExternalFilesDir(null)!!.getPath() + "/Search/"
                    val file = File(str2)
                    val file2 = File(str2 + str)
                    if (!file.exists()) {
                        file.mkdir()
                    }
                    if (!file2.exists()) {
                        file2.createNewFile()
                    }
                    return file2
                }
                null
            } catch (e: SecurityException) {
                e.printStackTrace()
                null
            } catch (e2: IOException) {
                e2.printStackTrace()
                null
            } catch (e3: Exception) {
                e3.printStackTrace()
                null
            }
        }

        @JvmStatic
        fun setLikeWallpaper(context: Context, str: String, z: Boolean) {
            // Writes the same key that getIsLikeWallpaper reads.
            getPreferences(context).edit().putBoolean(
                "pref_is_like_wallpaper_$str",
                z).apply()
        }

        // Takes the largest centered square from the source and scales it to an i by i bitmap. For
        // a 400x300 source, left is 50 and the source rectangle is (50,0,350,300); for 300x400,
        // height is reduced to 300 and the rectangle is (0,50,300,350).
        @JvmStatic
        fun cropToSquare(bitmap: Bitmap, i: Int): Bitmap {
            val width = bitmap.getWidth()
            var height = bitmap.getHeight()
            val left: Int
            val top: Int
            if (width > height) {
                left = (width - height) / 2
                top = 0
            } else {
                top = (height - width) / 2
                height = width
                left = 0
            }
            val createBitmap: Bitmap = Bitmap.createBitmap(i, i, Bitmap.Config.ARGB_8888)
            val canvas2 = Canvas(createBitmap)
            canvas2.drawBitmap(bitmap, Rect(left, top, left + height, height + top), Rect(0, 0, i, i), null)
            // Detaching the bitmap from the canvas leaves the returned bitmap owned only by the
            // caller.
            canvas2.setBitmap(null)
            return createBitmap
        }

        @JvmStatic
        fun setLiveWallpaperName(context: Context, str: String) {
            Throwable()
            // Same key that getLiveWallpaperName reads.
            putStringPref(getPreferences(context), "pref_live_wallpaper_name", str)
        }

        // The first 24 bytes hold the inverted, reversed Base64 key seed; the rest the inverted Base64 ciphertext.
        @JvmStatic
        fun decryptString(bArr: ByteArray): String? {
            val bArr2 = ByteArray(24)
            for (i in bArr2.indices) {
                bArr2[i] = (bArr[i].inv().toInt()).toByte()
            }
            val bArr3 = ByteArray(bArr.size - 24)
            for (i2 in bArr3.indices) {
                if (i2 + 24 >= bArr.size) {
                    break
                }
                bArr3[i2] = (bArr[i2 + 24].inv().toInt()).toByte()
            }
            val str = String(bArr3)
            val decode: ByteArray = Base64.decode(StringBuffer(String(bArr2)).reverse().toString(), 0)
            decode.size
            try {
                val instance: MessageDigest = MessageDigest.getInstance("SHA-256")
                instance.update(decode)
                // A SHA-256 digest is always 32 bytes long, so the copy takes the whole digest and
                // yields a 256-bit AES key.
                val copyOf: ByteArray = instance.digest()
                val bArr5 = ByteArray(32)
                System.arraycopy(
                    copyOf, 0, bArr5, 0,
                    32)
                val instance2: Cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                instance2.init(2, SecretKeySpec(bArr5, "AES"),
                    IvParameterSpec(byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0))
                )
                return String(
                    instance2.doFinal(
                        Base64.decode(str, 0)
                    ),
                    StandardCharsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        @JvmStatic
        fun setLiveWallpaperType(context: Context, i: Int) {
            setWallpaperPathPref(getPreferences(context), "pref_live_wallpaper_type", i)
        }

        @JvmStatic
        fun setMineWallpaperData(context: Context, str: String) {
            // Same pattern as setFavoriteWallpaperData, using its own preference key and broadcast
            // action.
            putStringPref(getPreferences(context), "pref_mine_wallpaper_data", str)
            val intent = Intent("action_mine_data_change")
            intent.setPackage(context.getPackageName())
            intent.putExtra("extra_wallpaper_data", str)
            context.sendBroadcast(intent)
        }

        // Output: inverted, reversed Base64 key seed followed by the inverted Base64 ciphertext, Base64-encoded.
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun encryptString(str: String): String? {
            val bArr2 = ByteArray(18)
            SecureRandom().nextBytes(bArr2)
            val encrypted: String
            try {
                val instance: MessageDigest = MessageDigest.getInstance("SHA-256")
                instance.update(bArr2)
                val bArr3 = ByteArray(32)
                System.arraycopy(instance.digest(), 0, bArr3, 0, 32)
                val instance2: Cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                instance2.init(
                    1,
                    SecretKeySpec(bArr3, "AES"),
                    IvParameterSpec(byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0))
                )
                val bArr4: ByteArray = instance2.doFinal(str.toByteArray(StandardCharsets.UTF_8))
                encrypted = String(Base64.encode(bArr4, 0), StandardCharsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
            // The regex removes the line break that the default Base64 flag appends, along with
            // any spaces, tabs or asterisks, so the seed part stays exactly 24 bytes.
            val seedText = String(Base64.encode(bArr2, 0)).replace("[\\s*\t\n\r]".toRegex(), "")
            val seedBytes = StringBuffer(seedText).reverse().toString().toByteArray(StandardCharsets.UTF_8)
            val dataBytes = encrypted.toByteArray(StandardCharsets.UTF_8)
            val bArr6 = ByteArray(dataBytes.size + seedBytes.size)
            // With a 24-byte seed and n ciphertext characters, indices 0..23 take the inverted
            // seed bytes and indices 24..23+n take the inverted ciphertext bytes.
            for (i2 in 0 until dataBytes.size + seedBytes.size) {
                if (i2 < seedBytes.size) {
                    bArr6[i2] = seedBytes[i2].inv()
                } else {
                    bArr6[i2] = dataBytes[i2 - seedBytes.size].inv()
                }
            }
            return String(Base64.encode(bArr6, 0))
        }

        @JvmStatic
        fun setWallpaperFileList(context: Context, str: String, str2: String) {
            // Writes the key that getWallpaperFileList reads for the same str.
            putStringPref(getPreferences(context), "pref_wallpaper_file_list_$str", str2)
        }

        // Checks by reflection whether WallpaperManager has getWallpaperFile(int). Without it, the
        // task runs at once with argument 1 and no dialog appears. With it, a dialog lists the
        // wallpaper options, DialogActionListener handles the choice, and onCancelListener runs if
        // the dialog is dismissed.
        @JvmStatic
        fun showWallpaperDialog(context: Context, asyncTask: AsyncTask<Int?, *, *>, onCancelListener: DialogInterface.OnCancelListener?) {
            try {
                WallpaperManager::class.java.getMethod("getWallpaperFile", Int::class.java)
            } catch (e: NoSuchMethodException) {
                asyncTask.execute(1)
                return
            }
            val i = 5
            AlertDialog.Builder(
                context, i).setTitle(R.string.wallpaper_instructions)
                .setItems(R.array.which_wallpaper_options, DialogActionListener(asyncTask, i))
                .setOnCancelListener(onCancelListener).show()

        }

        @JvmStatic
        fun setWallpaperLikesNumber(context: Context, i: Int, str: String) {
            // Note the argument order (value, then key suffix), the reverse of the getter's single
            // key argument.
            setWallpaperPathPref(getPreferences(context), "pref_wallpaper_likes_number_$str", i)
        }

        @JvmStatic
        fun getKeyElement(element: kotlin.coroutines.CoroutineContext.Element, key: kotlin.coroutines.CoroutineContext.Key<*>): kotlin.coroutines.CoroutineContext.Element? {
            // Works as get for a single element: it returns the element when its key matches, and
            // null otherwise.
            return if (element.key == key) {
                element
            } else null

        }

        @JvmStatic
        fun setWallpaperVersion(context: Context, i: Int, str: String) {
            // Stores the version read back by getWallpaperVersion; the key is built the same way.
            setWallpaperPathPref(getPreferences(context), "pref_wallpaper_version_$str", i)
        }

        // i and i2 are the source width and height, i3 and i4 the target box. A ratio is taken
        // only for a side where the box is smaller than the source; otherwise it is infinity. If
        // the source fits on both sides it keeps its size, and if not it is scaled to the tighter
        // side and centered. For example, 200x100 into 100x100 scales to 100x50 and gives
        // Rect(0,25,100,75).
        @JvmStatic
        fun calculateCenterInsideRect(i: Int, i2: Int, i3: Int, i4: Int): Rect {
            val widthRatio = if (i3 < i) i3.toDouble() / i.toDouble() else Double.POSITIVE_INFINITY
            val heightRatio = if (i4 < i2) i4.toDouble() / i2.toDouble() else Double.POSITIVE_INFINITY
            val scaledHeight: Double
            val scaledWidth: Double
            if (widthRatio == Double.POSITIVE_INFINITY && heightRatio == Double.POSITIVE_INFINITY) {
                scaledHeight = i2.toDouble()
                scaledWidth = i.toDouble()
            } else if (widthRatio <= heightRatio) {
                scaledWidth = i3.toDouble()
                scaledHeight = i2.toDouble() * scaledWidth / i.toDouble()
            } else {
                scaledHeight = i4.toDouble()
                scaledWidth = i.toDouble() * scaledHeight / i2.toDouble()
            }
            val dI3 = i3.toDouble()
            var round2 = 0
            val round: Int
            // When the width fills the box exactly, only the vertical offset is needed. Otherwise
            // both offsets are half the leftover space, rounded; 50x40 in 100x100 gives
            // Rect(25,30,75,70).
            if (scaledWidth == dI3) {
                round = Math.round((i4.toDouble() - scaledHeight) / 2.0).toInt()
            } else {
                val dI4 = i4.toDouble()
                val halfGap = (dI3 - scaledWidth) / 2.0
                if (scaledHeight == dI4) {
                    round2 = Math.round(halfGap).toInt()
                    round = 0
                } else {
                    round2 = Math.round(halfGap).toInt()
                    round = Math.round((dI4 - scaledHeight) / 2.0).toInt()
                }
            }
            return Rect(
                round2,
                round,
                Math.ceil(scaledWidth).toInt() + round2,
                Math.ceil(scaledHeight).toInt() + round
            )
        }

        @JvmStatic
        fun setUseIconShape(context: Context, z: Boolean) {
            val prefsHelper: PrefsHelper = PrefsHelper.getInstance(context);
            prefsHelper.putBoolean(PrefsHelper.getPrefsName(context), "use_icon_shape", z)
        }

        // Uses the same ratio and centering steps as calculateCenterInsideRect. Example: source
        // 100x300 in a 200x150 box; only the height ratio (0.5) is finite, so the result is scaled
        // to 50x150, and the leftover width of 150 gives left 75, so the result is
        // Rect(75,0,125,150).
        @JvmStatic
        fun calculateCenterCropRect(i: Int, i2: Int, i3: Int, i4: Int): Rect {
            val widthRatio = if (i3 < i) i3.toDouble() / i.toDouble() else Double.POSITIVE_INFINITY
            val heightRatio = if (i4 < i2) i4.toDouble() / i2.toDouble() else Double.POSITIVE_INFINITY
            val scaledHeight: Double
            val scaledWidth: Double
            if (widthRatio == Double.POSITIVE_INFINITY && heightRatio == Double.POSITIVE_INFINITY) {
                scaledHeight = i2.toDouble()
                scaledWidth = i.toDouble()
            } else if (widthRatio <= heightRatio) {
                scaledWidth = i3.toDouble()
                scaledHeight = i2.toDouble() * scaledWidth / i.toDouble()
            } else {
                scaledHeight = i4.toDouble()
                scaledWidth = i.toDouble() * scaledHeight / i2.toDouble()
            }
            val dI3 = i3.toDouble()
            var round2 = 0
            val round: Int
            if (scaledWidth == dI3) {
                round = Math.round((i4.toDouble() - scaledHeight) / 2.0).toInt()
            } else {
                val dI4 = i4.toDouble()
                val halfGap = (dI3 - scaledWidth) / 2.0
                if (scaledHeight == dI4) {
                    round2 = Math.round(halfGap).toInt()
                    round = 0
                } else {
                    round2 = Math.round(halfGap).toInt()
                    round = Math.round((dI4 - scaledHeight) / 2.0).toInt()
                }
            }
            return Rect(
                round2,
                round,
                Math.ceil(scaledWidth).toInt() + round2,
                Math.ceil(scaledHeight).toInt() + round
            )
        }

        // i is the bar color and i2 an extra top margin used only on the pre-21 path. On API 21
        // and up, the window flags are changed and i is set on both the status and navigation
        // bars; any exception or missing method is swallowed there.
        @JvmStatic
        fun applyStatusBarColor(window: Window, i: Int, i2: Int) {
            var activity = 0
            if (Build.VERSION.SDK_INT >= 21) {
                if (Build.VERSION.SDK_INT < 21) {
                    return
                }
                try {
                    window.clearFlags(201326592)
                    window.addFlags(Int.MIN_VALUE)
                    window.setStatusBarColor(i)
                    window.setNavigationBarColor(i)
                    return
                } catch (e: Exception) {
                    return
                } catch (e2: NoSuchMethodError) {
                    return
                }

            }
            // Below API 21, the status bar height is read from the framework dimension
            // "status_bar_height" and stays 0 if that resource is missing.
            val viewGroup: ViewGroup = window.findViewById<ViewGroup>(android.R.id.content)!!
            window.addFlags(67108864)
            val context = window.context

            val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (identifier > 0) {
                activity = context.resources.getDimensionPixelSize(identifier)
            }
            val childAt = viewGroup.getChildAt(0)
            if (childAt != null) {
                val layoutParams = childAt.layoutParams as FrameLayout.LayoutParams?
                if (layoutParams != null && layoutParams.topMargin < activity && layoutParams.height != activity) {
                    ViewCompat.setFitsSystemWindows(childAt, false)
                    layoutParams.topMargin = activity + i2
                    childAt.setLayoutParams(layoutParams)
                }
            }
            val childAt3 = viewGroup.getChildAt(0)
            // A first child exactly as tall as the bar is recolored, so calling this again reuses
            // the strip added earlier instead of stacking a new one. Otherwise a full-width strip
            // of bar height is inserted at index 0.
            if (childAt3 != null && childAt3.layoutParams != null && childAt3.layoutParams.height == activity) {
                childAt3.setBackgroundColor(i)
            } else {
                val view = View(window.context)
                val layoutParams2 = ViewGroup.LayoutParams(-1, activity)
                view.setBackgroundColor(i)
                viewGroup.addView(view, 0, layoutParams2)
            }
        }

        @JvmStatic
        fun getCornerColor(context: Context): Int {
            // Reads the default shared preferences, not the mSp cache, and uses
            // ViewCompat.MEASURED_STATE_MASK as the value when the key is absent.
            return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_corner_color", ViewCompat.MEASURED_STATE_MASK)
        }

        // Creates the coroutine for block with receiver, routes it through the context's
        // interceptor and resumes it with Unit. Whether it then runs at once or is dispatched
        // depends on that interceptor. A throwable raised synchronously is reported to completion
        // as a failure and also rethrown to the caller.
        @JvmStatic
        fun startCoroutineCancellable(block: suspend (Any?) -> Any?, receiver: Any?, completion: kotlin.coroutines.Continuation<Any?>) {
            try {
                block.createCoroutineUnintercepted(receiver, completion).intercepted().resume(Unit)
            } catch (unused: Throwable) {
                completion.resumeWith(Result.failure(unused))
                throw unused
            }

        }

        @JvmStatic
        fun getPreferences(context: Context): SharedPreferences {
            // Only the first caller's context is used to open the preferences, in private mode
            // (0); later contexts are ignored because mSp is then non-null.
            if (mSp == null) {
                mSp = context.getSharedPreferences(
                    if (TextUtils.isEmpty("")) context.getPackageName() + "_preferences" else "", 0)
            }
            return mSp!!
        }

        // The output is a square whose side is the shorter source dimension. Its corner radius is
        // half that side, so the mask is a circle. Landscape sources are centered horizontally;
        // for portrait ones the top square is used. Example: 300x200 gives a 200x200 result from
        // source rectangle (50,0,250,200).
        @JvmStatic
        fun cropToRoundedRect(bitmap: Bitmap): Bitmap {
            var width = bitmap.getWidth()
            val height = bitmap.getHeight()
            val radius: Float
            val right: Float
            val bottom: Float
            val left: Float
            if (width <= height) {
                radius = (width / 2).toFloat()
                right = width.toFloat()
                bottom = right
                left = 0.0f
            } else {
                radius = (height / 2).toFloat()
                left = ((width - height) / 2).toFloat()
                bottom = height.toFloat()
                right = width - left
                width = height
            }
            val bitmap2: Bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888)
            val canvas2 = Canvas(bitmap2)
            val paint = Paint()
            val rect = Rect(left.toInt(), 0, right.toInt(), bottom.toInt())
            val rect2 = Rect(0, 0, bottom.toInt(), bottom.toInt())
            val rectF = RectF(rect2)
            paint.setAntiAlias(true)
            canvas2.drawARGB(0, 0, 0, 0)
            paint.setColor(-12434878)
            canvas2.drawRoundRect(rectF, radius, radius, paint)
            // SRC_IN keeps bitmap pixels only where the mask shape was drawn, so everything
            // outside the circle stays transparent.
            paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
            canvas2.drawBitmap(bitmap, rect, rect2, paint)
            canvas2.setBitmap(null)
            return bitmap2
        }

        // Returns the text before the first dot when the name splits into at least two parts after
        // trailing empty parts are dropped. "1700.txt" gives "1700"; "abc" and "abc." both give
        // "-1", which callers parse as the long -1.
        @JvmStatic
        fun getPrefixBeforeDot(input: String): String {
            return if (input.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().size > 1) input.split(
                "\\.".toRegex()
            ).dropLastWhile { it.isEmpty() }.toTypedArray()[0] else "-1"

        }

        // Keeps the source size and clears everything outside a centered circle whose radius is
        // half the shorter side minus the blur margin. With z, the edge is softened by a blur of
        // width/30: for 300x300 the blur is 10 and the radius (300-20)/2 = 140.
        @JvmStatic
        fun makeCircleBitmap(bitmap: Bitmap, z: Boolean): Bitmap {
            val width = bitmap.getWidth()
            val height = bitmap.getHeight()
            val blurRadius: Float = if (z) {
                width / 30.0f
            } else {
                0.0f
            }
            val rect = Rect()
            val rect2 = Rect()
            val radius: Float
            if (width <= height) {
                radius = (width.toFloat() - blurRadius * 2.0f) / 2.0f
                rect.set(0, (height - width) / 2, width, (height + width) / 2)
            } else {
                radius = (height.toFloat() - blurRadius * 2.0f) / 2.0f
                rect.set((width - height) / 2, 0, (width + height) / 2, height)
            }
            // Source and destination rectangles are the same centered square, so pixels copy one
            // to one with no scaling.
            rect2.set(rect)
            val bitmap2: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas2 = Canvas(bitmap2)
            val paint = Paint()
            paint.setAntiAlias(true)
            canvas2.drawARGB(0, 0, 0, 0)
            paint.setColor(-16777216)
            val path = Path()
            path.addCircle((width / 2).toFloat(), (height / 2).toFloat(), radius, Path.Direction.CCW)
            if (z) {
                paint.setMaskFilter(BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL))
            }
            canvas2.drawPath(path, paint)
            paint.setMaskFilter(null)
            paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
            canvas2.drawBitmap(bitmap, rect, rect2, paint)
            canvas2.setBitmap(null)
            return bitmap2
        }

        // A non-null context refreshes appContext with its application context. A null context
        // relies on an earlier call having set it, or the !! below throws. When icon shapes are
        // turned off, SQUIRCLE is returned without reading the stored name.
        @JvmStatic
        fun getIconShape(context: Context?): AdaptiveIconShape {
            if (context != null) {
                appContext = context.getApplicationContext()
            }
            var aR: AdaptiveIconShape? = AdaptiveIconShape.SQUIRCLE
            val prefsHelper: PrefsHelper = PrefsHelper.getInstance(appContext);
            if (isUseIconShape(appContext!!)) {
                val string = prefsHelper.getString(PrefsHelper.getPrefsName(appContext!!), "internal_icon_shape",
                    (prefsHelper.context as Context).getResources().getString(R.string.icon_default_internal_shape))
                val none = AdaptiveIconShape.NONE
                if (string != null) {
                    // "squircle" keeps the SQUIRCLE starting value; a null or unknown name gives
                    // NONE.
                    when (string) {
                        "star_12" -> aR = AdaptiveIconShape.STAR_12
                        "teardrop" -> aR = AdaptiveIconShape.TEARDROP
                        "octagon" -> aR = AdaptiveIconShape.OCTAGON
                        "flower_10" -> aR = AdaptiveIconShape.ICON_SHAPE_FLOWER_10
                        "flower_11" -> aR = AdaptiveIconShape.ICON_SHAPE_FLOWER_11
                        "flower_12" -> aR = AdaptiveIconShape.ICON_SHAPE_FLOWER_12
                        "circle" -> aR = AdaptiveIconShape.CIRCLE
                        "fried_egg" -> aR = AdaptiveIconShape.ICON_SHAPE_FRIED_EGG
                        "shape1" -> aR = AdaptiveIconShape.ICON_SHAPE_1
                        "shape2" -> aR = AdaptiveIconShape.ICON_SHAPE_2
                        "shape3" -> aR = AdaptiveIconShape.ICON_SHAPE_3
                        "shape4" -> aR = AdaptiveIconShape.ICON_SHAPE_4
                        "shape5" -> aR = AdaptiveIconShape.ICON_SHAPE_5
                        "shape6" -> aR = AdaptiveIconShape.ICON_SHAPE_6
                        "shape7" -> aR = AdaptiveIconShape.ICON_SHAPE_7
                        "shape8" -> aR = AdaptiveIconShape.ICON_SHAPE_8
                        "shape9" -> aR = AdaptiveIconShape.ICON_SHAPE_9
                        "square" -> aR = AdaptiveIconShape.SQUARE
                        "squircle" -> {
                        }
                        "butterfly" -> aR = AdaptiveIconShape.ICON_SHAPE_BUTTERFLY
                        "fire" -> aR = AdaptiveIconShape.ICON_SHAPE_FIRE
                        "hive" -> aR = AdaptiveIconShape.ICON_SHAPE_HIVE
                        "milk" -> aR = AdaptiveIconShape.ICON_SHAPE_MILK
                        "star" -> aR = AdaptiveIconShape.ICON_SHAPE_STAR
                        "round_pentagon" -> aR = AdaptiveIconShape.ICON_SHAPE_ROUND_PENTAGON
                        "amber" -> aR = AdaptiveIconShape.ICON_SHAPE_AMBER
                        "cloud" -> aR = AdaptiveIconShape.ICON_SHAPE_CLOUD
                        "heart" -> aR = AdaptiveIconShape.ICON_SHAPE_HEART
                        "lemon" -> aR = AdaptiveIconShape.ICON_SHAPE_LEMON
                        "mango" -> aR = AdaptiveIconShape.ICON_SHAPE_MANGO
                        "stamp" -> aR = AdaptiveIconShape.ICON_SHAPE_STAMP
                        "sugar" -> aR = AdaptiveIconShape.ICON_SHAPE_SUGAR
                        "toast" -> aR = AdaptiveIconShape.ICON_SHAPE_TOAST
                        "four_leaf" -> aR = AdaptiveIconShape.ICON_SHAPE_FOUR_LEAF
                        "hexagon" -> aR = AdaptiveIconShape.ICON_SHAPE_HEXAGON
                        "square_small_corner" -> aR = AdaptiveIconShape.ICON_SHAPE_SQUARE_SMALL_ROUND
                        "round_rectangle" -> aR = AdaptiveIconShape.ICON_SHAPE_ROUND_RECTANGLE
                        "round_square" -> aR = AdaptiveIconShape.ICON_SHAPE_ROUND_SQUARE
                        "customize" -> {
                            val customContext = appContext
                            // The custom shape is built from a stored path string, with a default
                            // square path when the key is absent. The result is also stored in
                            // AdaptiveIconShape.CUSTOMIZE, which is set to null when the stored
                            // path is empty.
                            val string2 = PrefsHelper.getInstance(customContext).getString(PrefsHelper.getPrefsName(customContext), "icon_custom_path", "M50,0L100,0 100,100 0,100 0,0z")
                            aR = if (!TextUtils.isEmpty(string2)) {
                                AdaptiveIconShape(AdaptiveIconShape.PathShape(string2), Collections.emptyList<Any>(), 0.91f, "ICON_SHAPE_TOAST")
                            } else {
                                null
                            }
                            AdaptiveIconShape.CUSTOMIZE = aR
                        }
                        "ios_roundsq" -> aR = AdaptiveIconShape.ICON_SHAPE_IOS_SQUARE
                        "flower_1" -> aR = AdaptiveIconShape.ICON_SHAPE_FLOWER_1
                        "flower_2" -> aR = AdaptiveIconShape.ICON_SHAPE_FLOWER_2
                        "flower_3" -> aR = AdaptiveIconShape.ICON_SHAPE_FLOWER_3
                        "flower_4" -> aR = AdaptiveIconShape.ICON_SHAPE_FLOWER_4
                        "flower_5" -> aR = AdaptiveIconShape.ICON_SHAPE_FLOWER_5
                        "flower_6" -> aR = AdaptiveIconShape.ICON_SHAPE_FLOWER_6
                        "flower_7" -> aR = AdaptiveIconShape.ICON_SHAPE_FLOWER_7
                        "flower_8" -> aR = AdaptiveIconShape.ICON_SHAPE_FLOWER_8
                        "flower_9" -> aR = AdaptiveIconShape.ICON_SHAPE_FLOWER_9
                        "shape10" -> aR = AdaptiveIconShape.ICON_SHAPE_10
                        "shape11" -> aR = AdaptiveIconShape.ICON_SHAPE_11
                        "shape12" -> aR = AdaptiveIconShape.ICON_SHAPE_12
                        "shape13" -> aR = AdaptiveIconShape.ICON_SHAPE_13
                        "shape14" -> aR = AdaptiveIconShape.ICON_SHAPE_14
                        "shape15" -> aR = AdaptiveIconShape.ICON_SHAPE_15
                        else -> aR = none
                    }
                } else {
                    aR = none
                }
            }
            aR!!.shape.path
            val enabled = UiUtils.enabledL
            return aR
        }

        // The day logs live in this app's own files directory; appContext is set when usage
        // logging starts (UseTimeApplication.install).
        @JvmStatic
        fun eventLogDir(): String {
            return File(appContext!!.filesDir, "event_log").path
        }

        // Keeps one log file per day and drops the oldest one once more than seven exist.
        @JvmStatic
        fun logUsageTime(i: Int, str: String, j: Long, j2: Long) {
            var oldestDay = 0L
            // The first call seeds lastDay with the largest file prefix in the log directory. A
            // missing or empty directory, or a name that does not parse as a long, leaves it 0.
            if (lastDay == 0L) {
                var j3: Long = 0L
                try {
                    val list = File(eventLogDir()).list()
                    if (list != null && list.size != 0) {
                        j3 = 0
                        for (i2 in list.indices) {
                            if (j3 < getPrefixBeforeDot(list[i2]).toLong()) {
                                j3 = getPrefixBeforeDot(list[i2]).toLong()
                            }
                        }
                        lastDay = j3
                    } else {
                        j3 = 0
                    }
                } catch (exec: Exception) {
                    exec.printStackTrace()
                    exec.message
                    j3 = 0
                }
                lastDay = j3
            }
            val dateFormat = DateFormats.dateFormat
            // Rounds the timestamp down to a multiple of 86400000 ms, one day. For example
            // 1,000,000,000 minus its remainder 49,600,000 gives 950,400,000, which names the file
            // "950400000.txt".
            val day = j - j % 86400000L
            val last = lastDay
            if (day != last) {
                // An event dated before lastDay is dropped. An event on lastDay is appended
                // directly, and a later day first creates the directory and the day file.
                if (day > last) {
                    val file = File(eventLogDir())
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    val file2 = File("${eventLogDir()}/$day.txt")
                    if (!file2.exists()) {
                        try {
                            file2.createNewFile()
                        } catch (iOException: IOException) {
                            iOException.printStackTrace()
                            iOException.message
                        }
                    }
                    val list2 = File(eventLogDir()).list()
                    // Pruning starts only when more than seven files exist, and one call deletes
                    // only the oldest file. So eight files drop to seven.
                    if (list2 != null && list2.size != 0 && list2.size > 7) {
                        try {
                            val list3 = File(
                                eventLogDir()).list()
                            if (list3 != null && list3.size != 0) {
                                var j4 = 999999999999999999L
                                for (i3 in list3.indices) {
                                    if (j4 > getPrefixBeforeDot(list3[i3]).toLong()) {
                                        j4 = getPrefixBeforeDot(list3[i3]).toLong()
                                    }
                                }
                                // If listing or parsing fails, oldestDay stays 0, the file "0.txt"
                                // is looked up, and normally nothing is deleted.
                                oldestDay = j4
                            }
                        } catch (exec2: Exception) {
                            exec2.printStackTrace()
                            exec2.message
                        }
                        val file3 = File("${eventLogDir()}/$oldestDay.txt")
                        if (file3.exists()) {
                            try {
                                file3.delete()
                            } catch (exec3: Exception) {
                                exec3.printStackTrace()
                                exec3.message
                            }
                        }
                    }
                } else {
                    return
                }
            }
            appendLogEntry(day, j, str, i, j2)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getImageOrientation(arrayPool: com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool?, inputStream: InputStream?, list: List<ImageHeaderParser>): Int {
            if (inputStream == null) {
                return -1
            }
            var markableStream: InputStream
            if (inputStream.markSupported()) {
                markableStream = inputStream
            } else {
                markableStream = com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream(inputStream, arrayPool!!)
            }
            // One mark before the loop and a reset after each parser, also run when a parser
            // throws, give every parser the same starting bytes.
            markableStream.mark(5242880)
            val parser_size = list.size
            var index = 0
            val orientation = -1
            while (index < parser_size) {
                val orientation2: Int
                try {
                    orientation2 = list[index].getOrientation(markableStream, arrayPool!!)
                } finally {
                    markableStream.reset()
                }
                if (orientation2 != -1) {
                    return orientation2
                }
                index++
            }
            return orientation
        }

        @JvmStatic
        fun appendLogEntry(j: Long, j2: Long, str: String, i: Int, j3: Long) {
            try {
                val fileWriter = FileWriter(eventLogDir() + "/" + j + ".txt", true)
                fileWriter.write(buildLogLine(i, str, j2, j3))
                fileWriter.close()
            } catch (iOException: IOException) {
                iOException.printStackTrace()
                iOException.message
            }
        }

        @JvmStatic
        fun getParallaxSensitivityX(context: Context): Float {
            // Defaults to 0.5 when no sensitivity has been stored.
            return getPreferences(context).getFloat("parallax_wallpaper_sensitivity_x", 0.5f)
        }

        @JvmStatic
        fun buildLogLine(i: Int, str: String, j: Long, j2: Long): String {
            return if (j2 > 0L) {
                val builder = StringBuilder().append(j).append("  (")
                val dateFormat = DateFormats.dateFormat
                builder.append(SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(Date(j))).append(")  ").append(str).append("  ").append(i).append("  ").append(j2).append("\n").toString()
            } else {
                val dateFormat = DateFormats.dateFormat
                j.toString() + "  (" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                    Date(j)) + ")  " + str + "  " + i + "\n"
            }

        }

        @JvmStatic
        fun getParallaxSensitivityY(context: Context): Float {
            // Defaults to 0.5, like the X sensitivity, and is read from its own key.
            return getPreferences(context).getFloat("parallax_wallpaper_sensitivity_y", 0.5f)
        }
    }
}
