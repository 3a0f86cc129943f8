/*
 * Gathers the helpers behind the launcher's wallpaper effects: lazily built catalogues of effect
 * items, the save and load of a wallpaper's cfg.txt, and file, bitmap, colour, weather-JSON and
 * window utilities. Each wallpaper lives in its own folder under the .data directory.
 * saveEffectsConfig writes each effect's assets and a JSON entry there, then calls
 * cleanUnusedFiles to delete whatever that config no longer names, and loadEffects rebuilds the
 * item list from the same keys. The effect catalogues are cached in nullable fields that stay set
 * for the life of the process, so every getter after the first returns the same mutable list. The
 * favourite and owned wallpaper lists are JSON strings in preferences, merged by name through
 * buildWallpaperJson and pruned through removeItem.
 */
package app.util

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.launcher.ChangeListener
import app.launcher.ConnectionWatcher
import app.launcher.NoOpCheckedListener
import app.launcher.UiUtils
import app.weather.setting.DailyForecast
import app.weather.setting.HourlyWeatherData
import app.weather.setting.PlaceInfo
import app.weather.setting.WeatherData
import androidx.core.graphics.ColorUtils as ContrastUtils
import com.android.billingclient.api.q0_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.welrovan.plauncher.R
import com.tortadex.BackgroundItem
import com.tortadex.BaseConfigItem
import com.tortadex.JalraRoItem
import com.tortadex.bezierclock.BezierClockItem
import com.tortadex.blooba.WaterDropItem
import com.tortadex.finger.FingerItem
import com.tortadex.firework.FireworkItem
import com.tortadex.footprint.FootPrintItem
import com.tortadex.gif.GifItem
import com.tortadex.image3dmesh.Image3dMeshItem
import com.tortadex.newtoncradle.NewtonCradleItem
import com.tortadex.parallax.ParallaxItem
import com.tortadex.particle.ParticleItem
import com.tortadex.particle.PictureParticleItem
import com.tortadex.photo.PhotoItem
import com.tortadex.picmotion.PicMotionItem
import com.tortadex.rgbLight.BreathLightItem
import com.tortadex.rgbLight.RGBLightItem
import com.tortadex.video.VideoFragmentItem
import com.tortadex.video.VideoItem
import com.tortadex.wallpaper.GlLiveWallpaperServices
import com.tortadex.wallpaper.LiveWallpaperServices
import com.tortadex.wallpaper.WallpaperItem
import com.tortadex.wave.WaveItem
import com.p.launcher.DefaultIcons
import notice.MiuiNoticeClickListener
import androidx.palette.graphics.Palette as ColorPalette
import androidx.palette.graphics.Palette.Swatch
import prefs.PrefsHelper
import app.safehandler.SafeHandler
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.Writer
import java.security.MessageDigest
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.reflect.KClass
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import wallpaper.AppUtils
import wallpaper.FileUtils

object WallpaperUtils {
    /**
     * When null, isPurchased reports true and removeListener does nothing. When set, its events
     * list and its isConnected() result drive both of them.
     */
    var purchaseChecker: ConnectionWatcher? = null
    /**
     * Reaches into the toast's private mTN object and replaces its mHandler with a SafeHandler
     * wrapping the existing handler. A missing field or blocked access is only logged, and the
     * toast stays as it was. Other failures are not caught, such as a null mTN reaching the !! or
     * a stored value that is not a Handler.
     */
    fun applyToastHandlerFix(toast: Toast) {
        try {
            // getDeclaredField looks only at members declared on Toast itself. isAccessible must
            // be set before get, or reflection on a non-public field throws
            // IllegalAccessException.
            val field = Toast::class.java.getDeclaredField("mTN")
            field.isAccessible = true
            val tn = field.get(toast)
            val preHandler = tn!!.javaClass.getDeclaredField("mHandler")
            preHandler.isAccessible = true
            // The right-hand side reads the current handler before the assignment replaces it, so
            // the wrapper receives the original instance.
            preHandler[tn] = SafeHandler(preHandler[tn] as Handler?)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun applyToastHandlerFixAlt(toast: Toast) {
        try {
            val field = Toast::class.java.getDeclaredField("mTN")
            field.isAccessible = true
            val tn = field.get(toast)
            val preHandler = tn!!.javaClass.getDeclaredField("mHandler")
            preHandler.isAccessible = true
            preHandler[tn] = SafeHandler(preHandler[tn] as Handler?)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Cache for getAllEffects. It is filled once from the eight category lists and never cleared.
     * The items are the same objects as in the category lists, but items added to a category list
     * later do not appear here.
     */
    private var allEffects: ArrayList<JalraRoItem>? = null

    /**
     * Linear search by getName() through the combined catalogue, returning the first match. Every
     * category starts with its own "none" item, so when several items share a name the one from
     * the earliest category wins, and that category is the rain list. An unknown id falls back to
     * element 0, the rain list's "none" item. A null id matches only an item whose name is also
     * null.
     */
    @JvmStatic
    fun findEffectById(itemId: String?): JalraRoItem {
        val effects = getAllEffects()
        for (item in effects) {
            if (TextUtils.equals(item.getName(), itemId)) {
                return item
            }
        }
        return effects[0]
    }

    /**
     * Same search over a list the caller supplies. The fallback comes from getAllEffects rather
     * than from that list, so the returned item may not belong to effects. An empty list always
     * yields the rain "none" item.
     */
    fun findEffectInList(itemId: String?, effects: ArrayList<JalraRoItem>): JalraRoItem {
        for (item in effects) {
            if (TextUtils.equals(item.getName(), itemId)) {
                return item
            }
        }
        return getAllEffects()[0]
    }

    /**
     * Uses the same TextUtils.equals name test as the two finders, so a null id matches only an
     * item whose name is null.
     */
    fun containsEffect(itemId: String?, effects: ArrayList<JalraRoItem>): Boolean {
        for (item in effects) {
            if (TextUtils.equals(item.getName(), itemId)) {
                return true
            }
        }
        return false
    }

    /**
     * Concatenates the category lists in a fixed order: rain, flower, leaf, particle, RGB,
     * picture, water drop, then Newton cradle. findEffectById depends on this order because it
     * takes the first match. The breath light list from getBreathLightEffects is not included.
     */
    fun getAllEffects(): ArrayList<JalraRoItem> {
        var cacheEffects = allEffects
        if (cacheEffects != null) {
            return cacheEffects
        }
        allEffects = ArrayList()
        cacheEffects = allEffects
        cacheEffects!!.addAll(getRainEffects())
        cacheEffects.addAll(getFlowerEffects())
        cacheEffects.addAll(getLeafEffects())
        cacheEffects.addAll(getParticleEffects())
        cacheEffects.addAll(getRgbEffects())
        cacheEffects.addAll(getPictureEffects())
        cacheEffects.addAll(getWaterDropEffects())
        cacheEffects.addAll(getNewtonCradleEffects())
        return cacheEffects
    }

    /**
     * Lazy cache for getRgbEffects, following the same pattern as the other category fields: null
     * until the first call, then the same list on every later call.
     */
    private var rgbEffects: ArrayList<JalraRoItem>? = null
    /**
     * Builds the "none" placeholder plus two light items. The colour arrays are packed ARGB ints
     * passed through unchanged; saveEffectsConfig later writes them to cfg.txt as the "colors"
     * array.
     */
    fun getRgbEffects(): ArrayList<JalraRoItem> {
        var effects = rgbEffects
        if (effects != null) {
            return effects
        }
        rgbEffects = ArrayList()
        effects = rgbEffects
        effects!!.add(JalraRoItem(R.drawable.ic_none, R.string.live_effect_none, "none"))
        var arr = intArrayOf(
            -196608,
            -255,
            -16646399,
            -16646145,
            -16711170,
            -65026,
            -196608
        )
        effects.add(
            RGBLightItem(
                R.drawable.ic_marquee1,
                R.string.live_effect_marquee,
                "marquee",
                arr,
                2500,
                0,
                10
            )
        )
        arr = intArrayOf(-39579, -255, -16646399, -16646145, -10133506, -65026)
        // neon_light gets a colour list with the same values as the lamb1 entry of
        // getBreathLightEffects, but the two are separate item objects held in separate caches.
        effects.add(
            BreathLightItem(
                R.drawable.ic_lamp1,
                R.string.live_effect_neon_light,
                "neon_light",
                arr
            )
        )
        return effects
    }

    /**
     * Public, unlike most of the caches, so outside code may replace it. Setting it back to null
     * makes the next getWaterDropEffects call build a fresh list.
     */
    var bloobaEffects: ArrayList<JalraRoItem>? = null
    /**
     * Despite its name, the list mixes WaterDropItem entries with a GIF item, the Bezier clock,
     * two footprint items and a frame-based GIF. The quality strings "low" and "high" given to
     * each WaterDropItem are what saveEffectsConfig later stores under the "quality" key.
     */
    fun getWaterDropEffects(): ArrayList<JalraRoItem> {
        var effects = bloobaEffects
        if (effects != null) {
            return effects
        }
        bloobaEffects = ArrayList()
        effects = bloobaEffects
        effects!!.add(JalraRoItem(R.drawable.ic_none, R.string.live_effect_none, "none"))
        effects.add(
            WaterDropItem(
                R.drawable.ic_bird,
                R.string.live_effect_naughty_bird,
                R.drawable.blooba_bird,
                "bird",
                "low"
            )
        )
        effects.add(GifItem(0))
        effects.add(
            WaterDropItem(
                R.drawable.ic_waterdrop,
                R.string.live_effect_waterdrop,
                R.drawable.blooba_bubble,
                "waterdrop",
                "high"
            )
        )
        effects.add(
            WaterDropItem(
                R.drawable.ic_laugh,
                R.string.live_effect_laugh,
                R.drawable.blooba_laugh,
                "laugh",
                "low"
            )
        )
        effects.add(
            WaterDropItem(
                R.drawable.ic_pathetic,
                R.string.live_effect_pathetic,
                R.drawable.blooba_pathetic,
                "blooba_pathetic",
                "low"
            )
        )
        effects.add(
            WaterDropItem(
                R.drawable.ic_color,
                R.string.live_effect_color,
                R.drawable.blooba_color,
                "blooba_color",
                "low"
            )
        )
        effects.add(
            WaterDropItem(
                R.drawable.ic_cool,
                R.string.live_effect_cool,
                R.drawable.blooba_cool,
                "blooba_cool",
                "low"
            )
        )
        effects.add(BezierClockItem())
        // frameIds is reassigned for each footprint item. Every constructor receives its own array
        // object, so reassigning the variable does not alter the frames of an item already added.
        var frameIds = intArrayOf(
            R.drawable.foot_left,
            R.drawable.foot_right
        )
        effects.add(
            FootPrintItem(
                R.drawable.ic_foot,
                R.string.live_effect_foot,
                "footprint",
                frameIds
            )
        )
        frameIds = intArrayOf(
            R.drawable.foot_cat
        )
        effects.add(
            FootPrintItem(
                R.drawable.ic_foot_cat,
                R.string.live_effect_foot_cat,
                "footprint_cat",
                frameIds
            )
        )
        frameIds = intArrayOf(
            R.drawable.water1,
            R.drawable.water2,
            R.drawable.water3,
            R.drawable.water4,
            R.drawable.water5,
            R.drawable.water6,
            R.drawable.water7,
            R.drawable.water8,
            R.drawable.water9,
            R.drawable.water10,
            R.drawable.water11,
            R.drawable.water12
        )
        // One duration per frame id: twelve entries of 66 ms, so one pass through the animation
        // takes 12 × 66 = 792 ms. When saveEffectsConfig finds that the two counts differ, it
        // replaces the durations with 60 ms for each frame.
        val frameDuration = intArrayOf(66, 66, 66, 66, 66, 66, 66, 66, 66, 66, 66, 66)
        effects.add(GifItem(frameIds, frameDuration))
        return effects
    }

    /**
     * Private lazy cache for getPictureEffects; null until the first call, then kept for the life
     * of the process.
     */
    private var pictureEffects: ArrayList<JalraRoItem>? = null
    /**
     * Three picture particle presets follow the "none" entry. The trailing ints are stored by each
     * item and are not interpreted in this method.
     */
    fun getPictureEffects(): ArrayList<JalraRoItem> {
        var effects = pictureEffects
        if (effects != null) {
            return effects
        }
        pictureEffects = ArrayList()
        effects = pictureEffects
        effects!!.add(JalraRoItem(R.drawable.ic_none, R.string.live_effect_none, "none"))
        effects.add(
            PictureParticleItem(
                R.drawable.ic_picture1,
                R.string.live_effect_picture,
                "picture_paper",
                3
            )
        )
        effects.add(
            PictureParticleItem(
                R.drawable.ic_picture2,
                R.string.live_effect_picture2,
                "picture_disc",
                1
            )
        )
        effects.add(
            PictureParticleItem(
                R.drawable.ic_picture3,
                R.string.live_effect_picture3,
                "picture_bubbles",
                3
            )
        )
        return effects
    }

    /**
     * Public cache like bloobaEffects. Resetting it to null forces getNewtonCradleEffects to
     * create a new NewtonCradleItem with its frameDelay set again.
     */
    var newtonEffects: ArrayList<JalraRoItem>? = null
    /**
     * frameDelay is set on the single cached cradle item right after construction. Because the
     * list is cached, later changes to that item's delay persist for every caller.
     */
    fun getNewtonCradleEffects(): ArrayList<JalraRoItem> {
        var effects = newtonEffects
        if (effects != null) {
            return effects
        }
        newtonEffects = ArrayList()
        effects = newtonEffects
        effects!!.add(JalraRoItem(R.drawable.ic_none, R.string.live_effect_none, "none"))
        val item: JalraRoItem = NewtonCradleItem()
        item.frameDelay = 60
        effects.add(item)
        return effects
    }

    /**
     * Private lazy cache for getParticleEffects.
     */
    private var particleEffects: ArrayList<JalraRoItem>? = null
    /**
     * Same lazy cache written with scope functions. The first let returns the cached list, run
     * adds items to the freshly created list, and each later let hands a frame array straight to a
     * ParticleItem. The final !! relies on the assignment made just before run.
     */
    fun getParticleEffects(): ArrayList<JalraRoItem> {
        particleEffects?.let { return it }
        
        particleEffects = ArrayList()
        particleEffects?.run {
            add(JalraRoItem(R.drawable.ic_none, R.string.live_effect_none, "none"))
            add(VideoFragmentItem(0))

            intArrayOf(R.drawable.particle_firefly1, R.drawable.particle_firefly2)
                .let { add(ParticleItem(R.drawable.ic_firefly, R.string.live_effect_firefly, it, "firefly", 24)) }
            
            add(WaveItem())

            // particle_bubble appears twice in this frame list. Arrays are passed on as given, so
            // the repeated id is a separate frame entry, and saveEffectsConfig renders it to its
            // own PNG.
            intArrayOf(R.drawable.particle_bubble, R.drawable.particle_bubble, R.drawable.particle_bubble2, R.drawable.particle_bubble3, R.drawable.particle_bubble4, R.drawable.particle_bubble5)
                .let { add(ParticleItem(R.drawable.ic_blow_bubble, R.string.live_effect_blow_bubbles, it, "blow_bubbles", 10)) }

            intArrayOf(R.drawable.particle_music, R.drawable.particle_music2, R.drawable.particle_music3, R.drawable.particle_music4, R.drawable.particle_music5)
                .let { add(ParticleItem(R.drawable.ic_music, R.string.live_effect_music, it, "music", 15)) }

            intArrayOf(R.drawable.particle_rock_music1, R.drawable.particle_rock_music2, R.drawable.particle_rock_music3, R.drawable.particle_rock_music4, R.drawable.particle_rock_music5,
                R.drawable.particle_rock_music6, R.drawable.particle_rock_music7, R.drawable.particle_rock_music8, R.drawable.particle_rock_music9, R.drawable.particle_rock_music10, R.drawable.particle_rock_music11)
                .let { add(ParticleItem(R.drawable.ic_rock_music, R.string.live_effect_rock_music, it, "rock_music", 15)) }

            intArrayOf(R.drawable.partic_shining1_0, R.drawable.partic_shining1_1, R.drawable.partic_shining1_2, R.drawable.partic_shining1_3, R.drawable.partic_shining1_4,
                R.drawable.partic_shining1_5, R.drawable.partic_shining1_6, R.drawable.partic_shining1_7)
                .let { add(ParticleItem(R.drawable.ic_shining1, R.string.live_effect_shinning1, it, "shining1", 30)) }

            intArrayOf(R.drawable.partic_shining2)
                .let { add(ParticleItem(R.drawable.ic_shining2, R.string.live_effect_shinning2, it, "shining2", 12)) }

            intArrayOf(R.drawable.partic_shining3)
                .let { add(ParticleItem(R.drawable.ic_shining3, R.string.live_effect_shinning3, it, "shining3", 24)) }

            intArrayOf(R.drawable.partic_shining4)
                .let { add(ParticleItem(R.drawable.ic_shining4, R.string.live_effect_shinning4, it, "shining4", 34)) }

            intArrayOf(R.drawable.partic_shining5)
                .let { add(ParticleItem(R.drawable.ic_shining5, R.string.live_effect_shinning5, it, "shining5", 24)) }

            intArrayOf(R.drawable.partic_fireworm1, R.drawable.partic_fireworm2)
                .let { add(ParticleItem(R.drawable.ic_fireworm, R.string.live_effect_fireworm, it, "fireworm", 10)) }

            intArrayOf(R.drawable.partic_evening_glow, R.drawable.partic_dropwater5)
                .let { add(ParticleItem(R.drawable.ic_evening_glow, R.string.live_effect_evening_glow, it, "evening_glow", 40)) }

            intArrayOf(R.drawable.partic_dropwater1, R.drawable.partic_dropwater2, R.drawable.partic_dropwater3, R.drawable.partic_dropwater5)
                .let { add(ParticleItem(R.drawable.ic_droping_water, R.string.live_effect_droping_water, it, "droping_water", 200)) }
        }
        
        return particleEffects!!
    }

    /**
     * Private lazy cache for getFlowerEffects.
     */
    private var flowerEffects: ArrayList<JalraRoItem>? = null
    /**
     * Eight presets use the five-argument ParticleItem with a single trailing int. Sunflower and
     * turpeth use the six-argument form, which takes two int arrays instead.
     */
    fun getFlowerEffects(): ArrayList<JalraRoItem> {
        var effects = flowerEffects
        if (effects != null) {
            return effects
        }
        flowerEffects = ArrayList()
        effects = flowerEffects
        effects!!.add(JalraRoItem(R.drawable.ic_none, R.string.live_effect_none, "none"))
        var frameIds = intArrayOf(
            R.drawable.particle_peach2_1,
            R.drawable.particle_peach2_2,
            R.drawable.particle_peach2_3,
            R.drawable.particle_peach2_4,
            R.drawable.particle_peach2_5,
            R.drawable.particle_peach2_6
        )
        effects.add(
            ParticleItem(
                R.drawable.ic_peach1,
                R.string.live_effect_peach1,
                frameIds,
                "peach_blossom1",
                10
            )
        )
        frameIds = intArrayOf(
            R.drawable.particle_peach1_1,
            R.drawable.particle_peach1_2,
            R.drawable.particle_peach1_3,
            R.drawable.particle_peach1_4
        )
        effects.add(
            ParticleItem(
                R.drawable.ic_peach2,
                R.string.live_effect_peach2,
                frameIds,
                "peach_blossom2",
                6
            )
        )
        frameIds = intArrayOf(
            R.drawable.particle_rose2_1,
            R.drawable.particle_rose2_2,
            R.drawable.particle_rose2_3,
            R.drawable.particle_rose2_4,
            R.drawable.particle_rose2_5
        )
        effects.add(
            ParticleItem(
                R.drawable.ic_rose2,
                R.string.live_effect_rose2,
                frameIds,
                "rose2",
                10
            )
        )
        frameIds = intArrayOf(
            R.drawable.particle_lotus_1,
            R.drawable.particle_lotus_2,
            R.drawable.particle_lotus_3,
            R.drawable.particle_lotus_4,
            R.drawable.particle_lotus_5,
            R.drawable.particle_lotus_6
        )
        effects.add(
            ParticleItem(
                R.drawable.ic_lotus_lamp,
                R.string.live_effect_lotus_lamp,
                frameIds,
                "lotus_lamp",
                6
            )
        )
        frameIds = intArrayOf(R.drawable.partic_rose1, R.drawable.partic_rose2, R.drawable.partic_rose3)
        effects.add(
            ParticleItem(
                R.drawable.ic_flower,
                R.string.live_effect_rose,
                frameIds,
                "rose",
                20
            )
        )
        frameIds = intArrayOf(
            R.drawable.particle_flower1_2,
            R.drawable.particle_flower1_3
        )
        effects.add(
            ParticleItem(
                R.drawable.ic_flower1,
                R.string.live_effect_flower1,
                frameIds,
                "petal",
                20
            )
        )
        frameIds = intArrayOf(
            R.drawable.particle_flower2_1,
            R.drawable.particle_flower2_2,
            R.drawable.particle_flower2_3
        )
        effects.add(
            ParticleItem(
                R.drawable.ic_flower2,
                R.string.live_effect_flower2,
                frameIds,
                "cosmos",
                20
            )
        )
        frameIds = intArrayOf(
            R.drawable.particle_sunflower
        )
        // The two arrays handed to the six-argument form have the same length as each other: two
        // entries for sunflower, seven for turpeth. This holds even where that length differs from
        // the frame count.
        var moveList = intArrayOf(
            8, 1
        )
        var orderList = intArrayOf(
            0, 0
        )
        effects.add(
            ParticleItem(
                R.drawable.ic_flower3,
                R.string.live_effect_flower3,
                frameIds,
                "sunflower",
                moveList,
                orderList
            )
        )
        frameIds = intArrayOf(
            R.drawable.particle_flower4_1,
            R.drawable.particle_flower4_2,
            R.drawable.particle_flower4_3
        )
        moveList = intArrayOf(
            1, 1, 1, 1,
            1, 1, 1
        )
        orderList = intArrayOf(
            0, 1, 2, 2, 2, 2, 2
        )
        effects.add(
            ParticleItem(
                R.drawable.ic_flower4,
                R.string.live_effect_flower4,
                frameIds,
                "turpeth",
                moveList,
                orderList
            )
        )
        frameIds = intArrayOf(
            R.drawable.particle_flower5_1,
            R.drawable.particle_flower5_2,
            R.drawable.particle_flower5_3,
            R.drawable.particle_flower5_4,
            R.drawable.particle_flower5_5
        )
        effects.add(
            ParticleItem(
                R.drawable.ic_flower5,
                R.string.live_effect_flower5,
                frameIds,
                "sakura",
                15
            )
        )
        return effects
    }

    /**
     * Private lazy cache for getLeafEffects.
     */
    private var leafEffects: ArrayList<JalraRoItem>? = null
    /**
     * Like the flower list, frameIds, moveList and coverList are reassigned between items. Each
     * constructor call receives the array current at that moment, so items added earlier keep
     * their own arrays.
     */
    fun getLeafEffects(): ArrayList<JalraRoItem> {
        var effects = leafEffects
        if (effects != null) {
            return effects
        }
        leafEffects = ArrayList()
        effects = leafEffects
        effects!!.add(JalraRoItem(R.drawable.ic_none, R.string.live_effect_none, "none"))
        var frameIds = intArrayOf(
            R.drawable.particle_dandelion2
        )
        effects.add(
            ParticleItem(
                R.drawable.ic_leaves1,
                R.string.live_effect_dandelion2,
                frameIds,
                "dandelion2",
                2
            )
        )
        frameIds = intArrayOf(
            R.drawable.particle_red_leaves1,
            R.drawable.particle_red_leaves2
        )
        var moveList = intArrayOf(
            1, 1, 1
        )
        var coverList = intArrayOf(
            1, 1, 0
        )
        effects.add(
            ParticleItem(
                R.drawable.ic_leaves,
                R.string.live_effect_leaves0,
                frameIds,
                "red_leaves",
                moveList,
                coverList
            )
        )
        frameIds = intArrayOf(
            R.drawable.particle_dandelion1,
            R.drawable.particle_dandelion2
        )
        moveList = intArrayOf(
            4, 1
        )
        coverList = intArrayOf(
            1, 0
        )
        effects.add(
            ParticleItem(
                R.drawable.ic_leaves1,
                R.string.live_effect_leaves1,
                frameIds,
                "dandelion",
                moveList,
                coverList
            )
        )
        frameIds = intArrayOf(
            R.drawable.particle_leaves2_1,
            R.drawable.particle_leaves2_2,
            R.drawable.particle_leaves2_3
        )
        effects.add(
            ParticleItem(
                R.drawable.ic_leaves2,
                R.string.live_effect_leaves2,
                frameIds,
                "maple",
                20
            )
        )
        frameIds = intArrayOf(
            R.drawable.particle_leaves3_1,
            R.drawable.particle_leaves3_2,
            R.drawable.particle_leaves3_3
        )
        effects.add(
            ParticleItem(
                R.drawable.ic_leaves3,
                R.string.live_effect_leaves3,
                frameIds,
                "ginkgo",
                20
            )
        )
        frameIds = intArrayOf(
            R.drawable.particle_leaves4_1,
            R.drawable.particle_leaves4_2
        )
        coverList = intArrayOf(
            0, 1, 0, 1
        )
        moveList = intArrayOf(
            1, 1, 1, 1
        )
        effects.add(
            ParticleItem(
                R.drawable.ic_leaves4,
                R.string.live_effect_leaves4,
                frameIds,
                "lotus",
                moveList,
                coverList
            )
        )
        frameIds = intArrayOf(
            R.drawable.particle_leaves5_1
        )
        effects.add(
            ParticleItem(
                R.drawable.ic_leaves5,
                R.string.live_effect_leaves5,
                frameIds,
                "clover",
                1
            )
        )
        frameIds = intArrayOf(
            R.drawable.particle_willow1,
            R.drawable.particle_willow2,
            R.drawable.particle_willow3,
            R.drawable.particle_willow4,
            R.drawable.particle_willow5
        )
        moveList = intArrayOf(
            1, 1, 1, 1, 1, 1, 1, 1, 1, 1
        )
        val orderList = intArrayOf(
            1, 3, 2, 1, 4,
            2, 0, 1, 1, 0
        )
        effects.add(
            ParticleItem(
                R.drawable.ic_leaves7,
                R.string.live_effect_leaves7,
                frameIds,
                "willow",
                moveList,
                orderList
            )
        )
        frameIds = intArrayOf(
            R.drawable.particle_leaves8_1,
            R.drawable.particle_leaves8_2
        )
        coverList = intArrayOf(
            1, 1, 1, 1
        )
        moveList = intArrayOf(
            0, 0, 0, 0
        )
        effects.add(
            ParticleItem(
                R.drawable.ic_leaves8,
                R.string.live_effect_leaves8,
                frameIds,
                "fan_palm",
                coverList,
                moveList
            )
        )
        return effects
    }

    /**
     * Private lazy cache for getRainEffects.
     */
    private var rainEffects: ArrayList<JalraRoItem>? = null
    /**
     * getAllEffects builds this list first, so its "none" entry becomes element 0 of the combined
     * list and the fallback result of both finders.
     */
    fun getRainEffects(): ArrayList<JalraRoItem> {
        var effects = rainEffects
        if (effects != null) {
            return effects
        }
        rainEffects = ArrayList()
        effects = rainEffects
        effects!!.add(JalraRoItem(R.drawable.ic_none, R.string.live_effect_none, "none"))
        var frameIds = intArrayOf(
            R.drawable.particle_rain
        )
        effects.add(
            ParticleItem(
                R.drawable.ic_rain,
                R.string.live_effect_rain,
                frameIds,
                "rain",
                20
            )
        )
        frameIds = intArrayOf(
            R.drawable.particle_shower
        )
        effects.add(
            ParticleItem(
                R.drawable.ic_shower,
                R.string.live_effect_shower,
                frameIds,
                "shower",
                30
            )
        )
        frameIds = intArrayOf(
            R.drawable.particle_snow1,
            R.drawable.particle_snow3,
            R.drawable.particle_snow4,
            R.drawable.particle_snow5
        )
        effects.add(
            ParticleItem(
                R.drawable.ic_snow1,
                R.string.live_effect_snow,
                frameIds,
                "snow",
                30
            )
        )
        frameIds = intArrayOf(
            R.drawable.particle_snow2_1,
            R.drawable.particle_snow2_2,
            R.drawable.particle_snow2_3,
            R.drawable.particle_snow2_4,
            R.drawable.particle_snow2_5,
            R.drawable.particle_snow2_6
        )
        effects.add(
            ParticleItem(
                R.drawable.ic_snow_flake,
                R.string.live_effect_snow2,
                frameIds,
                "snow_flake",
                20
            )
        )
        frameIds = intArrayOf(
            R.drawable.particle_star
        )
        effects.add(
            ParticleItem(
                R.drawable.ic_star,
                R.string.live_effect_star,
                frameIds,
                "star",
                30
            )
        )
        return effects
    }

    /**
     * Removes only the first element identical (===) to listener from purchaseChecker.events;
     * equal but distinct objects stay. The loop breaks right after removeAt because the indices of
     * later elements shift after a removal. The cast requires events to be an ArrayList at
     * runtime.
     */
    fun removeListener(listener: ChangeListener?) {
        if (purchaseChecker != null && listener != null) {
            for (i in purchaseChecker!!.events.indices) {
                if ((purchaseChecker!!.events as ArrayList<*>)[i] === listener) {
                    (purchaseChecker!!.events as ArrayList<*>).removeAt(i)
                    break
                }
            }
        }
    }

    /**
     * With no purchase checker the getter reports true. Otherwise it returns whatever the
     * checker's isConnected() gives at the moment of the call; the value is not cached here.
     */
    val isPurchased: Boolean
        get() = if (purchaseChecker == null) {
            true
        } else purchaseChecker!!.isConnected()

    /**
     * loadEffects uses this check, together with the wave and parallax checks, to decide whether
     * to put a BackgroundItem in front.
     */
    fun containsImage3dMesh(list: ArrayList<JalraRoItem>): Boolean {
        for (item in list) {
            if (item is Image3dMeshItem) {
                return true
            }
        }
        return false
    }

    /**
     * Treats nine item types as particle effects, BaseConfigItem among them. loadEffects passes
     * the result to the BackgroundItem constructor.
     */
    fun hasParticleEffects(list: ArrayList<JalraRoItem>): Boolean {
        for (item in list) {
            if (item is ParticleItem || item is PictureParticleItem || item is WaveItem || item is ParallaxItem || item is PicMotionItem || item is FingerItem || item is GifItem || item is BaseConfigItem || item is VideoFragmentItem) {
                return true
            }
        }
        return false
    }

    /**
     * Tells whether this app's live wallpaper service matching the service string is the one
     * currently active. The answer comes from WallpaperManager's wallpaperInfo when it is
     * available, and otherwise from the services' own running flags.
     */
    fun isLiveWallpaperRunning(ctx: Context, service: String): Boolean {
        val info = WallpaperManager.getInstance(ctx).wallpaperInfo
        if (info != null) {
            val packageName = info.packageName
            val serviceName = info.serviceName
            // A plain substring test, so any service string that contains GlLiveWallpaperServices
            // counts as the GL variant.
            val isGl = service.contains("GlLiveWallpaperServices")
            // LiveWallpaperServices is a substring of GlLiveWallpaperServices. That is why the
            // non-GL case also requires the running service name not to contain the GL name;
            // without it, a running GL service would satisfy a request for the plain service.
            if (packageName == ctx.packageName && (isGl
                        && serviceName.contains("GlLiveWallpaperServices")
                        || !serviceName.contains("GlLiveWallpaperServices") && serviceName.contains(service))
            ) {
                return true
            }
        } else {
            // wallpaperInfo is null when no live wallpaper is set. In that case the static
            // isRunning flags of the two service classes decide, each matched against the
            // requested variant.
            val isGl = service.contains("GlLiveWallpaperServices")
            val notGl = !service.contains("GlLiveWallpaperServices")
            if (GlLiveWallpaperServices.isRunning && isGl || LiveWallpaperServices.isRunning && notGl) {
                return true
            }
        }
        return false
    }

    /**
     * On API 28 and later this always returns false without checking anything. On API 23 to 27 it
     * asks DefaultIcons.checkStoragePermission, and below 23 it returns true. saveEffectsConfig
     * uses the result to choose between WallpaperManager.drawable and builtInDrawable.
     */
    @JvmStatic
    fun hasStoragePermission(ctx: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= 28) {
            false
        } else if (Build.VERSION.SDK_INT >= 23) {
            DefaultIcons.checkStoragePermission(ctx) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    /**
     * Despite the name, the check is the same DefaultIcons.checkStoragePermission call as in
     * hasStoragePermission. The exception is an app targeting API 33 on an API 33 device, which
     * always gets false. Below API 23 the answer is true.
     */
    @JvmStatic
    fun hasOverlayPermission(ctx: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= 23) {
            if (targetsAndroid13(ctx)) false else DefaultIcons.checkStoragePermission(ctx) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    /**
     * True only when both the running platform, as reported by UiUtils.isApi33, and the app's
     * targetSdkVersion are at 33 or above.
     */
    @JvmStatic
    fun targetsAndroid13(ctx: Context): Boolean {
        return UiUtils.isApi33 && ctx.applicationInfo.targetSdkVersion >= 33
    }

    /**
     * Reads a system property through reflection on the hidden android.os.SystemProperties.get,
     * drops the first character and parses the rest; a value of V14, for example, gives 14. An
     * absent or empty property, a non-numeric remainder or any reflection error gives -1. The
     * outer Throwable catch keeps any error from leaving the method.
     */
    fun getMiuiVersionCode(): Int {
        return try {
            var versionName: String? = null
            try {
                val clazz = Class.forName("android.os.SystemProperties")
                val m = clazz.getDeclaredMethod("get", String::class.java)
                val result = m.invoke(null, "ro.miui.ui.version.name") as String?
                if (!TextUtils.isEmpty(result)) {
                    versionName = result
                }
            } catch (e: Exception) {
            }
            if (versionName != null) {
                try {
                    // On a one-character value, substring(1) gives an empty string whose toInt
                    // throws. The error is logged and the result is -1.
                    versionName.substring(1).toInt()
                } catch (e: Exception) {
                    Log.e("MiuiUtil", "get miui version code error, version : $versionName")
                    Log.e("MiuiUtil", Log.getStackTraceString(e))
                    -1
                }
            } else {
                -1
            }
        } catch (e: Throwable) {
            -1
        }
    }

    /**
     * From an Activity, the launch is deferred to showNoticeDialogThen with a runnable built from
     * the context and the class. From any other context, this method launches the system live
     * wallpaper preview directly.
     */
    fun openLiveWallpaperPicker(ctx: Context, cls: Class<*>) {
        if (ctx is Activity) {
            showNoticeDialogThen(ctx,
                q0_2(
                    11,
                    ctx,
                    cls
                )
            )
            return
        }
        // ACTION_CHANGE_LIVE_WALLPAPER with EXTRA_LIVE_WALLPAPER_COMPONENT opens the preview for
        // the given service class. FLAG_ACTIVITY_NEW_TASK is required because the context here is
        // not an Activity.
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
        intent.putExtra(
            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
            ComponentName(ctx, cls)
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            ctx.startActivity(intent)
        } catch (e: Exception) {
            // If the preview cannot be started, the generic live wallpaper chooser is tried
            // instead. A failure there is swallowed, so the call may end with nothing shown.
            val chooserIntent = Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                ctx.startActivity(chooserIntent)
            } catch (e2: Exception) {
            }
        }
    }

    /**
     * Runs after immediately unless all three conditions hold: UiUtils.isApi34 is set,
     * getMiuiVersionCode returns a positive value, and the notice preference is not yet set. In
     * that case it shows the notice dialog and returns without running after. The dialog's click
     * listener receives the checkbox, the activity and the dialog, but not the runnable.
     */
    fun showNoticeDialogThen(ctx: Activity, after: Runnable) {
        if (UiUtils.isApi34 && getMiuiVersionCode() > 0 && !PrefsHelper.getInstance(ctx).getBoolean(
                PrefsHelper.getPrefsName(
                    ctx
                ), "miui_dynamic_wallpaper_notice_tips", false
            )
        ) {
            val builder = MaterialAlertDialogBuilder(ctx, R.style.Lib_M3_Light_Dialog)
            val v = LayoutInflater.from(
                builder.context
            ).inflate(R.layout.miuit_dynamic_wallpaper_notice_layout, null)
            builder.setView(v)

            // show() is called before the buttons are wired. This works because setView received
            // the very view object whose children are looked up next.
            val d: AlertDialog = builder.show()

            val cb = v.findViewById<CheckBox>(R.id.checkbox)
            // findViewById returns null when the layout lacks the id, and the safe calls then skip
            // wiring that view.
            cb?.setOnCheckedChangeListener(NoOpCheckedListener())
            v.findViewById<View>(R.id.set)
                ?.setOnClickListener(MiuiNoticeClickListener(cb, ctx, d))
            return
        }
        after.run()
    }

    /**
     * Deletes every entry directly inside dir that cfg.txt does not reference, always keeping
     * cfg.txt, back.jpg and back_hd.jpg. Kept paths are compared with File.absolutePath as plain
     * strings, so dir must be passed in that same absolute form. If cfg.txt is missing or
     * malformed, the JSONException leaves only the paths collected so far, and the deletion still
     * runs. Only the top level is scanned, and File.delete fails on a non-empty folder, so such a
     * folder stays.
     */
    fun cleanUnusedFiles(dir: String) {
        val cfgPath = dir + File.separator + "cfg.txt"
        val backPath = dir + File.separator + "back.jpg"
        val backHDPath = dir + File.separator + "back_hd.jpg"
        val dataDir: File = File(dir)
        if (dataDir.exists()) {
            val keepList: MutableList<String> = ArrayList()
            keepList.add(cfgPath)
            keepList.add(backPath)
            keepList.add(backHDPath)
            val configFile: String = dir + File.separator + "cfg.txt"
            val resources =
                ArrayList<String>()
            try {
                val effects = JSONObject(readFileToString(configFile)).getJSONArray("effects")
                for (i in 0 until effects.length()) {
                    val item = effects.getJSONObject(i)
                    // Each effect entry is classified by the first config key it carries, checked
                    // in the order below, mirroring the keys saveEffectsConfig writes. An entry
                    // carrying several of these keys keeps only the files named under the first
                    // one tested.
                    if (item.has("effectClassResourceList")) {
                        val resList = item.getJSONArray("effectClassResourceList")
                        for (j in 0 until resList.length()) {
                            val resName = resList.getString(j)
                            resources.add(dir + File.separator + resName)
                        }
                    } else if (item.has("video_fragment_cfg")) {
                        val cfg =
                            item.optJSONObject("video_fragment_cfg")
                        val path = cfg.optString("file_path")
                        if (TextUtils.isEmpty(path)) {
                            continue
                        }
                        // The video path is kept exactly as stored, without the dir prefix the
                        // other branches add. It therefore matches a file in dir only when the
                        // stored value is already that file's absolute path.
                        resources.add(path)
                    } else if (item.has("gif_cfg")) {
                        val cfg =
                            item.optJSONObject("gif_cfg")
                        val gifPath = cfg.optString("gif_path")
                        if (TextUtils.isEmpty(gifPath)) {
                            continue
                        }
                        // A gif_path not ending in .gif names a folder of frames, and each frame's
                        // absolute path is added. The deletion loop below, however, compares only
                        // the top-level entries of dir.
                        if (!gifPath.endsWith(".gif")) {
                            val gifFolder = File(dir + File.separator + gifPath)
                            if (gifFolder.isDirectory && gifFolder.listFiles() != null) {
                                val frames = gifFolder.listFiles()
                                for (frame in frames) {
                                    resources.add(frame.absolutePath)
                                }
                            }
                            continue
                        }
                        val gifFile = dir + File.separator + gifPath
                        resources.add(gifFile)
                    } else if (item.has("photo_fragment_cfg")) {
                        val cfg =
                            item.optJSONObject("photo_fragment_cfg")
                        val path = cfg.optString("file_path")
                        if (TextUtils.isEmpty(path)) {
                            continue
                        }
                        val file = dir + File.separator + path
                        resources.add(file)
                    } else if (item.has("Image_3d_mesh_cfg")) {
                        val cfg =
                            item.optJSONObject("Image_3d_mesh_cfg")
                        val path = cfg.optString("file_name")
                        if (TextUtils.isEmpty(path)) {
                            continue
                        }
                        val file = dir + File.separator + path
                        resources.add(file)
                    } else if (item.has("parallax_bg_cfg")) {
                        val cfg =
                            item.optJSONObject("parallax_bg_cfg")
                        val path = cfg.optString("file_name")
                        if (TextUtils.isEmpty(path)) {
                            continue
                        }
                        val file = dir + File.separator + path
                        resources.add(file)
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            keepList.addAll(resources)
            val files = dataDir.listFiles()
            if (files != null) {
                for (file in files) {
                    // List.contains uses exact string equality, so a trailing separator or a
                    // relative dir makes every comparison fail.
                    if (!keepList.contains(file.absolutePath)) {
                        file.delete()
                        file.toString()
                    }
                }
            }
        }
    }

    /**
     * Starts from the swatch's population and lowers it by a fifth only for swatches inside a
     * narrow HSL box. The box is hue 43 to 45 degrees, saturation 0.9 to 1.0 and lightness 0.55 to
     * 0.65, all bounds inclusive. A population of 1003 in that box becomes roundHalfUp(802.4) =
     * 802. pickContrastColor compares these scores when choosing between swatches.
     */
    @JvmStatic
    fun getAdjustedScore(d: Swatch): Int {
        val hsl = d.getHsl()
        var score = d.population
        // hue between 43 and 45 degrees
        val isNatural = !(43.0f > hsl[0]) && !(hsl[0] > 45.0f)
        if (isNatural) {
            if (!(0.9f > hsl[1]) && !(hsl[1] > 1.0f)) {
                if (!(0.55f > hsl[2]) && !(hsl[2] > 0.65f)) {
                    score = roundHalfUp(score * 0.8f)
                }
            }
        }
        return score
    }

    /**
     * True when saturation is below 0.25 and lightness is at least 0.75. HSL (0, 0.1, 0.8) passes,
     * while (0, 0.1, 0.5) and (0, 0.3, 0.8) do not. pickContrastColor ranks swatches that pass
     * below the rest.
     */
    fun isDarkGray(hsl: FloatArray): Boolean {
        return !(hsl[1] >= 0.25f) && !(hsl[2] < 0.75f)
    }

    /**
     * Turns an exclusive end into an IntRange, so makeRange(2, 5) is 2..4. The Int.MIN_VALUE guard
     * returns EMPTY because tou - 1 would otherwise wrap around to Int.MAX_VALUE and produce a
     * huge range.
     */
    fun makeRange(from: Int, tou: Int): IntRange {
        return if (tou <= Int.MIN_VALUE) {
            IntRange.EMPTY
        } else IntRange(
            from,
            tou - 1
        )
    }

    /**
     * A separate cache that is not part of getAllEffects, so findEffectById never returns these
     * items. Each colour array is passed through unchanged, and the first entry reuses the values
     * given to neon_light in getRgbEffects.
     */
    @JvmStatic
    fun getBreathLightEffects(): ArrayList<JalraRoItem> {
        var effects = breathEffects
        if (effects != null) {
            return effects
        }
        breathEffects = ArrayList()
        effects = breathEffects
        effects!!.add(JalraRoItem(R.drawable.ic_none, R.string.live_effect_none, "none"))

        var arr = intArrayOf(-39579, -255, -16646399, -16646145, -10133506, -65026)
        effects.add(
            BreathLightItem(
                R.drawable.ic_lamp1,
                R.string.live_effect_lamp1,
                "lamb1",
                arr
            )
        )

        arr = intArrayOf(-8553996)
        effects.add(
            BreathLightItem(
                R.drawable.ic_lamp2,
                R.string.live_effect_lamp2,
                "lamb2",
                arr
            )
        )

        arr = intArrayOf(-39579)
        effects.add(
            BreathLightItem(
                R.drawable.ic_lamp3,
                R.string.live_effect_lamp3,
                "lamb3",
                arr
            )
        )

        arr = intArrayOf(-2037280)
        effects.add(
            BreathLightItem(
                R.drawable.ic_lamp4,
                R.string.live_effect_lamp4,
                "lamb4",
                arr
            )
        )

        return effects
    }

    /**
     * Public like the other uncached-by-privacy fields. Setting it back to null makes
     * getBreathLightEffects build a fresh list on its next call.
     */
    var breathEffects: ArrayList<JalraRoItem>? = null

    /**
     * Writes effects into dir/cfg.txt, copies each effect's assets next to it, then prunes the
     * folder with cleanUnusedFiles. The is-checks run in order and the first match wins, so a
     * subtype of an earlier-checked class is saved by that earlier branch. Asset files are
     * prefixed with tmpIndex × 100, and tmpIndex advances only when an entry is written; the third
     * written effect therefore uses prefix 200 and frames 2000.png, 2001.png. Most read and copy
     * failures are only logged, so an entry may be written without its asset.
     */
    @JvmStatic
    fun saveEffectsConfig(ctx: Context, dir: String, effects: ArrayList<JalraRoItem>) {
        val configPath = dir + File.separator + "cfg.txt"
        val backPath = dir + File.separator + "back.jpg"
        val file = File(dir)
        // mkdirs is not checked. If it fails, the later file writes fail too, and those failures
        // are only logged.
        if (!file.exists()) {
            file.mkdirs()
        }
        val jArray = JSONArray()
        var j: JSONObject?
        var bgEffect = 0
        // Counts written entries. Besides frame prefixes, it appears in the video, photo and mesh
        // copy names, for example video_fragment_2_<millis>.mp4 for the third written entry.
        var tmpIndex = 0
        for (effect in effects) {
            // j is reset for each effect. An effect whose branch leaves it null, such as
            // BackgroundItem, adds no entry and leaves tmpIndex unchanged.
            j = null
            if (effect is WaveItem) {
                val bg = effect.backgroundPath

                val imageUri = effect.imageUri
                // Any picked image overwrites back.jpg. The precedence is: a non-empty
                // backgroundPath wins and replaces anything decoded from imageUri; otherwise the
                // imageUri bitmap is used; otherwise the system wallpaper is used.
                var backBmp: Bitmap? = null
                if (imageUri != null) {
                    try {
                        val pfd = ctx.contentResolver.openFileDescriptor(imageUri, "r")
                        val options = BitmapFactory.Options()
                        backBmp = BitmapFactory.decodeFileDescriptor(
                            pfd!!.fileDescriptor, null, options
                        )
                    } catch (e10: Exception) {
                    }
                }

                if (TextUtils.isEmpty(bg)) {
                    // get wallpaper
                    if (backBmp == null) {
                        val ins = WallpaperManager.getInstance(ctx)
                        // hasStoragePermission is false on API 28 and later, so there the built-in
                        // wallpaper is read rather than the user's current one. The cast below
                        // assumes a BitmapDrawable, and any other drawable type throws
                        // ClassCastException, which is not caught here.
                        val backDrawable: Drawable? = if (hasStoragePermission(ctx)) {
                            ins.drawable
                        } else {
                            ins.builtInDrawable
                        }
                        // copy with mutable true gives a separate ARGB_8888 bitmap instead of
                        // sharing the drawable's own bitmap.
                        if (backDrawable != null) {
                            backBmp =
                                (backDrawable as BitmapDrawable).bitmap.copy(
                                    Bitmap.Config.ARGB_8888,
                                    true
                                )
                        }
                    }
                } else {
                    backBmp = BitmapFactory.decodeFile(bg)
                }
                if (backBmp != null) {
                    saveBitmap(backPath, backBmp, Bitmap.CompressFormat.JPEG)
                }
                // The wave entry stores only the class and instance name. loadEffects rebuilds the
                // item with back_hd.jpg or back.jpg as its image.
                j = JSONObject()
                j.put("effectClass", "wave")
                    .put("effectInstanceName", effect.instanceName)
            } else if (effect is BackgroundItem) {
                // BackgroundItem only produces back.jpg and records bgEffect; it writes no JSON
                // entry. If several are present, the last one's bgEffect is the value saved.
                val bg = effect.backgroundPath
                bgEffect = effect.bgEffect
                var backBmp: Bitmap? = null

                val imageUri = effect.imageUri
                if (imageUri != null) {
                    try {
                        val pfd = ctx.contentResolver.openFileDescriptor(imageUri, "r")
                        val options = BitmapFactory.Options()
                        backBmp = BitmapFactory.decodeFileDescriptor(
                            pfd!!.fileDescriptor, null, options
                        )
                    } catch (e10: Exception) {
                        backBmp = null
                    }
                }

                if (TextUtils.isEmpty(bg)) {
                    // get wallpaper
                    if (backBmp == null) {
                        val ins = WallpaperManager.getInstance(ctx)
                        // Unlike the wave branch, API 33 and later always use the built-in
                        // wallpaper here. Without storage permission no bitmap is taken at all,
                        // and back.jpg keeps whatever content it already had.
                        val backDrawable: Drawable? = if (UiUtils.isApi33) {
                            ins.builtInDrawable
                        } else if (hasStoragePermission(ctx)) {
                            ins.drawable
                        } else {
                            null
                        }
                        if (backDrawable != null) {
                            backBmp =
                                (backDrawable as BitmapDrawable).bitmap.copy(
                                    Bitmap.Config.ARGB_8888,
                                    true
                                )
                        }
                    }
                } else {
                    backBmp = BitmapFactory.decodeFile(bg)
                }
                if (backBmp != null) {
                    saveBitmap(backPath, backBmp, Bitmap.CompressFormat.JPEG)
                }
            } else if (effect is ParticleItem) {
                // Built-in items render their drawable ids to PNG files; other items decode their
                // file paths and re-encode them. Either way every frame lands in dir under the
                // tmpIndex prefix.
                val frameArray: JSONArray?
                if (effect.isBuiltIn) {
                    frameArray = saveResourcesToJson(ctx, effect.resourceIds, dir, (tmpIndex * 100).toString())
                } else {
                    val list = effect.resourcePaths
                    frameArray = saveBitmapsToJson(dir, (tmpIndex * 100).toString(), list)
                }
                val numList: JSONArray = JSONArray()
                var moveList: JSONArray? = null
                var drawList: JSONArray? = null
                val nums = effect.particleNums
                val nl = effect.moveTypes
                // When both arrays exist, they are written index by index over particleNums, so
                // moveTypes must be at least as long or the loop throws. Otherwise a single
                // particleCount goes into a one-element number list, which loadEffects reads back
                // as particleCount.
                if (nums != null && nl != null) {
                    // only multiple ParticleObject will set up
                    val moves = JSONArray()
                    for (i: Int in nums.indices) {
                        numList.put(nums[i])
                        moves.put(nl[i])
                    }
                    moveList = moves
                    val draws = effect.drawOrderTypes
                    if (draws != null) {
                        drawList = JSONArray()
                        for (i: Int in draws.indices) {
                            drawList.put(draws[i])
                        }
                    }
                } else {
                    numList.put(effect.particleCount)
                }
                var config: JSONArray? = null
                // An invalid particleConfig string is ignored, so the entry is saved without
                // particleConfig rather than failing.
                try {
                    val jsonConfig = effect.particleConfig
                    if (!TextUtils.isEmpty(jsonConfig)) {
                        config = JSONArray(jsonConfig)
                    }
                } catch (e: JSONException) {
                }
                // With no frames saved, the particle effect is dropped entirely, which also leaves
                // tmpIndex unchanged.
                if (frameArray != null) {
                    j = JSONObject()
                    j.put("effectClass", "particle")
                        .put("effectInstanceName", effect.instanceName)
                        .put("effectClassResourceList", frameArray)
                        .put("particleInstanceResourceNumList", numList)
                        .put("blendFunc", effect.blendFunc)
                    if (moveList != null) {
                        j.put("particleInstanceResourceMoveList", moveList)
                    }
                    if (drawList != null) {
                        j.put("particleDrawOderTypeList", drawList)
                    }
                    if (config != null) {
                        j.put("particleConfig", config)
                    }
                }
            } else if (effect is FootPrintItem) {
                val frameList = effect
                val frameArray: JSONArray?
                if (frameList.isBuiltIn) {
                    frameArray = saveResourcesToJson(
                        ctx,
                        frameList.resourceIds,
                        dir,
                        (tmpIndex * 100).toString()
                    )
                } else {
                    val bitmapList = frameList.resourcePaths
                    frameArray = saveBitmapsToJson(
                        dir,
                        (tmpIndex * 100).toString(),
                        bitmapList
                    )
                }
                if (frameArray != null) {
                    j = JSONObject()
                    j.put("effectClass", "foot")
                        .put("effectInstanceName", effect.instanceName)
                        .put("effectClassResourceList", frameArray)
                }
            } else if (effect is NewtonCradleItem) {
                val frameList = effect
                val scale = frameList.picSize
                val shape = frameList.picShape
                val bitmapList = frameList.resourcePaths
                // saveBitmapsToJson returns null for an empty path list, and org.json's put with a
                // null value leaves the resource key out of the entry.
                val frameArray = saveBitmapsToJson(dir, (tmpIndex * 100).toString(), bitmapList)
                j = JSONObject()
                j.put("effectClass", "newtonCradle")
                    .put("effectInstanceName", effect.instanceName)
                    .put("effectClassResourceList", frameArray)
                    .put("picSize", scale)
                    .put("picShape", shape)
            } else if (effect is PictureParticleItem) {
                val item = effect
                val picSize = item.picSize
                val picShape = item.picShape
                val picEdge = item.picEdge
                val count = item.picCount
                val random = item.picRandom
                val list = item.resourcePaths
                val jRes = saveBitmapsToJson(dir, (tmpIndex * 100).toString(), list)
                j = JSONObject()
                j.put("effectClass", "picture")
                    .put("effectInstanceName", item.instanceName)
                    .put("effectClassResourceList", jRes)
                    .put("picShape", picShape)
                    .put("picSize", picSize)
                    .put("picCount", count)
                    .put("picRandom", random)
                    .put("picEdge", picEdge)
            } else if (effect is GifItem) {
                // The GIF config from toConfigJson is stored with built_in set to false whatever
                // the item was. Each branch below then copies the media into dir and records the
                // new name.
                val item = effect
                val jGif: JSONObject = item.toConfigJson()
                jGif
                    .put("built_in", false)
                if (item.isBuiltIn) {
                    if (item.isGifFile) {
                        // The copy gets a millisecond-stamped name such as <millis>.gif. Earlier
                        // copies that cfg.txt no longer names are removed by cleanUnusedFiles at
                        // the end.
                        val gifDes = System.currentTimeMillis()
                            .toString() + ".gif"
                        val gif = dir + File.separator + gifDes
                        try {
                            val `is` = ctx.assets.open(item.fileName)
                            copyStream(`is`, gif)
                            jGif.put("gif_path", gifDes)
                            jGif.put("gif_name", gifDes)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    } else {
                        val from = item.frameResIds
                        val gifFolder = dir + File.separator + System.currentTimeMillis()
                        val gifDir = File(gifFolder)
                        gifDir.mkdirs()
                        val frames = saveResourcesToJson(
                            ctx,
                            from,
                            gifFolder,
                            (tmpIndex * 100).toString()
                        )
                        // frames.length() is the number of drawable ids. When frameTimes does not
                        // have exactly one entry per frame, it is replaced by that many 60 ms
                        // entries, so frame_names and frame_times pair up in this branch.
                        if (item.frameTimes.size != frames!!.length()) {
                            item.frameTimes = IntArray(frames.length(), fun(_: Int): Int {
                                return  60; })
                        }
                        jGif.put("gif_path", gifDir.name)
                        jGif.put("frame_names", frames)
                        jGif.put("frame_times", JSONArray(item.frameTimes))
                    }
                } else {
                    if (item.isGifFile && File(item.rootDir, item.fileName).exists()) {
                        val gifDes = System.currentTimeMillis()
                            .toString() + ".gif"
                        val gif = dir + File.separator + gifDes
                        try {
                            val `is` = FileInputStream(
                                File(item.rootDir, item.fileName)
                            )
                            copyStream(`is`, gif)
                            jGif.put("gif_path", gifDes)
                            jGif.put("gif_name", gifDes)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    } else {
                        // frame_names keeps the entries of resourcePaths as given, while each copy
                        // is named after the file's last path segment. The two line up only when
                        // resourcePaths holds bare file names. Missing source frames are skipped
                        // but remain listed.
                        val gifFolder = dir + File.separator + System.currentTimeMillis()
                        val gifDir = File(gifFolder)
                        gifDir.mkdirs()
                        // copy frames
                        val frames = JSONArray(item.resourcePaths)
                        for (i: Int in item.resourcePaths.indices) {
                            val bmp = File(
                                File(item.rootDir, item.fileName),
                                item.resourcePaths[i]
                            )
                            if (bmp.exists()) {
                                val from = bmp.absolutePath
                                val output = gifFolder + File.separator + bmp.name
                                try {
                                    val gifFile = File(from)
                                    if (gifFile.exists()) {
                                        val `is` = FileInputStream(from)
                                        copyStream(`is`, output)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        if (item.frameTimes.size != frames.length()) {
                            item.frameTimes = IntArray(frames.length(), fun(_: Int): Int {
                                return  60; })
                        }
                        jGif.put("gif_path", gifDir.name)
                        jGif.put("frame_names", frames)
                        jGif.put("frame_times", JSONArray(item.frameTimes))
                    }
                }
                // Unlike most entries, gif_fragment carries no effectInstanceName; everything
                // loadEffects needs comes from gif_cfg.
                j = JSONObject()
                j.put("effectClass", "gif_fragment")
                    .putOpt("gif_cfg", jGif)
            } else if (effect is BezierClockItem) {
                val item = effect
                j = JSONObject()
                j.put("effectClass", "clock")
                j.put("effectInstanceName", item.instanceName)
            } else if (effect is RGBLightItem) {
                val item = effect
                val colors = item.colors
                val cycle = item.cycleTime
                val jColors = JSONArray()
                for (i: Int in colors.indices) {
                    jColors.put(colors[i])
                }
                val jItem = JSONObject()
                jItem.put("effectClass", "rgbLight")
                    .put("effectInstanceName", item.instanceName)
                    .put("colors", jColors)
                    .put("cycleTime", cycle)
                    .put("borderType", item.borderType)
                // The notch fields are always written, even when enableNotch is false. loadEffects
                // reads them back only when enableNotch is true.
                jItem.put("borderWidth", item.borderWidth).put("topRadius", item.topRadius).put("bottomRadius", item.bottomRadius)
                    .put("enableNotch", item.enableNotch).put("notchTopWidth", item.notchTopWidth)
                    .put("notchBottomWidth", item.notchBottomWidth).put("notchHeight", item.notchHeight).put("notchTopRadius", item.notchTopRadius)
                    .put("notchBottomRadius", item.notchBottomRadius)
                j = jItem
            } else if (effect is BreathLightItem) {
                val item = effect
                val colors = item.colors
                val jColors = JSONArray()
                for (i: Int in colors.indices) {
                    jColors.put(colors[i])
                }
                val jItem = JSONObject()
                jItem.put("effectClass", "breathLight")
                    .put("effectInstanceName", item.instanceName)
                    .put("colors", jColors)
                    .put("cycleTime", item.cycleTime)
                    .put("breathWidth", item.breathWidth)
                    .put("breathHeight", item.breathHeight)
                j = jItem
            } else if (effect is WaterDropItem) {
                val item = effect
                // A built-in item saves its single drawable id as a one-frame list. When nothing
                // is saved, continue skips the entry before the j check, so tmpIndex does not
                // advance.
                val quality = item.getQuality()
                val frameArray: JSONArray?
                if (item.isBuiltIn) {
                    val id = item.resourceId
                    frameArray =
                        saveResourcesToJson(ctx, intArrayOf(id), dir, (tmpIndex * 100).toString())
                } else {
                    val list = item.resourcePaths
                    frameArray = saveBitmapsToJson(dir, (tmpIndex * 100).toString(), list)
                }
                j = if (frameArray != null) {
                    JSONObject()
                        .put("effectClass", "ball")
                        .put("effectInstanceName", item.instanceName)
                        .put("effectClassResourceList", frameArray)
                        .put("quality", quality)
                } else {
                    continue
                }
            } else if (effect is FingerItem) {
                val item = effect
                val style = item.fingerStyle
                val frameArray: JSONArray?
                if (item.isBuiltIn) {
                    val id = item.resourceIds
                    frameArray =
                        saveResourcesToJson(ctx, id, dir, (tmpIndex * 100).toString())
                } else {
                    val list = item.resourcePaths
                    frameArray = saveBitmapsToJson(dir, (tmpIndex * 100).toString(), list)
                }
                j = if (frameArray != null) {
                    JSONObject()
                        .put("effectClass", "finger")
                        .put("effectInstanceName", item.name)
                        .put("effectClassResourceList", frameArray)
                        .put("fingerStyle", style)
                } else {
                    continue
                }
            } else if (effect is VideoFragmentItem) {
                j = JSONObject()
                val item: VideoFragmentItem = effect
                // The source is videoPath when set, otherwise the first resource path; a source
                // already under dir stays where it is. Any other source is copied to
                // video_fragment_<tmpIndex>_<millis><ext>, and videoPath becomes the bare file
                // name, which toConfigJson then writes. The extension runs from the last dot, so
                // /x/clip.mov gives .mov; with no dot it is .mp4.
                var sourceUri = ""
                val sourceVideo = item.videoPath
                if (!TextUtils.isEmpty(sourceVideo)) {
                    sourceUri = sourceVideo
                } else {
                    val copyItems = item.resourcePaths
                    if (copyItems != null) {
                        if (copyItems.isNotEmpty()) {
                            sourceUri = copyItems[0]
                        }
                    }
                }
                if (!sourceUri.startsWith(dir)) {
                    val name = if (sourceUri.contains(".")) {
                        sourceUri.substring(sourceUri.lastIndexOf("."))
                    } else {
                        ".mp4"
                    }
                    val cacheFilePath = dir + File.separator + "video_fragment_" + tmpIndex + "_" +
                            System.currentTimeMillis() + name
                    val cacheFile = File(cacheFilePath)
                    val sourceFile = File(sourceUri)
                    // A failed copy is logged, and videoPath keeps its old value. This includes
                    // the empty source left when neither videoPath nor resourcePaths gives a path.
                    try {
                        FileUtils.copy(sourceFile, cacheFile)
                        item.videoPath = cacheFile.name
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                j.put("effectClass", "video_fragment")
                    .putOpt("video_fragment_cfg", item.toConfigJson())
            } else if (effect is PhotoItem) {
                // fileName is tried as given first and then relative to dir. The copy is named
                // photo_fragment_<tmpIndex>_<millis><ext>, with .png as the default extension. A
                // missing source still yields an entry carrying the unchanged fileName.
                j = JSONObject()
                val item = effect
                val imgDir = item.fileName
                var destPic = File(imgDir)
                if (!destPic.exists()) {
                    destPic = File(dir + File.separator + imgDir)
                }
                if (destPic.exists()) {
                    val ext = if (imgDir.contains(".")) {
                        imgDir.substring(imgDir.lastIndexOf("."))
                    } else {
                        ".png"
                    }
                    val destFileName = dir + File.separator + "photo_fragment_" + tmpIndex + "_" +
                            System.currentTimeMillis() + ext
                    val destFile = File(destFileName)
                    try {
                        FileUtils.copy(
                            destPic,
                            destFile
                        )
                        item.fileName = destFile.name
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                j.put("effectClass", "photo_fragment")
                    .putOpt("photo_fragment_cfg", item.toConfigJson())
            } else if (effect is Image3dMeshItem) {
                // The source is copied to image_3d_mesh_<tmpIndex>_<name>, and a config.json from
                // the raw resource is then written inside the copy, so that step succeeds only if
                // the copy is a directory. Failures in the config step are swallowed. fileName
                // switches to the new name only when the copy itself succeeded.
                val item = effect
                val inputDir = item.fileName
                var destPic = File(inputDir)
                if (!destPic.exists()) {
                    destPic = File(dir + File.separator + inputDir)
                }
                if (destPic.exists()) {
                    val destFileName = dir + File.separator + "image_3d_mesh_" + tmpIndex + "_" + destPic.name
                    val destFile = File(destFileName)
                    var result = false
                    try {
                        FileUtils.copy(
                            destPic,
                            destFile
                        )
                        result = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (result) {
                        //copy config.json
                        try {
                            val configJson = ctx.resources.openRawResource(R.raw.config)
                            val dest = File(destFile, "config.json")
                            if (!dest.exists()) {
                                try {
                                    dest.createNewFile()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }
                            val out = FileOutputStream(dest)
                            // A 256 KiB buffer. read returns -1 at the end of the stream, which
                            // ends the loop.
                            val BUF_SIZE = 256 * 1024
                            val bbuf = ByteArray(BUF_SIZE)
                            var cnt: Int // 返回实际读取的字节数
                            while ((configJson.read(bbuf)
                                    .also { cnt = it }) > 0
                            ) {
                                out.write(bbuf, 0, cnt)
                            }
                            configJson.close()
                            out.flush()
                            out.close()
                        } catch (e1: Exception) {
                        }
                        item.fileName = destFile.name
                    }
                }
                j = JSONObject()
                j.put("effectClass", "image_3d_mesh")
                val jMesh = JSONObject()
                try {
                    jMesh.put("file_name", item.fileName)
                } catch (e: JSONException) {
                }
                j.putOpt("Image_3d_mesh_cfg", jMesh)
            } else if (effect is ParallaxItem) {
                // The copy keeps the source's own name inside dir. The entry is written only when
                // the source exists, unlike the photo and mesh branches, which produce an entry
                // either way.
                val item = effect
                val imgDir = item.fileName
                var destPic = File(imgDir)
                if (!destPic.exists()) {
                    destPic = File(dir + File.separator + imgDir)
                }
                if (destPic.exists()) {
                    val destFileName: String = dir + File.separator + destPic.name
                    val destFile = File(destFileName)
                    try {
                        FileUtils.copy(
                            destPic,
                            destFile
                        )
                        item.fileName = destFile.name
                    } catch (e: Exception) {
                    }
                    j = JSONObject()
                    j.put("effectClass", "parallax")
                    val jParallax = JSONObject()
                    try {
                        jParallax.put("file_name", item.fileName)
                        jParallax.put("cfg_json", item.configJson)
                    } catch (e: JSONException) {
                    }
                    j.putOpt("parallax_bg_cfg", jParallax)
                }
            }
            if (j != null) {
                jArray.put(j)
                tmpIndex++
            }
        }
        // cfg.txt must be written before cleanUnusedFiles runs, because the cleanup reads this new
        // file to decide what to keep. In the other order it would keep the previous
        // configuration's files and delete the newly copied ones.
        val config = JSONObject()
        config.put("effects", jArray)
        config.put("bgEffect", bgEffect)
        writeText(configPath, config.toString())
        cleanUnusedFiles(dir)
    }

    /**
     * Decodes each path and re-saves it as dir/<prefix><index>.png, returning the names in order;
     * prefix 100 with two paths gives ["1000.png", "1001.png"]. A null or empty list returns null,
     * which callers treat as having no frames. The TextUtils.equals test compares two different
     * literals, so it is always false and the format is always PNG. A file that fails to decode
     * still has its name listed, but saveBitmap writes nothing for it.
     */
    fun saveBitmapsToJson(dir: String, prefix: String, bitmapList: Array<String>?): JSONArray? {
        val format =
            if (TextUtils.equals(".jpg", ".png")) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG
        val length = bitmapList?.size ?: 0
        if (length == 0) {
            return null
        }
        val frameArray = JSONArray()
        for (i: Int in bitmapList!!.indices) {
            val bmp = BitmapFactory.decodeFile(bitmapList[i])
            val output = prefix + i + ".png"
            frameArray.put(output)
            saveBitmap(dir + File.separator + output, bmp, format)
        }
        return frameArray
    }

    /**
     * Same naming and null rules as saveBitmapsToJson, but the frames come from drawable ids
     * through BitmapFactory.decodeResource. That call scales by screen density, so the saved size
     * can differ from the drawable file's pixel size.
     */
    fun saveResourcesToJson(ctx: Context, resourceList: IntArray?, dir: String, prefix: String): JSONArray? {
        val format =
            if (TextUtils.equals(".jpg", ".png")) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG
        val length = resourceList?.size ?: 0
        if (length == 0) {
            return null
        }
        val frameArray = JSONArray()
        for (i: Int in resourceList!!.indices) {
            val bmp = BitmapFactory.decodeResource(ctx.resources, resourceList[i])
            val output = prefix + i + ".png"
            frameArray.put(output)
            saveBitmap(dir + File.separator + output, bmp, format)
        }
        return frameArray
    }

    /**
     * A null bitmap does nothing. FileOutputStream truncates any existing file, and the stream is
     * closed in finally whatever happens. The boolean returned by compress is ignored, so an
     * encoding failure leaves an empty or partial file. Quality 100 matters for JPEG and is
     * ignored by PNG.
     */
    fun saveBitmap(output: String, bmp: Bitmap?, format: Bitmap.CompressFormat) {
        if (bmp == null) {
            return
        }
        val f = File(output)
        if (!f.exists()) {
            try {
                f.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        var fout: OutputStream? = null
        try {
            fout = BufferedOutputStream(FileOutputStream(f))
            bmp.compress(format, 100, fout)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } finally {
            fout?.let { try { it.close() } catch (e: IOException) { e.printStackTrace() } }
        }
    }

    /**
     * Overwrites the file with content through FileWriter, which encodes with the platform default
     * charset. IO errors are only logged, so callers cannot tell that a write failed.
     */
    fun writeText(path: String, content: String?) {
        val file = File(path)
        if (!file.exists()) {
            try {
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        try {
            val out: Writer = FileWriter(file)
            out.write(content)
            out.flush()
            out.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Maps a weather JSON document with current, daily and hourly sections onto a WeatherData.
     * Null or empty input returns null. A present but malformed string throws JSONException out of
     * the method, as does toLong on a missing sunrise, sunset or daily dt value. Without a current
     * object the result is an empty WeatherData.
     */
    @JvmStatic
    fun parseWeather(json: String?): WeatherData? {
        if (!TextUtils.isEmpty(json)) {
            val jObj = JSONObject(json)
            val result = WeatherData()
            val current = jObj.optJSONObject("current")
            val sdf: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            // Timestamps are in seconds, hence the × 1000. Sunrise is written to secondValue and
            // sunset to firstValue, and HH:mm uses the device's time zone and default locale.
            if (current != null) {
                // sun info
                result.getSunInfo().secondValue = sdf.format(Date(current.optString("sunrise").toLong() * 1000L))
                result.getSunInfo().firstValue = sdf.format(Date(current.optString("sunset").toLong() * 1000L))

                // weather info
                val temp = current.optString("temp")
                // Truncates rather than rounds, to one decimal, when two or more decimals follow.
                // "21.456" becomes "21.4" and so does "21.49", while "21.5" and "21" pass
                // unchanged.
                val tmp = if (temp != null && temp.contains(".") && temp.split("\\.".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()[1].length >= 2
                ) {
                    // 进行截断逻辑
                    temp.substring(0, temp.indexOf(".") + 2)
                } else {
                    temp
                }
                result.getCurrentWeather().temperature = tmp

                // atm
                result.getAtmosphere().humidity = current.optString("humidity")
                result.getAtmosphere().pressure = current.optString("pressure")
                result.getAtmosphere().visibility = current.optString("visibility")

                // wind info
                result.getWindInfo().secondValue = current.optString("wind_deg")
                result.getWindInfo().firstValue = current.optString("wind_speed")
                val wArray = current.optJSONArray("weather")
                if (wArray != null && wArray.length() > 0) {
                    val weather = wArray.optJSONObject(0)
                    if (weather != null) {
                        result.getCurrentWeather().sequence = weather.getInt("id")
                        result.getCurrentWeather().main = weather.optString("main")
                        result.getCurrentWeather().description = weather.optString("description")
                        // Only the first character is capitalised, using the default locale, so
                        // "light rain" becomes "Light rain".
                        if (!TextUtils.isEmpty(result.getCurrentWeather().description)) {
                            val first = result.getCurrentWeather().description.substring(0, 1)
                            val upper = first.uppercase(Locale.getDefault())
                            result.getCurrentWeather().description =
                                result.getCurrentWeather().description.replaceFirst(first.toRegex(), upper)
                        }
                        weather.optString("icon")
                        // The map is keyed by the condition id as a string, hence the "" + prefix.
                        // An id missing from the map gives a null code.
                        result.getCurrentWeather().code =
                            WeatherData.getIconCodeMap()["" + result.getCurrentWeather().sequence] as String?
                        // The icon tables are indexed by the code; a condition the table lacks keeps 48.
                        result.weatherType = result.getCurrentWeather().code?.toIntOrNull() ?: 48
                    }
                }
                val daily = jObj.optJSONArray("daily")
                if (daily != null) {
                    for (i: Int in 0 until daily.length()) {
                        // At most six daily entries are read, indices 0 to 5.
                        if (i >= 6) {
                            break
                        }
                        val day = daily.optJSONObject(i)
                        val forecast = DailyForecast()
                        forecast.icon = day.optJSONArray("weather").getJSONObject(0).optString("icon")
                        val id = day.optJSONArray("weather").getJSONObject(0).optInt("id")
                        forecast.code = WeatherData.getIconCodeMap()["" + id] as String?
                        val temper = day.optJSONObject("temp")
                        forecast.low = temper.optString("min")
                        forecast.high = temper.optString("max")
                        // Applies the same one-decimal truncation to the low and high values. Any
                        // error leaves the raw strings in place.
                        try {
                            val low = forecast.low
                            if (low != null && low.contains(".") &&
                                forecast.low.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1].length >= 2) {
                                val lowValue = forecast.low
                                forecast.low = lowValue.substring(0, lowValue.indexOf(".") + 2)
                            }
                            val high = forecast.high
                            if (high != null && high.contains(".") &&
                                forecast.high.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1].length >= 2) {
                                val highValue = forecast.high
                                forecast.high = highValue.substring(0, highValue.indexOf(".") + 2)
                            }
                        } catch (ignore: Exception) {
                        }
                        val calendar = Calendar.getInstance()
                        calendar.setTimeInMillis(day.optString("dt").toLong() *
                                1000L)
                        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so
                        // dayNames is indexed from 1 and needs at least eight slots.
                        forecast.day = WeatherData.dayNames[calendar[Calendar.DAY_OF_WEEK]]
                        result.dailyForecasts.add(forecast)
                        forecast.toString()
                    }
                }
                val hourly = jObj.optJSONArray("hourly")
                // Hourly data is read only when at least six entries exist. Then every entry is
                // taken, with no upper limit like the daily loop's.
                if (hourly != null && hourly.length() >= 6) {
                    for (i: Int in 0 until hourly.length()) {
                        val hour = hourly.optJSONObject(i)
                        val hForecast = HourlyWeatherData()
                        hForecast.icon = hour.optJSONArray("weather").getJSONObject(0).optString("icon")
                        val id = hour.optJSONArray("weather").getJSONObject(0).optInt("id")
                        hForecast.code = WeatherData.getIconCodeMap()["" + id] as String?
                        val hourTemp = hour.optString("temp")
                        hForecast.temperature = hourTemp
                        if (hourTemp != null) {
                            try {
                                if (hourTemp.contains(".") && hForecast.temperature.split("\\.".toRegex())
                                        .dropLastWhile { it.isEmpty() }.toTypedArray()[1].length >= 2
                                ) {
                                    // 进行截断逻辑
                                    val value = hForecast.temperature
                                    hForecast.temperature = value.substring(0, value.indexOf(".") + 2)
                                }
                            } catch (ignore: Exception) {
                            }
                        }
                        // timeSeconds keeps the raw seconds value; optLong gives 0 when dt is
                        // missing.
                        hForecast.timeSeconds = hour.optLong("dt")
                        result.hourlyForecasts.add(hForecast)
                        hForecast.toString()
                    }
                }
            }
            return result
        }
        return null
    }

    /**
     * Returns a list that is never null, and it stays empty unless status is 200 and a data array
     * exists. A JSON error partway through keeps the cities parsed so far. country defaults to an
     * empty string and unit to "C", and the coordinates stay strings as given.
     */
    @JvmStatic
    fun parseCities(json: String): ArrayList<PlaceInfo> {
        val list = ArrayList<PlaceInfo>()
        try {
            val obj = JSONObject(json)
            val status = obj.optInt("status")
            if (status == 200) {
                val arrayCities = obj.optJSONArray("data")
                if (arrayCities != null) {
                    for (i: Int in 0 until arrayCities.length()) {
                        val city = arrayCities.optJSONObject(i)
                        val cityInfo = PlaceInfo()
                        cityInfo.locality = city.optString("name")
                        cityInfo.country = city.optString("country", "")
                        cityInfo.lon = city.optString("coord_lon")
                        cityInfo.lat = city.optString("coord_lat")
                        cityInfo.unit = city.optString("unit", "C")
                        list.add(cityInfo)
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * Joins the lines with a newline after each one, the last included, so a file holding a,
     * newline, b reads back with a trailing newline. A missing file or an IO error returns
     * whatever was read so far, possibly nothing. FileReader uses the platform default charset.
     * cleanUnusedFiles and loadEffects parse the result as JSON.
     */
    fun readFileToString(filePath: String): String {
        val builder = StringBuilder()
        val file = File(filePath)
        if (file.exists()) {
            var br: BufferedReader? = null
            try {
                br = BufferedReader(FileReader(file))
                var line: String?
                while ((br.readLine().also { line = it }) != null) {
                    builder.append(line)
                    builder.append("\n")
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                br?.let { try { it.close() } catch (e2: IOException) { e2.printStackTrace() } }
            }
        }
        return builder.toString()
    }

    /**
     * Copies is into the file at output in 1444-byte chunks and prints the running byte count
     * after each chunk. The input is closed only when the copy finishes without an exception.
     * Errors are only logged, so callers such as the GIF branch of saveEffectsConfig record the
     * new file name even when the copy failed.
     */
    fun copyStream(`is`: InputStream, output: String?) {
        val os: FileOutputStream
        try {
            os = FileOutputStream(output)
            var count: Int
            var sum = 0
            val buffer = ByteArray(1444)
            while ((`is`.read(buffer).also { count = it }) != -1) {
                sum += count
                println(sum)
                os.write(buffer, 0, count)
            }
            `is`.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the effect list for the wallpaper folder named currentWallpaper. method 2 builds a
     * VideoItem from the stored file list, method 3 a PicMotionItem from the folder, and method 5
     * gives an empty list or a single FireworkItem. Every other value, 0 and 1 included, parses
     * cfg.txt using the keys saveEffectsConfig writes.
     */
    fun loadEffects(ctx: Context, method: Int, currentWallpaper: String?): ArrayList<JalraRoItem> {
        var method = method
        val rootDir = getWallpaperDir(ctx, currentWallpaper)
        val effects = ArrayList<JalraRoItem>()
        if (method == 1) {
            method = 0
        }
        // method 1 never reaches this test, since it was rewritten to 0 just above; only method 4
        // takes this parallax branch.
        if (method == 1 || method == 4) {
            val arrayImages = AppUtils.getWallpaperFileList(
                ctx, currentWallpaper
            )
            if (!TextUtils.isEmpty(arrayImages)) {
                // The stored list is separated by semicolons, and trailing empty pieces are
                // dropped, so "a;b;" gives [a, b].
                val slideImages = arrayImages.split(";".toRegex())
                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                val slide: JalraRoItem = ParallaxItem(currentWallpaper)
                slide.setResourcePaths(slideImages)
                effects.add(slide)
            }
            return effects
        } else if (method == 2) {
            val arrayImages = AppUtils.getWallpaperFileList(
                ctx, currentWallpaper
            )
            if (!TextUtils.isEmpty(arrayImages)) {
                val video: JalraRoItem = VideoItem(currentWallpaper)
                video.setResourcePaths(
                    arrayImages.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                )
                effects.add(video)
            }
            return effects
        } else if (method == 3) {
            val config = rootDir + File.separator + "cfg.txt"
            val back = rootDir + File.separator + "back.jpg"
            val configFile = File(config)
            val backFile = File(back)
            // Both cfg.txt and back.jpg must exist; otherwise the list is returned empty.
            if (configFile.exists() && backFile.exists()) {
                val item = PicMotionItem(currentWallpaper)
                item.backPath = back
                item.configPath = config
                effects.add(item)
            }
            return effects
        } else if (method == 5) {
            val path = rootDir + File.separator + "back.jpg"
            if (com.umeng.commonsdk.b.m(path)) {
                effects.add(FireworkItem())
            }
            return effects
        }

        val cfgPath: String = rootDir + File.separator + "cfg.txt"
        // backImg starts as back_hd.jpg and switches to back.jpg depending on the call on the next
        // line. Wave and background items then use whichever path results.
        var backImg: String = rootDir + File.separator + "back_hd.jpg"
        if (!com.umeng.commonsdk.b.m(backImg)) {
            backImg = rootDir + File.separator + "back.jpg"
        }
        // A missing cfg.txt reads as empty text, which JSONObject rejects, so the catch below
        // returns an empty list. A JSONException partway through returns the items parsed so far,
        // without the background item or the photo colour pass, since both run only after the
        // loop.
        try {
            val jsonObj = JSONObject(readFileToString(cfgPath))
            val jsonEffects = jsonObj.getJSONArray("effects")
            val backEffect = jsonObj.optInt("bgEffect", 0)
            val ps = ArrayList<BaseConfigItem>()
            var hasWave = false
            for (i: Int in 0 until jsonEffects.length()) {
                val item = jsonEffects.getJSONObject(i)
                val effectClass = item.optString("effectClass")
                val instanceName = item.optString("effectInstanceName")
                var jalraRo: JalraRoItem? = null
                // A one-element number list restores particleCount. A longer list requires
                // particleInstanceResourceMoveList, and the optional draw order list is applied
                // only when it is non-empty. Resource names are resolved against rootDir.
                if ("particle" == effectClass) {
                    val particleResourceList = item.getJSONArray("effectClassResourceList")
                    val resources =
                        arrayOfNulls<String>(particleResourceList.length())
                    for (j: Int in resources.indices) {
                        resources[j] = rootDir + File.separator + particleResourceList.getString(j)
                    }
                    val numList = item.getJSONArray("particleInstanceResourceNumList")
                    val numbers = IntArray(numList.length())
                    for (j: Int in numbers.indices) {
                        numbers[j] = numList.getInt(j)
                    }
                    val config = item.optJSONArray("particleConfig")
                    val jsonConfig: String = config?.toString() ?: ""
                    val t = item.optInt("blendFunc", 0)
                    val per = ParticleItem(instanceName)
                    jalraRo = per
                    per.setBlendFunc(t)
                    if (numbers.size == 1) {
                        per.setParticleCount(numbers[0])
                    } else {
                        val moveList = item.getJSONArray("particleInstanceResourceMoveList")
                        val moves = IntArray(moveList.length())
                        for (j: Int in moves.indices) {
                            moves[j] = moveList.getInt(j)
                        }
                        val drawList = item.optJSONArray("particleDrawOderTypeList")
                        var draws: IntArray? = null
                        if (drawList != null && drawList.length() > 0) {
                            draws = IntArray(drawList.length())
                            for (j: Int in draws.indices) {
                                draws[j] = drawList.getInt(j)
                            }
                        }
                        per.setParticleNums(numbers)
                        per.setMoveTypes(moves)
                        per.setDrawOrderTypes(draws)
                    }
                    per.setParticleConfig(jsonConfig)
                    per.setResourcePaths(resources)
                } else if ("wave" == effectClass) {
                    jalraRo = WaveItem(instanceName, backImg)
                    hasWave = true
                } else if ("rgbLight" == effectClass) {
                    // The notch fields are read only when enableNotch is true. getInt and
                    // getBoolean throw on missing keys, which ends the whole load through the
                    // catch below.
                    val rgbArray = item.getJSONArray("colors")
                    val rgb = IntArray(rgbArray.length())
                    for (i2: Int in rgb.indices) {
                        rgb[i2] = rgbArray.getInt(i2)
                    }
                    val rgbLight = RGBLightItem(instanceName)
                    jalraRo = rgbLight
                    val cycle = item.getInt("cycleTime")
                    val borderType = item.getInt("borderType")
                    val border = item.getInt("borderWidth")
                    val topRadius = item.getInt("topRadius")
                    val bottomRadius = item.getInt("bottomRadius")
                    val enableNotch = item.getBoolean("enableNotch")
                    rgbLight.colors = rgb
                    rgbLight.borderWidth = border
                    rgbLight.cycleTime = cycle
                    rgbLight.borderType = borderType
                    rgbLight.topRadius = topRadius
                    rgbLight.bottomRadius = bottomRadius
                    rgbLight.enableNotch = enableNotch
                    if (enableNotch) {
                        val notchTopWidth = item.getInt("notchTopWidth")
                        val notchBottomWidth = item.getInt("notchBottomWidth")
                        val notchTopRadius = item.getInt("notchTopRadius")
                        val notchBottomRadius = item.getInt("notchBottomRadius")
                        val notchHeight = item.getInt("notchHeight")
                        rgbLight.notchTopWidth = notchTopWidth
                        rgbLight.notchBottomWidth = notchBottomWidth
                        rgbLight.notchTopRadius = notchTopRadius
                        rgbLight.notchBottomRadius = notchBottomRadius
                        rgbLight.notchHeight = notchHeight
                    }
                } else if ("breathLight" == effectClass) {
                    val rgbArray = item.getJSONArray("colors")
                    val rgb = IntArray(rgbArray.length())
                    for (i2: Int in rgb.indices) {
                        rgb[i2] = rgbArray.getInt(i2)
                    }
                    val cycle = item.getInt("cycleTime")
                    val breathWidth = item.getInt("breathWidth")
                    // breathHeight is stored as a JSON number and narrowed to Float here, while
                    // every other value in this entry is read as Int.
                    val breathHeight = item.getDouble("breathHeight").toFloat()
                    val breath = BreathLightItem(instanceName)
                    jalraRo = breath
                    breath.colors = rgb
                    breath.setCycleTime(cycle)
                    breath.breathWidth = breathWidth
                    breath.breathHeight = breathHeight
                } else if ("ball" == effectClass) {
                    val quality = item.getString("quality")
                    val particleResourceList = item.getJSONArray("effectClassResourceList")
                    val resources =
                        arrayOfNulls<String>(particleResourceList.length())
                    for (j: Int in resources.indices) {
                        resources[j] = rootDir + File.separator + particleResourceList.getString(j)
                    }
                    val per = WaterDropItem(instanceName)
                    per.setQuality(quality)
                    per.setResourcePaths(resources)
                    jalraRo = per
                } else if ("clock" == effectClass) {
                    jalraRo = BezierClockItem(instanceName)
                } else if ("foot" == effectClass) {
                    val particleResourceList = item.getJSONArray("effectClassResourceList")
                    val resources =
                        arrayOfNulls<String>(particleResourceList.length())
                    for (j: Int in resources.indices) {
                        resources[j] = rootDir + File.separator + particleResourceList.getString(j)
                    }
                    val per = FootPrintItem(instanceName)
                    jalraRo = per
                    per.setResourcePaths(resources)
                } else if ("newtonCradle" == effectClass) {
                    val size = item.optDouble("picSize", 1.0).toFloat()
                    val shape = item.getInt("picShape")
                    val particleResourceList = item.getJSONArray("effectClassResourceList")
                    val resources =
                        arrayOfNulls<String>(particleResourceList.length())
                    for (j: Int in resources.indices) {
                        resources[j] = rootDir + File.separator + particleResourceList.getString(j)
                    }
                    val per = NewtonCradleItem(instanceName)
                    per.setResourcePaths(resources)
                    per.setPicSize(size)
                    per.picShape = shape
                    jalraRo = per
                } else if ("gif" == effectClass) {
                    // This class reads keys that saveEffectsConfig in this object never writes. A
                    // non-positive frame value leaves frameDelay at the item's default. Interval
                    // pictures are added only when both interval arrays have the same length.
                    item.optDouble("locationX")
                    item.optDouble("locationY")
                    val size = item.optDouble("scale", 0.0).toFloat()
                    val particleResourceList = item.getJSONArray("effectClassResourceList")
                    val resources =
                        arrayOfNulls<String>(particleResourceList.length())
                    for (j: Int in resources.indices) {
                        resources[j] = rootDir + File.separator + particleResourceList.getString(j)
                    }
                    val isGifRes = item.optBoolean("isGifRes", false)
                    val per = GifItem(instanceName)
                    val frame = item.optInt("frame", 40)
                    if (frame > 0) {
                        per.frameDelay = frame
                    }
                    per.setGifRes(isGifRes)
                    per.setScale(size)
                    if (!isGifRes) {
                        val frameTimes = item.optJSONArray("gifFrameTimesMs")
                        val intervals = item.optJSONArray("intervalTimes")
                        val intervalPics = item.optJSONArray("intervalPics")
                        if (intervals != null && intervalPics != null &&
                            intervals.length() == intervalPics.length()
                        ) {
                            for (j: Int in 0 until intervals.length()) {
                                val pos = intervals.getInt(j)
                                val res = intervalPics.getInt(j)
                                per.addIntervalPic(res, pos)
                            }
                        }
                        if (frameTimes != null) {
                            val times = IntArray(frameTimes.length())
                            for (j: Int in times.indices) {
                                times[j] = frameTimes.getInt(j)
                            }
                            per.frameTimes = times
                        }
                    }
                    per.setResourcePaths(resources)
                    jalraRo = per
                } else if ("picture" == effectClass) {
                    val size = item.optDouble("picSize", 1.0).toFloat()
                    val count = item.optInt("picCount", 1)
                    val particleResourceList = item.getJSONArray("effectClassResourceList")
                    val resources =
                        arrayOfNulls<String>(particleResourceList.length())
                    for (j: Int in resources.indices) {
                        resources[j] = rootDir + File.separator + particleResourceList.getString(j)
                    }
                    val per = PictureParticleItem(instanceName)
                    jalraRo = per
                    per.setResourcePaths(resources)
                    per.picCount = count
                    per.setPicSize(size)
                    if (item.has("picRandom")) {
                        per.picRandom = item.getBoolean("picRandom")
                    }
                    if (item.has("picShape")) {
                        per.setPicShape(item.getInt("picShape"))
                    }
                    if (item.has("picEdge")) {
                        per.picEdge = item.getInt("picEdge")
                    }
                } else if ("finger" == effectClass) {
                    val style = item.optInt("fingerStyle", 0)
                    val particleResourceList = item.getJSONArray("effectClassResourceList")
                    val resources =
                        arrayOfNulls<String>(particleResourceList.length())
                    for (j: Int in resources.indices) {
                        resources[j] = rootDir + File.separator + particleResourceList.getString(j)
                    }
                    val per = FingerItem(instanceName)
                    per.setFingerStyle(style)
                    per.setResourcePaths(resources)
                    jalraRo = per
                } else if (TextUtils.equals(effectClass, "video_fragment")) {
                    // When the config object is absent, jalraRo stays null and the entry is
                    // skipped without adding anything; the same holds for the other fragment types
                    // below.
                    val backConfig = item.optJSONObject("video_fragment_cfg")
                    if (backConfig != null) {
                        val backgroundEffect = VideoFragmentItem()
                        backgroundEffect.rootDir = rootDir
                        backgroundEffect.readConfig(backConfig)
                        jalraRo = backgroundEffect
                    }
                } else if (TextUtils.equals(effectClass, "gif_fragment")) {
                    val backConfig = item.optJSONObject("gif_cfg")
                    if (backConfig != null) {
                        val backgroundEffect = GifItem()
                        backgroundEffect.rootDir = rootDir
                        backgroundEffect.readConfig(backConfig)
                        jalraRo = backgroundEffect
                    }
                } else if (TextUtils.equals(effectClass, "photo_fragment")) {
                    val backConfig = item.optJSONObject("photo_fragment_cfg")
                    if (backConfig != null) {
                        val backgroundEffect = PhotoItem()
                        backgroundEffect.rootDir = rootDir
                        backgroundEffect.readConfig(backConfig)
                        // Only photos whose mainColor is non-zero after readConfig join ps, the
                        // list used by the five-photo colour pass after the loop.
                        if (backgroundEffect.mainColor != 0) {
                            ps.add(backgroundEffect)
                        }
                        jalraRo = backgroundEffect
                    }
                } else if (TextUtils.equals(effectClass, "image_3d_mesh")) {
                    val backConfig = item.optJSONObject("Image_3d_mesh_cfg")
                    if (backConfig != null) {
                        val backFileName = backConfig.optString("file_name")
                        if (!TextUtils.isEmpty(backFileName)) {
                            // One specific stored file name is replaced with another before the
                            // item is built. Every other name is used exactly as stored.
                            var fileName = backFileName
                            if (TextUtils.equals(
                                    backFileName,
                                    "imagel_3d_mesh_1697182496471"
                                )
                            ) {
                                fileName = "image_3d_mesh_1697182496471"
                            }
                            val effect = Image3dMeshItem()
                            effect.rootDir = rootDir
                            effect.fileName = fileName
                            jalraRo = effect
                        }
                    }
                } else if (TextUtils.equals(effectClass, "parallax")) {
                    val backConfig = item.optJSONObject("parallax_bg_cfg")
                    if (backConfig != null) {
                        val backFileName = backConfig.optString("file_name")
                        if (!TextUtils.isEmpty(backFileName)) {
                            val backgroundEffect = ParallaxItem()
                            val backgroundFile: File
                            jalraRo = backgroundEffect
                            backgroundEffect.rootDir = rootDir
                            backgroundEffect.readConfig(backConfig)
                            backgroundEffect.fileName = backFileName
                            backgroundFile = File(rootDir, backFileName)
                            // Only .png and .jpg files directly in the folder become resource
                            // paths. They come in the order File.list returns them, which is not
                            // guaranteed to be sorted.
                            if (backgroundFile.list() != null) {
                                val paths = ArrayList<String>()
                                for (name: String in backgroundFile.list()) {
                                    if (name.endsWith(".png") || name.endsWith(".jpg")) {
                                        paths.add(backgroundFile.absolutePath + File.separator + name)
                                    }
                                }
                                backgroundEffect.setResourcePaths(paths.toTypedArray())
                            }
                        }
                    }
                }
                if (jalraRo != null) {
                    effects.add(jalraRo)
                }
            }
            val hasParticle = hasParticleEffects(effects)
            val hasMesh = containsImage3dMesh(effects)
            var hasParallax = false
            for (effect: JalraRoItem in effects) {
                if (effect is ParallaxItem) {
                    hasParallax = true
                    break
                }
            }
            // The background item goes to index 0 only when no wave, mesh or parallax item exists,
            // so it comes before every effect in the list. hasParticle tells it whether any
            // particle-type effect follows.
            if (!hasWave && !hasMesh && !hasParallax) {
                val be = BackgroundItem(backImg, hasParticle)
                be.setBgEffect(backEffect)
                effects.add(0, be)
            }
            // balance the main colors of five photos symmetrically
            if (ps.size == 5) {
                (ps[0] as PhotoItem).computeMainColor(0, 0)
                (ps[4] as PhotoItem).computeMainColor(0, 0)
                // color and lastColor are read after photos 0 and 4 have been recomputed, so
                // photos 1 and 3 use the fresh values. Photo 2 is computed last from photo 3's new
                // colour, so 3 must come before 2.
                val color = (ps[0] as PhotoItem).mainColor
                val lastColor = (ps[4] as PhotoItem).mainColor
                (ps[1] as PhotoItem).computeMainColor(color, lastColor)
                (ps[3] as PhotoItem).computeMainColor(color, lastColor)
                (ps[2] as PhotoItem).computeMainColor((ps[3] as PhotoItem).mainColor, (ps[3] as PhotoItem).mainColor)
                for (i: Int in ps.indices) {
                    val c = (ps[i] as PhotoItem).mainColor
                    Color.colorToHSV(c, FloatArray(3))
                    Integer.toHexString(c)
                }
            }
            return effects
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return effects
    }

    /**
     * Deletes files, recurses into subfolders, then deletes path itself. This works for a plain
     * file too, which deleteWallpaper relies on for the thumbnail. A null or empty path does
     * nothing, and individual delete failures are ignored.
     */
    fun deleteRecursively(path: String?) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        val file = File(path)
        if (file.exists()) {
            if (file.isDirectory) {
                val files = file.listFiles()
                if (files != null) {
                    for (child: File in files) {
                        if (!child.isDirectory) {
                            child.delete()
                        } else {
                            deleteRecursively(child.absolutePath)
                        }
                    }
                }
            }
            file.delete()
        }
    }

    /**
     * Reapplies the window attributes, which on API 28 and later pass through a helper call first.
     * It then hides the status and navigation bars in sticky immersive mode while laying content
     * out behind them. On API 21 and later it also turns on edge-to-edge drawing through the
     * Material library's EdgeToEdgeUtils.
     */
    fun setFullscreen(activity: Activity) {
        val window = activity.window
        val layoutParams = window.attributes
        if (Build.VERSION.SDK_INT >= 28) {
            com.google.android.gms.ads.internal.util.a_2.e(layoutParams)
        }
        window.attributes = layoutParams

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= 21) {
            com.google.android.material.internal.EdgeToEdgeUtils.applyEdgeToEdge(window, true)
        }
    }

    /**
     * TypedValue.applyDimension multiplies by metrics.density, and the result is rounded. 16 dp at
     * density 2.75 gives 44 px, and 10 dp at density 1.5 gives 15.
     */
    @JvmStatic
    fun dpToPx(dp: Float, metrics: DisplayMetrics): Int {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics))
    }

    /**
     * Limits value to the range 0..max: clamp(300, 255) is 255 and clamp(-5, 255) is 0. With a
     * negative max the result is always 0.
     */
    fun clamp(value: Int, max: Int): Int {
        return Math.max(0, Math.min(value, max))
    }

    /**
     * Applies a stack blur of radius 4. A horizontal pass writes per-channel results into red,
     * green and blue, then a vertical pass over those arrays writes back into the pixels. Each
     * pass keeps running sums, so every pixel costs constant work, and the edges repeat the first
     * or last pixel. Alpha is kept from the source; the bitmap is changed in place and returned,
     * so it must be mutable or setPixels throws.
     */
    fun blurBitmap(inputBitmap: Bitmap): Bitmap {
        val radius = 4
        val w = inputBitmap.width
        val h = inputBitmap.height
        val wh = w * h
        val currentPixels = IntArray(wh)
        inputBitmap.getPixels(currentPixels, 0, w, 0, 0, w, h)
        val wm = w - 1
        val hm = h - 1
        val red = IntArray(wh)
        val green = IntArray(wh)
        val blue = IntArray(wh)
        val vMin = IntArray(Math.max(w, h))
        // divide is the window width, 2 × 4 + 1 = 9 samples. The weights rise 1, 2, 3, 4, 5 toward
        // the centre and fall back to 1, totalling 25.
        val divide = 2 * radius + 1
        // Lookup table that divides a weighted channel sum by (radius+1)^2, the weights' total, so
        // a plain colour stays that colour. With radius 4 the table has 256*81 = 20736 entries and
        // dv[s] = s / 25. The largest weighted sum is 255*25, which stays inside the table.
        val dv = IntArray(256 * divide * divide)
        for (i: Int in dv.indices) {
            dv[i] = i / ((radius + 1) * (radius + 1))
        }
        // The circular stack holds the window's nine samples. stackPointer marks the centre, and
        // its advance wraps modulo 9.
        val stack = Array(divide) {
            IntArray(
                3
            )
        }
        var sir: IntArray
        var stackStart: Int
        var p: Int
        var yi: Int = 0
        var yw: Int = 0
        for (y: Int in 0 until h) {
            var rSum: Int = 0
            var gSum: Int = 0
            var bSum: Int = 0
            // OutSum covers the centre and the samples on the side that is leaving the window,
            // InSum the samples on the side that is entering it. The weighted sum changes by InSum
            // minus OutSum at each step, which is why both are kept.
            var rOutSum: Int = 0
            var gOutSum: Int = 0
            var bOutSum: Int = 0
            var rInSum: Int = 0
            var gInSum: Int = 0
            var bInSum: Int = 0
            for (i: Int in -radius..radius) {
                // Indices below 0 clamp to the first pixel of the row and indices above wm to the
                // last, so edge pixels repeat to fill the window.
                p = currentPixels[yi + Math.min(wm, Math.max(i, 0))]
                sir = stack[i + radius]
                sir[0] = (p and 0xff0000) shr 16
                sir[1] = (p and 0x00ff00) shr 8
                sir[2] = p and 0x0000ff
                val rbs = radius + 1 - Math.abs(i)
                rSum += sir[0] * rbs
                gSum += sir[1] * rbs
                bSum += sir[2] * rbs
                if (i > 0) {
                    rInSum += sir[0]
                    gInSum += sir[1]
                    bInSum += sir[2]
                } else {
                    rOutSum += sir[0]
                    gOutSum += sir[1]
                    bOutSum += sir[2]
                }
            }
            var stackPointer = radius
            for (x: Int in 0 until w) {
                // For a row of a single channel value 100, rSum = 100 × 25 = 2500 and dv[2500] =
                // 100, so a flat colour stays unchanged.
                red[yi] = dv[rSum]
                green[yi] = dv[gSum]
                blue[yi] = dv[bSum]
                rSum -= rOutSum
                gSum -= gOutSum
                bSum -= bOutSum
                stackStart = stackPointer - radius + divide
                sir = stack[stackStart % divide]
                rOutSum -= sir[0]
                gOutSum -= sir[1]
                bOutSum -= sir[2]
                // vMin is filled on the first row only and reused by every later row. It holds the
                // clamped column that enters the window at each x.
                if (y == 0) {
                    vMin[x] = Math.min(x + radius + 1, wm)
                }
                p = currentPixels[yw + vMin[x]]
                sir[0] = (p and 0xff0000) shr 16
                sir[1] = (p and 0x00ff00) shr 8
                sir[2] = p and 0x0000ff
                rInSum += sir[0]
                gInSum += sir[1]
                bInSum += sir[2]
                rSum += rInSum
                gSum += gInSum
                bSum += bInSum
                stackPointer = (stackPointer + 1) % divide
                sir = stack[(stackPointer) % divide]
                rOutSum += sir[0]
                gOutSum += sir[1]
                bOutSum += sir[2]
                rInSum -= sir[0]
                gInSum -= sir[1]
                bInSum -= sir[2]
                yi++
            }
            yw += w
        }
        for (x: Int in 0 until w) {
            var rInSum: Int = 0
            var gInSum: Int = 0
            var bInSum: Int = 0
            var rOutSum: Int = 0
            var gOutSum: Int = 0
            var bOutSum: Int = 0
            var rSum: Int = 0
            var gSum: Int = 0
            var bSum: Int = 0
            // yp starts four rows above the top, and max(0, yp) clamps those rows to row 0.
            var yp: Int = -radius * w
            for (i: Int in -radius..radius) {
                yi = Math.max(0, yp) + x
                sir = stack[i + radius]
                sir[0] = red[yi]
                sir[1] = green[yi]
                sir[2] = blue[yi]
                val rbs = radius + 1 - Math.abs(i)
                rSum += red[yi] * rbs
                gSum += green[yi] * rbs
                bSum += blue[yi] * rbs
                if (i > 0) {
                    rInSum += sir[0]
                    gInSum += sir[1]
                    bInSum += sir[2]
                } else {
                    rOutSum += sir[0]
                    gOutSum += sir[1]
                    bOutSum += sir[2]
                }
                // yp stops advancing once i reaches hm. For images shorter than the window, the
                // lower samples therefore repeat the last row reached.
                if (i < hm) {
                    yp += w
                }
            }
            yi = x
            var stackPointer = radius
            for (y: Int in 0 until h) {
                // -0x1000000 keeps the alpha byte of the original pixel while the three colour
                // channels are replaced.
                currentPixels[yi] = (currentPixels[yi] and -0x1000000) or (dv[rSum] shl 16) or (dv[gSum] shl 8) or dv[bSum]
                rSum -= rOutSum
                gSum -= gOutSum
                bSum -= bOutSum
                stackStart = stackPointer - radius + divide
                sir = stack[stackStart % divide]
                rOutSum -= sir[0]
                gOutSum -= sir[1]
                bOutSum -= sir[2]
                if (x == 0) {
                    // In the vertical pass, vMin holds row offsets already multiplied by w. It is
                    // filled during the first column and reused for every other column.
                    vMin[y] = Math.min(y + radius + 1, hm) * w
                }
                p = x + vMin[y]
                sir[0] = red[p]
                sir[1] = green[p]
                sir[2] = blue[p]
                rInSum += sir[0]
                gInSum += sir[1]
                bInSum += sir[2]
                rSum += rInSum
                gSum += gInSum
                bSum += bInSum
                stackPointer = (stackPointer + 1) % divide
                sir = stack[stackPointer]
                rOutSum += sir[0]
                gOutSum += sir[1]
                bOutSum += sir[2]
                rInSum -= sir[0]
                gInSum -= sir[1]
                bInSum -= sir[2]
                yi += w
            }
        }
        inputBitmap.setPixels(currentPixels, 0, w, 0, 0, w, h)
        return inputBitmap
    }

    /**
     * Chooses a text colour from the palette against one fixed background constant. Swatches whose
     * luminance ratio against that background exceeds 2.2 are candidates. Among them, a swatch
     * flagged by isDarkGray never displaces an unflagged one, and an unflagged one always
     * displaces a flagged one; otherwise the higher getAdjustedScore wins, and ties keep the
     * earlier swatch. The winner's Lab lightness is then adjusted toward a contrast of 4.5, and
     * with no candidate a fixed fallback colour is returned.
     */
    fun pickContrastColor(colors: ColorPalette): Int {
        var targetSwatch: Swatch? = null // Contrast to beat

        val swatches = Collections.unmodifiableList(colors.swatches)
        val swatchesSize = swatches.size
        for (i in 0 until swatchesSize) {
            val swatch = swatches[i] as Swatch

            var fgColor = swatch.rgb

            // The background is a constant, so this check gives the same answer on every pass. If
            // that value were translucent, the method would throw on the first swatch.
            if (Color.alpha(-13619152) != 0xff) {
                throw IllegalArgumentException("background can not be translucent")
            }
            // A translucent swatch is blended over the background with source-over compositing, so
            // the luminance test sees the colour actually shown. An alpha of 128 weights the
            // swatch about 0.5 and the background the rest.
            if (Color.alpha(fgColor) < 0xff) {
                // composite the translucent color over the background
                val fgAlpha = Color.alpha(fgColor) / 255.0f
                val bgAlpha = Color.alpha(-13619152) / 255.0f
                val inverseAlpha = 1.0f - fgAlpha
                val r = bgAlpha * Color.red(-13619152) * inverseAlpha + Color.red(fgColor) * fgAlpha
                val g = bgAlpha * Color.green(-13619152) * inverseAlpha + Color.green(fgColor) * fgAlpha
                val b = bgAlpha * Color.blue(-13619152) * inverseAlpha + fgAlpha * Color.blue(fgColor)
                fgColor = Color.argb(
                    /* alpha = */ ((bgAlpha * inverseAlpha + fgAlpha) * 255.0f).toInt(),
                    /* red = */ r.toInt(),
                    /* green = */ g.toInt(),
                    /* blue = */ b.toInt()
                )
            }
            // Adding 0.05 to both luminances and dividing the larger by the smaller gives a ratio
            // of at least 1, whichever colour is lighter.
            val sdy = LazyValue.calculateLuminance(fgColor) + 0.05
            val dbgy = LazyValue.calculateLuminance(-13619152) + 0.05
            // 2.200000047683716 is the float 2.2 widened to double. Swatches at or below that
            // ratio are skipped.
            if (!(Math.max(sdy, dbgy) / Math.min(sdy, dbgy) <= 2.200000047683716)) {
                if (targetSwatch != null) {
                    val hsl2 = swatch.getHsl()
                    val isOriginalDarkGray = isDarkGray(targetSwatch.getHsl())
                    val isCurrentDarkGray = isDarkGray(hsl2)
                    // Let O mean the current target is flagged by isDarkGray and C mean this
                    // swatch is. If O is false and C true, the target stays; if O is true and C
                    // false, it is always replaced. When both flags agree, the target stays unless
                    // this swatch's adjusted score is strictly higher.
                    if ((getAdjustedScore(targetSwatch) >= getAdjustedScore(swatch) || isCurrentDarkGray && !isOriginalDarkGray) &&
                        (!isOriginalDarkGray || isCurrentDarkGray)
                    ) {
                        continue
                    }
                }
                targetSwatch = swatch
            }
        }
        if (targetSwatch != null) {
            var result = targetSwatch.rgb

            // Only a winner whose contrast with the background is below 4.5 is adjusted. The a and
            // b coordinates stay fixed, and only L changes.
            if (!(ContrastUtils.calculateContrast(result, -13619152) >= 4.5)) {
                val fgColorLab = DoubleArray(3)
                ContrastUtils.colorToLAB(result, fgColorLab)
                val luminanceDiffWhite = ContrastUtils.calculateContrast(Color.WHITE, -13619152)
                val luminanceDiffBlack = ContrastUtils.calculateContrast(Color.BLACK, -13619152)
                // isBgLight is true when white contrasts more with the background than black does.
                // It decides which bound, 0 or the swatch's own L, starts as low.
                val isBgLight = luminanceDiffWhite > luminanceDiffBlack
                var low: Double
                var high: Double
                if (isBgLight) {
                    low = fgColorLab[0]
                    high = 0.0
                } else {
                    low = 0.0
                    high = fgColorLab[0]
                }
                val a = fgColorLab[1]
                val b = fgColorLab[2]
                // binary search on lightness for a color reaching the contrast target
                var j = 0
                // Runs at most 15 halvings, or fewer once the bounds are within 1e-5. A midpoint
                // above 4.5 becomes low and any other becomes high, and the result takes the final
                // low. If no midpoint ever passes, low keeps its starting value.
                while (j < 15 && !(Math.abs(high - low) <= 1e-05)) {
                    val mid = (low + high) / 2.0
                    if (ContrastUtils.calculateContrast(ContrastUtils.LABToColor(mid, a, b), -13619152) > 4.5) {
                        low = mid
                    } else {
                        high = mid
                    }
                    j++
                }
                result = ContrastUtils.LABToColor(low, a, b)
            }

            return result
        }
        // Returned when no swatch passed the ratio test, which includes an empty palette.
        return -526345
    }

    /**
     * Round a [Float] value to the nearest [Int], halves away from zero.
     */
    fun roundHalfUp(f: Float): Int {
        // Works in double: 802.4 + 0.5 = 802.9 truncates to 802, and -2.5 − 0.5 = -3.0 gives -3.
        // Values beyond the Int range saturate at Int.MAX_VALUE or Int.MIN_VALUE through toInt.
        val d = f.toDouble()
        return (if (f < 0.0f) d - 0.5 else d + 0.5).toInt()
    }

    /**
     * Toggles a vendor-specific bit in the window's LayoutParams through reflection. The bit value
     * is read from a static field, then OR-ed into or cleared from an instance flags field, and
     * the params are set back. Flags 0b0101 with bit 0b0100 cleared become 0b0001. Returns true
     * only when every reflective step succeeded; where the fields do not exist it returns false
     * and changes nothing.
     */
    @JvmStatic
    fun setMeizuDarkStatusBar(window: Window?, set: Boolean): Boolean {
        var result = false
        if (window != null) {
            try {
                val p = window.getAttributes()
                // getDeclaredField also finds non-public members, so both fields get isAccessible
                // before use, and getInt(null) reads the static field's value.
                val darkStatusBar = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                darkStatusBar.isAccessible = true
                meizuFlags.isAccessible = true
                val darkStatusBarField = darkStatusBar.getInt(null)
                var flags = meizuFlags.getInt(p)
                if (set) {
                    flags = flags or darkStatusBarField
                } else {
                    flags = flags and darkStatusBarField.inv()
                }
                meizuFlags.setInt(p, flags)
                window.setAttributes(p)
                result = true
            } catch (e: Exception) { /* ignored */
            }
        }
        return result
    }

    /**
     * Looks up a dark-mode flag value on a vendor LayoutParams class and calls the window's
     * setExtraFlags(value, mask). Setting passes the flag as both value and mask; clearing passes
     * 0 with the flag as mask. On set it also replaces the whole systemUiVisibility with
     * LAYOUT_FULLSCREEN and LIGHT_STATUS_BAR, dropping any other flags, while clearing removes
     * only LIGHT_STATUS_BAR. Any reflection failure skips all of this and returns false.
     */
    @JvmStatic
    fun setMiuiDarkStatusBar(window: Window?, set: Boolean): Boolean {
        var result = false
        if (window != null) {
            val clazz = window.javaClass
            try {
                var darkModeFlag = 0
                val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                darkModeFlag = field.getInt(layoutParams)
                val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                if (set) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag)
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag) //清除黑色字体
                }
                if (set) {
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    val original = window.decorView.systemUiVisibility
                    window.decorView.systemUiVisibility = original and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
                result = true
            } catch (e: java.lang.Exception) {
            }
        }
        return result
    }

    /**
     * Three y letters still print the full year, because SimpleDateFormat abbreviates only with
     * exactly two. The default locale formats the digits. Two calls within the same second return
     * the same name.
     */
    fun createDiyName(): String {
        val sdf = SimpleDateFormat("yyy_MM_dd_HH_mm_ss")
        return "diy_wallpaper_" + sdf.format(Date(System.currentTimeMillis()))
    }

    /**
     * Reads the raw resource line by line, adding a newline after each line. use closes the
     * stream, the reader and the buffered reader even on failure. IO and missing-resource errors
     * are rethrown as RuntimeException, so callers receive an unchecked exception with the id in
     * its message.
     */
    fun getRawResource(context: Context, resId: Int): String {
        val builder = StringBuilder()
        try {
            context.resources.openRawResource(resId).use { stream ->
                InputStreamReader(stream).use { streamReader ->
                    BufferedReader(streamReader).use { reader ->
                        while (true) {
                            val line = reader.readLine() ?: break
                            builder.append(line)
                            builder.append('\n')
                        }
                    }
                }
            }
        } catch (e: IOException) {
          throw RuntimeException("Could not open resource: $resId", e)
        } catch (nf: Resources.NotFoundException) {
          throw RuntimeException("Resource not found: $resId", nf)
        }
        return builder.toString()
    }

    /**
     * Wraps the toast's internal handler as above only on API 24 and 25 (N and N_MR1). On every
     * other level the toast is returned exactly as Toast.makeText built it.
     */
    fun makeToast(ctx: Context, res: Int, duration: Int): Toast {
        val toast = Toast.makeText(ctx, res, duration)
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N
            || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1
        ) {
            applyToastHandlerFix(toast)
        }
        return toast
    }

    /**
     * Uses the app's external files directory. When that is unavailable, it builds the
     * conventional Android/data/<package>/files path on shared storage instead. Either way the
     * result is the .data subfolder, created if missing; the mkdirs result is ignored, so the path
     * is returned even if creation failed.
     */
    fun getWallpaperDataDir(ctx: Context): String {
        var rootPath = ""
        val root = ctx.getExternalFilesDir(null)
        if (root != null) {
            rootPath = root.getAbsolutePath()
        } else {
            rootPath = (Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android" + File.separator + "data" + File.separator
                    + ctx.getPackageName() + File.separator + "files")
        }
        val pathname = rootPath + File.separator + ".data"
        val file: File = File(pathname)
        if (!file.exists()) {
            file.mkdirs()
        }
        return pathname
    }

    /**
     * Each wallpaper has a folder named after it under the .data directory. String concatenation
     * turns a null name into the text null, so a null name yields a folder literally called null.
     */
    fun getWallpaperDir(ctx: Context, wallpaperName: String?): String {
        return getWallpaperDataDir(ctx) + File.separator + wallpaperName
    }

    /**
     * Sums the lengths of regular files directly in the folder. Subfolders, such as GIF frame
     * folders, are not counted.
     */
    fun getWallpaperDirSize(ctx: Context, name: String?): Long {
        val folder = getWallpaperDir(ctx, name)
        val file = File(folder)
        if (file.exists()) {
            var dirSize: Long = 0
            val files = file.listFiles()
            if (files != null) {
                for (f: File in files) {
                    if (f.exists() && f.isFile) {
                        dirSize += f.length()
                    }
                }
            }
            return dirSize
        }
        // 说明：如果file对应的文件不存在， 则返回0.
        return 0
    }

    /**
     * Returns false for an empty list or one that splits to nothing; ";" splits to two empty
     * strings, which dropLastWhile removes. Otherwise every path is checked, and one failure makes
     * the result false. The loop does not stop early.
     */
    fun isAllItemsValid(ctx: Context, name: String?): Boolean {
        var valid = true
        val list = AppUtils.getWallpaperFileList(ctx, name)
        if (TextUtils.isEmpty(list)) {
            valid = false
        } else {
            val files = list.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (files.size == 0) {
                valid = false
            } else {
                for (path: String in files) {
                    if (!com.umeng.commonsdk.b.m(path)) {
                        valid = false
                    }
                }
            }
        }
        return valid
    }

    /**
     * Returns a file path, not a folder: <external files>/.thumb/<name>.jpg. Only the .thumb
     * folder is created here; the jpg itself is not.
     */
    fun getThumbDir(ctx: Context, name: String?): String {
        val buff = StringBuilder()
        var rootPath = ""
        val root = ctx.getExternalFilesDir(null)
        if (root != null) {
            rootPath = root.getAbsolutePath()
        } else {
            rootPath = (Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android" + File.separator + "data" + File.separator
                    + ctx.getPackageName() + File.separator + "files")
        }
        rootPath += File.separator + ".thumb"
        val file: File = File(rootPath)
        if (!file.exists()) {
            file.mkdirs()
        }
        buff.append(rootPath)
        buff.append(File.separator)
        buff.append(name)
        buff.append(".jpg")
        return buff.toString()
    }

    /**
     * Expects an object holding a wallpapers array and throws JSONException otherwise, since
     * nothing here catches it. Missing fields take the opt defaults (0, false or an empty string).
     * The tab arrays become null when absent or empty.
     */
    fun parseWallpapers(content: String?): ArrayList<WallpaperItem> {
        val wallpapers = ArrayList<WallpaperItem>()
        val jWallpapers = JSONObject(content).getJSONArray("wallpapers")
        for (i: Int in 0 until jWallpapers.length()) {
            val tabArr: Array<String>?
            val tabCnArr: Array<String>?
            val jWallpaper = jWallpapers.getJSONObject(i)
            val name = jWallpaper.optString("name")
            val previewUrl = jWallpaper.optString("url")
            val preview = jWallpaper.optString("preview")
            val version = jWallpaper.optInt("version")
            val isDiy = jWallpaper.optBoolean("is_diy")
            val thumbUrl = jWallpaper.optString("thumb_url")
            val size = jWallpaper.optLong("size")
            val likes = jWallpaper.optInt("likes")
            val downloads = jWallpaper.optInt("downloads")
            val type = jWallpaper.optInt("type", 0)
            val category = jWallpaper.optString("category", "")
            val categoryCn = jWallpaper.optString("category_cn", "")
            val hdWallpaperUrl = jWallpaper.optString("hd_wallpaper_url", "")
            val hdWallpaperSize = jWallpaper.optLong("hd_wallpaper_size", 0)
            val isHdWallpaper = jWallpaper.optBoolean("is_hd_wallpaper")
            val modify_time = jWallpaper.optLong("modify_time")
            var jTab = jWallpaper.optJSONArray("tab")
            if (jTab != null && jTab.length() > 0) {
                tabArr = Array(jTab.length()){ it -> jTab.getString(it) }
            } else {
                tabArr = null
            }
            jTab = jWallpaper.optJSONArray("tab_cn")
            if (jTab != null && jTab.length() > 0) {
                tabCnArr = Array(jTab.length()){ it -> jTab.getString(it) }
            } else {
                tabCnArr = null
            }
            val w = WallpaperItem(name)
            w.preview = (preview)
            w.url = (previewUrl)
            w.version = (version)
            w.tabs = (tabArr)
            w.tabsCn = (tabCnArr)
            w.isDiy = (isDiy)
            w.thumbUrl = (thumbUrl)
            w.downloads = (downloads)
            w.size = (size)
            w.likes = (likes)
            w.type = (type)
            w.category = (category)
            w.categoryCn = (categoryCn)
            w.hdWallpaperUrl = (hdWallpaperUrl)
            w.hdWallpaperSize = (hdWallpaperSize)
            w.isHdWallpaper = (isHdWallpaper)
            w.modifyTime = (modify_time)
            wallpapers.add(w)
        }
        return wallpapers
    }

    /**
     * Reads the stored JSON, merges w into it by name through buildWallpaperJson, and writes the
     * result back. A JSONException skips the write, leaving the stored value as it was.
     */
    fun saveFavoriteWallpaper(ctx: Context, w: WallpaperItem) {
        try {
            val save = AppUtils.getPreferences(ctx)
                .getString("pref_favorite_wallpaper_data", "")
            val data = buildWallpaperJson(save, w)
            AppUtils.setFavoriteWallpaperData(ctx, data)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same merge as saveFavoriteWallpaper, applied to the pref_mine_wallpaper_data key and written
     * through setMineWallpaperData.
     */
    fun saveMineWallpaper(ctx: Context, w: WallpaperItem) {
        try {
            val save = AppUtils.getPreferences(ctx)
                .getString("pref_mine_wallpaper_data", "")
            val data = buildWallpaperJson(save, w)
            AppUtils.setMineWallpaperData(ctx, data)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Adds w to the stored wallpapers array, or replaces the entry with the same name, and returns
     * the whole object as a string. Empty or unparseable saved text starts a fresh array. Null
     * tabs become empty arrays, and modify_time is set to the current time rather than
     * w.modifyTime.
     */
    fun buildWallpaperJson(
        saved: String?,
        w: WallpaperItem
    ): String {
        var jArr: JSONArray
        if (TextUtils.isEmpty(saved)) {
            jArr = JSONArray()
        } else {
            try {
                val originalObject = JSONObject(saved)
                jArr = originalObject.getJSONArray("wallpapers")
            } catch (e: JSONException) {
                e.printStackTrace()
                jArr = JSONArray()
            }
        }
        val name = w.name
        val url = w.url
        val preview = w.preview
        val version = w.version
        val size = w.size
        val likes = w.likes
        val downloads = w.downloads
        val walType = w.type
        val category = w.category
        val categoryCn = w.categoryCn
        val hdWallpaperUrl = w.hdWallpaperUrl
        val hdWallpaperSize = w.hdWallpaperSize
        val isDiy = w.isDiy
        val isHdWallpaper = w.isHdWallpaper
        val thumbUrl = w.thumbUrl
        val tab = w.tabs
        val jTab = JSONArray()
        if (tab != null) {
            for (i: Int in tab.indices) {
                jTab.put(tab[i])
            }
        }
        val tabCn = w.tabsCn
        val jTabCn = JSONArray()
        if (tabCn != null) {
            for (i: Int in tabCn.indices) {
                jTabCn.put(tabCn[i])
            }
        }

        // Put entry
        var j = JSONObject()
        try {
            j .put("name", name)
                .put("url", url)
                .put("preview", preview)
                .put("version", version)
                .put("tab", jTab)
                .put("tab_cn", jTabCn)
                .put("is_diy", isDiy)
                .put("thumb_url", thumbUrl)
                .put("size", size)
                .put("likes", likes)
                .put("downloads", downloads)
                .put("type", walType)
                .put("category", category)
                .put("category_cn", categoryCn)
                .put("hd_wallpaper_size", hdWallpaperSize)
                .put("hd_wallpaper_url", hdWallpaperUrl)
                .put("is_hd_wallpaper", isHdWallpaper)
                .put("modify_time", System.currentTimeMillis())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The loop does not break, so with duplicates the last matching index is replaced. For
        // names [a, b, a] and w named a, index 2 is overwritten and index 0 stays.
        val length = jArr.length()
        var foundDuplicate = false
        var position = 0
        var i = 0
        while (i < length) {
            val item = jArr.getJSONObject(i)
            val wName = item.getString("name")
            if (TextUtils.equals(wName, w.name)) {
                foundDuplicate = true
                position = i
            }
            i++
        }

        // try to overwrite
        if (!foundDuplicate) {
            jArr.put(j)
        } else {
            // JSONArray.put(index, value) replaces the element at that index, so the entry keeps
            // its position in the list.
            jArr.put(position, j)
        }

        // save it back
        j = JSONObject()
        j.put("wallpapers", jArr)
        return j.toString()
    }

    /**
     * Removes the wallpaper's folder and thumbnail, its four per-name preference keys, and its
     * entry in both the mine and favourite lists. Each list update has its own catch, so a JSON
     * error in one does not stop the other.
     */
    fun deleteWallpaper(ctx: Context, w: WallpaperItem) {
        deleteRecursively(getWallpaperDir(ctx, w.name))
        deleteRecursively(getThumbDir(ctx, w.name))
        val name = w.name
        AppUtils.getPreferences(ctx).edit()
            .remove("pref_is_like_wallpaper_$name")
            .remove("pref_wallpaper_likes_number_$name")
            .remove("pref_wallpaper_version_$name")
            .remove("pref_wallpaper_file_list_$name")
            .apply()
        // delete item in mine
        try {
            val save = AppUtils.getPreferences(ctx)
                .getString("pref_mine_wallpaper_data", "")
            val result = removeItem(save, w)
            AppUtils.setMineWallpaperData(ctx, result)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // remove in favorite
        removeFavoriteWallpaper(ctx, w)
    }

    /**
     * Rewrites the favourite list without any entry named like w. A JSONException, such as an
     * entry lacking a name, leaves the stored value unchanged.
     */
    fun removeFavoriteWallpaper(ctx: Context, w: WallpaperItem) {
        try {
            val save = AppUtils.getPreferences(ctx)
                .getString("pref_favorite_wallpaper_data", "")
            val result = removeItem(save, w)
            AppUtils.setFavoriteWallpaperData(ctx, result)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Drops every entry whose name equals w.name, duplicates included, and returns the remaining
     * array wrapped in a wallpapers object; [a, b, a] without a gives [b]. The array is rebuilt
     * from string copies only when something was removed; otherwise the parsed array is returned
     * unchanged.
     */
    fun removeItem(
        saved: String?,
        w: WallpaperItem
    ): String {
        var jArr: JSONArray
        if (TextUtils.isEmpty(saved)) {
            jArr = JSONArray()
        } else {
            try {
                val originalObject = JSONObject(saved)
                jArr = originalObject.getJSONArray("wallpapers")
            } catch (e: JSONException) {
                e.printStackTrace()
                jArr = JSONArray()
            }
        }
        val length = jArr.length()
        val array = ArrayList<String>()
        var foundDuplicate = false
        for (i: Int in 0 until length) {
            val item = jArr.getJSONObject(i)
            val wName = item.getString("name")
            if (!TextUtils.equals(wName, w.name)) {
                array.add(item.toString())
            } else {
                foundDuplicate = true
            }
        }
        if (foundDuplicate) {
            jArr = JSONArray()
            for (j: Int in array.indices) {
                jArr.put(JSONObject(array.get(j)))
            }
        }

        // save it back
        val j = JSONObject()
        j.put("wallpapers", jArr)
        return j.toString()
    }

    /**
     * Throws ClassCastException naming the target class when value is not an instance of it.
     * isInstance(null) is false, so a null value also throws.
     */
    @JvmStatic
    fun checkCast(kClass: KClass<*>, value: Any?) {
        if (!kClass.isInstance(value)) {
            throw ClassCastException("Value cannot be cast to " + kClass.qualifiedName)
        }
    }

    /**
     * Reads all bytes from the stream LazyValue.openStream returns for t and closes it quietly in
     * finally, then decodes them the same way as decryptBytes. A null stream returns null. Read
     * errors propagate, because this try has no catch.
     */
    @JvmStatic
    fun decryptString(t: String?): String? {
        val dataContext = Bundle()
        var byteArray: ByteArray? = null
        var `in`: InputStream? = null
        try {
            `in` = LazyValue.openStream(dataContext, t)
            if (`in` != null) {
                val bufferSize = 8192
                val buffer = ByteArray(bufferSize)
                val out = ByteArrayOutputStream()
                var bytesRead: Int
                while ((`in`.read(buffer, 0, bufferSize)
                        .also { bytesRead = it }) > 0
                ) {
                    out.write(buffer, 0, bytesRead)
                }
                byteArray = out.toByteArray()
            }
        } finally {
            LazyValue.closeQuietly(`in`)
        }
        if (byteArray != null) {
            // first 24 bytes hold the reversed Base64 key, the rest the cipher text, all bit-inverted
            val part1ByteArray = ByteArray(24)
            for (i: Int in part1ByteArray.indices) {
                part1ByteArray[i] = byteArray[i].toInt().inv().toByte()
            }
            // Input shorter than 24 bytes makes the first loop throw before this line is reached.
            // The remaining bytes, after inversion, form the cipher text as Base64 characters.
            val part2ByteArray = ByteArray(byteArray.size - 24)
            var j: Int = 0
            while (j < part2ByteArray.size) {
                val idx = j + 24
                if (idx >= byteArray.size) {
                    break
                }
                part2ByteArray[j] = byteArray[idx].toInt().inv().toByte()
                j ++
            }
            val st1 = String(part2ByteArray)
            val st2 = String(part1ByteArray)
            val temp = StringBuffer(st2).reverse().toString()
            // The key string is the Base64 decoding of the reversed first part. SHA-256 of its
            // UTF-8 bytes then gives the AES key.
            val keyStr = String(Base64.decode(temp, Base64.DEFAULT))

            try {
                val sha = MessageDigest.getInstance("SHA-256")
                sha.update(keyStr.toByteArray(charset("UTF-8")))
                val realKey = ByteArray(32)
                System.arraycopy(sha.digest(), 0, realKey, 0, 32)
                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                // Any failure from here on, such as invalid Base64 or bad padding, is logged and
                // makes the method return null.
                cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(realKey, "AES"), IvParameterSpec(ByteArray(16)))
                val plain = cipher.doFinal(Base64.decode(st1, Base64.DEFAULT))
                return String(plain, charset("UTF-8"))
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
        return null
    }

    /**
     * Same steps as the decoding half of decryptString, applied to bytes already in memory. Fewer
     * than 24 bytes throws before the try is reached. Failures inside the try are logged and
     * return null. Both parts are turned into strings with the platform default charset before
     * Base64 decoding.
     */
    @JvmStatic
    fun decryptBytes(byteArray: ByteArray): String? {
        // first 24 bytes hold the reversed Base64 key, the rest the cipher text, all bit-inverted
        val part1ByteArray = ByteArray(24)
        for (i: Int in part1ByteArray.indices) {
            part1ByteArray[i] = byteArray[i].toInt().inv().toByte()
        }
        val part2ByteArray = ByteArray(byteArray.size - 24)
        var j: Int = 0
        while (j < part2ByteArray.size) {
            val idx = j + 24
            if (idx >= byteArray.size) {
                break
            }
            part2ByteArray[j] = byteArray[idx].toInt().inv().toByte()
            j ++
        }
        val st1 = String(part2ByteArray)
        val st2 = String(part1ByteArray)
        val temp = StringBuffer(st2).reverse().toString()
        val keyStr = String(Base64.decode(temp, Base64.DEFAULT))
        try {
            val sha = MessageDigest.getInstance("SHA-256")
            sha.update(keyStr.toByteArray(charset("UTF-8")))
            // SHA-256 always yields 32 bytes, so the arraycopy fills realKey exactly and AES runs
            // with a 256-bit key.
            val realKey = ByteArray(32)
            System.arraycopy(sha.digest(), 0, realKey, 0, 32)
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(realKey, "AES"), IvParameterSpec(ByteArray(16)))
            val plain = cipher.doFinal(Base64.decode(st1, Base64.DEFAULT))
            return String(plain, charset("UTF-8"))
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Centre-crops bmp to the 2:3 shape of 360 × 540, scales it into a new bitmap and saves that
     * as JPEG at dst. For 1080 × 1920, the ratio 0.5625 is below 0.667, so factor = 3, y = (1920 −
     * 1620) / 2 = 150 and the source rect is (0, 150, 1080, 1770). For 1920 × 1080, factor = 2, x
     * = (1920 − 720) / 2 = 600 and the source rect is (600, 0, 1320, 1080).
     */
    fun saveCroppedBitmap(bmp: Bitmap?, dst: String) {
        if (bmp == null) {
            return
        }
        val dest_w = 360f
        val dest_h = 540f
        val x: Int
        val y: Int
        if (bmp.width * 1.0f / bmp.height >= dest_w * 1.0f / dest_h) {
            // bmp宽高比大于或等于dst的宽高比，则进行垂直缩放、再剪切
            val factor = bmp.height * 1.0f / dest_h
            x = (bmp.width - dest_w * factor).toInt() / 2 // X轴偏移量
            y = 0 // Y轴偏移量
        } else {
            // 否则进行水平缩放、再剪切
            val factor = bmp.width * 1.0f / dest_w
            y = (bmp.height - dest_h * factor).toInt() / 2 // Y轴偏移量
            x = 0 // X轴偏移量
        }
        val output = Bitmap.createBitmap(360, 540, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        canvas.drawBitmap(
            bmp,
            Rect(x, y, bmp.width - x, bmp.height - y),
            Rect(0, 0, 360, 540),
            null
        )
        // Detaching the output from the canvas before saving leaves the canvas holding no
        // reference to it.
        canvas.setBitmap(null)
        saveBitmap(dst, output, Bitmap.CompressFormat.JPEG)
    }

    /**
     * 批量清除软键盘泄露
     * @param destContext context
     */
    fun clearInputMethodLeak(destContext: Context?) {
        // Each of the four named fields is tried in its own try, so a field missing on this
        // platform is logged and the others are still checked. A field is nulled only when it
        // holds a View whose context is the very same object as destContext; views of other
        // contexts are left alone.
        if (destContext == null) {
            return
        }
        // 输入法管理者
        val inputMethodManager =
            destContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                ?: return
        val arr = arrayOf("mLastSrvView", "mCurRootView", "mServedView", "mNextServedView")
        for (param: String in arr) {
            try {
                val declaredField = inputMethodManager.javaClass.getDeclaredField(param)
                if (!declaredField.isAccessible) {
                    declaredField.setAccessible(true)
                }
                val obj_get = declaredField[inputMethodManager]
                if (obj_get != null && obj_get is View) {
                    val obj_view = obj_get
                    if (obj_view.context === destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        declaredField[inputMethodManager] = null // 置空，破坏掉path to gc节点
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    /**
     * Wraps an ACTION_SEND text intent in a chooser titled with the share_to string. No
     * FLAG_ACTIVITY_NEW_TASK is added, so ctx is expected to be an Activity, since starting an
     * activity from other contexts generally requires that flag.
     */
    fun shareText(ctx: Context, value: String?) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, value)
        shareIntent.type = "text/plain"
        ctx.startActivity(
            Intent.createChooser(
                shareIntent,
                ctx.resources.getString(R.string.share_to)
            )
        )
    }
}
