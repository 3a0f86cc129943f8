/*
 * Loads an icon theme's bitmaps and its JSON layout file into public fields, then uses them to
 * decorate icons. loadTheme must run first: it resets the per-theme caches and fills the shape
 * maps that pickIconByColor reads. For the names "none", "circle", "circle_two" and "circle_three"
 * it returns before loading anything. pickIconByColor maps an icon's colour to a decoration shape.
 * composeIcon layers a background, the icon cut by a mask, and an overlay into a new bitmap, and
 * it measures the mask once, keeping the result in mOverlayBounds and the static offsets until the
 * next loadTheme.
 */
package app.freestyle.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lib.request.PrefUtils;

import app.util.CollectionUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

// 主题加载器
public final class IconThemeLoader {
    /**
     * Holds up to four images, icon_add.png to icon_add3.png, in that order, skipping any that
     * fail to load; it stays null until the first loadTheme that gets past the early return.
     */
    public ArrayList mAddDrawables;
    /**
     * Holds the images from iconback.png and iconback1..3.png that loaded, in file order. It is
     * cleared only after loadTheme passes its early return, so the four skipped names leave the
     * previous theme's entries here.
     */
    public final ArrayList mBackDrawableList = new ArrayList();
    /**
     * Integers from the JSON "draw_decoration_id" array, appended in order after loadTheme clears
     * the list.
     */
    public final ArrayList mDecorationIds = new ArrayList();
    /**
     * Integers from the JSON "draw_decoration" array, filled the same way.
     */
    public final ArrayList mDecorations = new ArrayList();
    public final Context mContext;
    public final Handler mHandler;
    /**
     * Keys are the "iconback_<colour>_type_var_shape" file names; the colour entries are loaded
     * only when the black one exists.
     */
    public HashMap mBackShapeDrawables;
    /**
     * Holds the images from iconupon.png and iconupon1..3.png that loaded; pickIconByColor picks
     * one at random when no shape is found.
     */
    public ArrayList mUpOnDrawables;
    /**
     * Set from pathBackground.png at the end of loadTheme; it is null when that load fails or when
     * loadTheme returns early.
     */
    public BitmapDrawable pathBackground;
    /**
     * Fraction of the mask width by which the mask opening's centre lies right of the bitmap
     * centre, measured by composeIcon. It is static, so every instance shares it and any loadTheme
     * resets it.
     */
    public static float offsetX = 0.0f;
    /**
     * Same measure on the vertical axis: bounds with top 29 and height 62 in a 100-pixel mask give
     * (31 + 29) / 100 - 0.5 = 0.1.
     */
    public static float offsetY = 0.0f;

    public BitmapDrawable mPathBackground = null;
    /**
     * One entry per string in the JSON "paths" array, each passed through
     * CollectionUtils.parsePath; cleared whenever reading or parsing the layout file throws.
     */
    public final ArrayList mPathList = new ArrayList();
    /**
     * Points read as x, y pairs from the JSON "points" array.
     */
    public final ArrayList mPathPointList = new ArrayList();
    /**
     * Maps each point index to the integer list at the same index of the JSON "relation" array.
     */
    public final SparseArray mRelationList = new SparseArray();
    /**
     * Integers from the JSON "add_item" array, appended after loadTheme clears the list.
     */
    public final ArrayList mAddItemList = new ArrayList();
    /**
     * Not cleared at the start of loadTheme, only when the JSON has "icon_scale", so a theme
     * without that key keeps the previous theme's values.
     */
    public final ArrayList mIconScaleList = new ArrayList();
    /**
     * Like mIconScaleList, replaced only when the JSON has "icon_rotate".
     */
    public final ArrayList mIconRotateList = new ArrayList();
    public final HashMap mIconCacheMap = new HashMap();
    /**
     * Maps each hue bucket (0, 60, 120, 180, 240, 320) to the matching upon shape. It is filled on
     * the first pickIconByColor after loadTheme clears it, and buckets whose shape is missing hold
     * null.
     */
    public final SparseArray mColorIconCache = new SparseArray();
    /**
     * The six hue keys, re-sorted by every pickIconByColor call.
     */
    public final ArrayList mIconList = new ArrayList();

    /**
     * Scans the bitmap along its middle row, middle column and main diagonal, for indices below
     * both width and height, and returns {fillMatch, scale, roundness, cornerColor}; a null or
     * recycled bitmap gives all zeros. fillMatch is 1 when the shares of pixels with alpha of at
     * least 200 in the row and column differ by under 0.01 and both exceed 0.45, else -1.
     * roundness is 1 when the content's edge lies, within 4 pixels, at the same distance from the
     * centre along the vertical axis and along the diagonal, else -1.
     */
    public static float[] checkIconsSuit(Bitmap bitmap) {
        float[] fArr = new float[4];
        if (bitmap == null || bitmap.isRecycled()) {
            return fArr;
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        double d = 0.0d;
        int i = 0;
        int i2 = 0;
        boolean z = false;
        boolean z2 = false;
        // d2 counts the fully transparent pixels at the top of the middle column, stopping at the
        // first non-transparent one or at half the width.
        double d2 = 0.0d;
        // Stays -1 unless the four corner samples agree in colour.
        int i3 = -1;
        for (int i4 = 0; i4 < width && i4 < height; i4++) {
            int pixel = bitmap.getPixel(i4, height / 2);
            if (pixel != 0 && Color.alpha(pixel) >= 200) {
                i2++;
            }
            int pixel2 = bitmap.getPixel(width / 2, i4);
            if (pixel2 != 0 && Color.alpha(pixel2) >= 200) {
                i++;
            }
            // Only the upper half is scanned, so d2 measures the gap from the top edge to the
            // content.
            if (i4 < width / 2) {
                if (z || Color.alpha(pixel2) != 0) {
                    z = true;
                } else {
                    d2 += 1.0d;
                }
            }
            int pixel3 = bitmap.getPixel(i4, i4);
            if (pixel3 != 0) {
                Color.alpha(pixel3);
            }
            if (i4 < width / 2) {
                if (z2 || Color.alpha(pixel3) != 0) {
                    // This branch runs once, at the first diagonal pixel that is not fully
                    // transparent.
                    if (!z2) {
                        // Sample the four corners just inside the first opaque diagonal pixel
                        int inset = i4 + 4 >= width ? 0 : 4;
                        int i5 = i4 + inset;
                        // i7 mirrors the x position from the right edge and i8 the y position from
                        // the bottom, so the four samples sit symmetric about the centre.
                        int i7 = width - i4 - inset;
                        int i8 = height - i4 - inset;
                        // getPixel throws for coordinates outside the bitmap; the exception is
                        // logged and i3 stays -1.
                        try {
                            int pixel4 = bitmap.getPixel(i5, i5);
                            int pixel5 = bitmap.getPixel(i7, i5);
                            int pixel6 = bitmap.getPixel(i5, i8);
                            int pixel7 = bitmap.getPixel(i7, i8);
                            int max = Math.max(Math.max(Color.red(pixel4), Color.red(pixel6)), Math.max(Color.red(pixel5), Color.red(pixel7)));
                            int min = Math.min(Math.min(Color.red(pixel4), Color.red(pixel6)), Math.min(Color.red(pixel5), Color.red(pixel7)));
                            int max2 = Math.max(Math.max(Color.blue(pixel4), Color.blue(pixel6)), Math.max(Color.blue(pixel5), Color.blue(pixel7)));
                            int min2 = Math.min(Math.min(Color.blue(pixel4), Color.blue(pixel6)), Math.min(Color.blue(pixel5), Color.blue(pixel7)));
                            int max3 = Math.max(Math.max(Color.green(pixel4), Color.green(pixel6)), Math.max(Color.green(pixel5), Color.green(pixel7)));
                            int min3 = Math.min(Math.min(Color.green(pixel4), Color.green(pixel6)), Math.min(Color.green(pixel5), Color.green(pixel7)));
                            // The samples count as one colour when each channel's spread is at
                            // most 5; reds of 200, 203, 198 and 201 spread 5 and pass.
                            if (Math.abs(max - min) <= 5 && Math.abs(max2 - min2) <= 5 && Math.abs(max3 - min3) <= 5) {
                                i3 = pixel4;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    z2 = true;
                } else {
                    // d is the diagonal distance from the corner to the last transparent diagonal
                    // pixel: i4 divided by cos(pi/4), that is, i4 times the square root of 2.
                    d = i4 / Math.cos(0.7853981633974483d);
                }
            }
        }
        // This is the diagonal length of a square of side width; half of it minus d is the
        // distance from the centre to the content along the diagonal.
        double cos = width / Math.cos(0.7853981633974483d);
        // For a 100x100 bitmap with a centred disc of radius 40, d2 = 10 gives 50 - 10 = 40, and
        // the last transparent diagonal pixel 21 gives d ≈ 29.7 and 70.7 - 29.7 ≈ 41. The
        // difference of 1 is under 4, so roundness is 1. A centred 80x80 square gives 40 against
        // about 58, so it is -1.
        if (Math.abs(((int) (width / 2 - d2)) - ((int) (cos / 2.0d - d))) < 4) {
            fArr[2] = 1.0f;
        } else {
            fArr[2] = -1.0f;
        }
        // f is the middle row's opaque share and f2 the middle column's; a centred 80-pixel opaque
        // square in a 100x100 bitmap gives 0.8 for both, so fArr[0] is 1.
        float f = (i2 * 1.0f) / width;
        float f2 = (1.0f * i) / height;
        if (Math.abs(f - f2) >= 0.01f || Math.min(f, f2) <= 0.45f) {
            fArr[0] = -1.0f;
        } else {
            fArr[0] = 1.0f;
        }
        // This factor brings the shorter opaque run to 1.05 times the height. Runs of 80 in a
        // height of 100 give 1.05 / 0.8 = 1.3125, which becomes 1.70625 when the shape tested
        // round. When either run is zero, the float division gives Infinity.
        fArr[1] = 1.05f / ((Math.min(i, i2) * 1.0f) / height);
        if (fArr[2] == 1.0f) {
            fArr[1] = fArr[1] * 1.3f;
        }
        // The int colour is stored as a float; it is -1 when no uniform corner colour was found.
        fArr[3] = i3;
        return fArr;
    }

    /**
     * Names starting with "love/" are first looked up, with that prefix removed, as a file from
     * PrefUtils.getThemeFile and then from getFallbackThemeFile. Only then, like all other names,
     * are they opened from the app assets under the full name. An exception on any step moves on
     * to the next one, and a failed asset open returns null. For example, "love/x/iconback.png"
     * tries the theme file for "x/iconback.png", then the fallback file, then the asset
     * "love/x/iconback.png".
     */
    public final BitmapDrawable loadDrawable(AssetManager assetManager, String fileName) {
        if (fileName.startsWith("love/")) {
            // replaceFirst takes a regex, but "love/" has no special characters, so only the
            // prefix that startsWith matched is removed.
            String relativePath = fileName.replaceFirst("love/", "");
            Context context = mContext;
            File localFile = PrefUtils.Companion.getThemeFile(context, relativePath);
            if (localFile.exists()) {
                try {
                    return new BitmapDrawable(BitmapFactory.decodeStream(new FileInputStream(localFile)));
                } catch (Exception ignored) {
                }
            }
            File assetFile = PrefUtils.Companion.getFallbackThemeFile(context, relativePath);
            if (assetFile.exists()) {
                try {
                    return new BitmapDrawable(BitmapFactory.decodeStream(new FileInputStream(assetFile)));
                } catch (Exception ignored) {
                }
            }
        }
        try {
            return new BitmapDrawable(BitmapFactory.decodeStream(assetManager.open(fileName)));
        } catch (Exception ignored) {
            return null;
        }
    }

    public IconThemeLoader(Context context) {
        mContext = context;
        // The handler is bound to the main looper whichever thread builds the loader.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Name passed to the last loadTheme; it is set even for the names that return early.
     */
    public String mTheme;
    /**
     * Keys are "iconupon_<colour>_type_var_shape"; the colour entries are loaded only when the
     * black one exists. pickIconByColor needs this map to be non-null.
     */
    public HashMap mUpOnShapeDrawables;
    public final ArrayList mDecorationAddIds = new ArrayList();
    public final SparseArray mColorDrawableMap = new SparseArray();
    /**
     * The current theme's iconmask.png, or null when it fails to load.
     */
    public BitmapDrawable mMaskBackground = null;
    /**
     * Empty until composeIcon measures a mask; loadTheme empties it so that the next composeIcon
     * measures again.
     */
    public Rect mOverlayBounds = new Rect();
    // The mask turned inside out, made by the first icon task that needs it.
    public BitmapDrawable invertedMask;

    /**
     * Chooses an upon shape from the icon's corner colour, using the dominant colour instead when
     * getCornerColor returns -15584170. Dark colours (HSV value at most 0.25) get the black shape,
     * and pale ones (saturation under 0.2, value over 0.75) get the white shape. All others get
     * the first available hue bucket. Otherwise it tries the "iconback_white" and "iconback_black"
     * keys, then a random mUpOnDrawables entry, and returns null when all are empty. It throws
     * NullPointerException if loadTheme has not filled mUpOnShapeDrawables and mUpOnDrawables.
     */
    public final Drawable pickIconByColor(Bitmap bitmap) {
        Drawable looperCenter = null;
        int cornerColor = FreeStyleHelper.getCornerColor(bitmap);
        if (cornerColor == -15584170) {
            cornerColor = FreeStyleHelper.getDominantColor(bitmap);
        }
        // Keeps the RGB bits and forces alpha to 255, so the HSV conversion sees an opaque colour.
        int color = (cornerColor & 16777215) | -16777216;
        float[] fArr = new float[3];
        Color.colorToHSV(color, fArr);
        // HSV (200, 0.6, 0.8) goes to the hue buckets, (30, 0.1, 0.9) to the white shape and (0,
        // 0.5, 0.2) to the black one.
        if (fArr[2] > 0.25d) {
            if (!(fArr[1] < 0.2d) || !(fArr[2] > 0.75d)) {
                // The hue is truncated to whole degrees, from 0 to 359.
                int i = (int) fArr[0];
                SparseArray sparseArray = this.mColorIconCache;
                // The bucket cache is built once per theme. loadTheme clears both this cache and
                // mIconList, so they are rebuilt together. Null entries still count towards size,
                // so the fill does not repeat when shapes are missing.
                if (sparseArray.size() == 0) {
                    sparseArray.put(0, (Drawable) this.mUpOnShapeDrawables.get("iconupon_red_type_var_shape"));
                    sparseArray.put(60, (Drawable) this.mUpOnShapeDrawables.get("iconupon_yellow_type_var_shape"));
                    sparseArray.put(120, (Drawable) this.mUpOnShapeDrawables.get("iconupon_green_type_var_shape"));
                    sparseArray.put(180, (Drawable) this.mUpOnShapeDrawables.get("iconupon_cyan_type_var_shape"));
                    sparseArray.put(240, (Drawable) this.mUpOnShapeDrawables.get("iconupon_blue_type_var_shape"));
                    sparseArray.put(320, (Drawable) this.mUpOnShapeDrawables.get("iconupon_purple_type_var_shape"));
                    ArrayList arrayList = this.mIconList;
                    arrayList.add(0);
                    arrayList.add(60);
                    arrayList.add(120);
                    arrayList.add(180);
                    arrayList.add(240);
                    arrayList.add(320);
                }
                // HueDistanceComparator orders the buckets relative to this hue. The first bucket whose
                // shape the theme actually provides wins, so missing colours fall through to the
                // next bucket.
                Collections.sort(this.mIconList, new HueDistanceComparator(i));
                for (int i2 = 0; i2 < this.mIconList.size(); i2++) {
                    looperCenter = (Drawable) sparseArray.get(((Integer) this.mIconList.get(i2)).intValue());
                    if (looperCenter != null) {
                        break;
                    }
                }
            } else {
                looperCenter = (Drawable) this.mUpOnShapeDrawables.get("iconupon_white_type_var_shape");
            }
        } else {
            looperCenter = (Drawable) this.mUpOnShapeDrawables.get("iconupon_black_type_var_shape");
        }
        if (looperCenter == null) {
            looperCenter = (Drawable) this.mUpOnShapeDrawables.get("iconback_white_type_var_shape");
        }
        if (looperCenter == null) {
            looperCenter = (Drawable) this.mUpOnShapeDrawables.get("iconback_black_type_var_shape");
        }
        // A new Random is made on each call, so the fallback may differ between calls for the same
        // bitmap.
        return (looperCenter != null || this.mUpOnDrawables.size() <= 0) ? looperCenter : (Drawable) this.mUpOnDrawables.get(new Random().nextInt(this.mUpOnDrawables.size()));
    }

    /**
     * Builds a new bitmap the size of oriBitmap. It stretches bitmap over it as the background and
     * then draws oriBitmap: at 80% in the centre when there is no mask, or, with mask bitmap4,
     * scaled, shifted by the stored offsets and cut where the mask is opaque. bitmap3 is stretched
     * on top last. oriBitmap is recycled before the result is returned, so callers must not use it
     * afterwards. A missing background returns bitmap3 unchanged, and a missing or recycled
     * oriBitmap or a recycled bitmap3 returns null; these early returns recycle nothing.
     */
    public final Bitmap composeIcon(Bitmap bitmap, Bitmap oriBitmap, Bitmap bitmap3, Bitmap bitmap4) {
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap3;
        }
        if (oriBitmap == null || oriBitmap.isRecycled()) {
            return null;
        }
        if (bitmap3 != null && bitmap3.isRecycled()) {
            return null;
        }
        int width = oriBitmap.getWidth();
        int height = oriBitmap.getHeight();
        Bitmap bitmapBg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Measures the mask once. A white bitmap with the mask punched out by DST_OUT stays white
        // only where the mask is transparent, and the first rectangle IconNormalizer.getIconBounds
        // returns for it becomes mOverlayBounds. Later calls reuse those bounds, whatever mask
        // they pass, until loadTheme resets them.
        if (mOverlayBounds.width() == 0 && bitmap4 != null) {
            Bitmap bitmap5 = Bitmap.createBitmap(bitmap4.getWidth(), bitmap4.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap5);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawColor(-1);
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(bitmap4, (Rect) null, new Rect(0, 0, bitmap5.getWidth(), bitmap5.getHeight()), paint);
            Rect[] iconBounds = IconNormalizer.getInstance(mContext).getIconBounds(bitmap5);
            // mOverlayBounds and iconBounds[0] are the same Rect, so growing it by one pixel on
            // each side below also grows the stored bounds.
            mOverlayBounds = iconBounds[0];
            Rect rect = iconBounds[0];
            rect.top--;
            iconBounds[0].left--;
            Rect rect2 = iconBounds[0];
            rect2.right++;
            iconBounds[0].bottom++;
            // Each offset is the centre of the grown bounds as a fraction of the mask size, minus
            // 0.5. A box centred in the mask gives 0 on both axes; positive values mean right of
            // or below the centre.
            offsetY = ((iconBounds[0].height() >> 1) + iconBounds[0].top) * 1.0f;
            offsetY /= bitmap4.getHeight();
            offsetY -= 0.5f;
            offsetX = ((iconBounds[0].width() >> 1) + iconBounds[0].left) * 1.0f;
            offsetX /= bitmap4.getWidth();
            offsetX -= 0.5f;
        }
        // Default scale, kept when there is no mask or when the mask's bounds came out empty.
        float f = 0.8f;
        if (mOverlayBounds.width() != 0 && bitmap4 != null) {
            IconNormalizer instance = IconNormalizer.getInstance(mContext);
            Rect[] iconBounds2 = instance.getIconBounds(oriBitmap);
            float widthRatio = (mOverlayBounds.width() * 1.0f) / bitmap4.getWidth();
            float width3 = iconBounds2[0].width() * 1.0f;
            int bitmapSize = instance.bitmapSize;
            // Takes the larger of the two per-axis ratios of the mask opening to the icon's
            // content. An opening 60 pixels wide in a 100-pixel mask gives 0.6, and content 96
            // pixels wide in a 192-pixel icon, with bitmapSize at least 192, gives 0.5. So f = 1.2
            // when the height ratio is not larger.
            f = Math.max(widthRatio / (width3 / Math.min(bitmapSize, oriBitmap.getWidth())),
                    (mOverlayBounds.height() * 1.0f) / bitmap4.getHeight()
                            / ((iconBounds2[0].height() * 1.0f) / Math.min(bitmapSize, oriBitmap.getHeight())));
            // Icons that did not pass the fill test get 80% of that scale, so 1.2 becomes 0.96.
            if (checkIconsSuit(oriBitmap)[0] != 1.0f) {
                f *= 0.8f;
            }
        }
        Canvas canvas2 = new Canvas(bitmapBg);
        canvas2.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint2 = new Paint();
        int width4 = bitmap.getWidth();
        int height3 = bitmap.getHeight();
        float width5 = oriBitmap.getWidth();
        float f3 = f * width5;
        int ceil = (int) Math.ceil(f3);
        int ceil2 = (int) Math.ceil(oriBitmap.getHeight() * f);
        Rect rect3 = new Rect(0, 0, width4, height3);
        Rect rect4 = new Rect(0, 0, width, height);
        Rect rect5 = new Rect(0, 0, oriBitmap.getWidth(), oriBitmap.getHeight());
        int scaledWidth = (int) (oriBitmap.getWidth() * 0.8f);
        int scaledHeight = (int) (oriBitmap.getHeight() * 0.8f);
        // Centred box at 80% of the icon's size, used when there is no mask; for a 192-pixel icon
        // the scaled size is 153 and the box runs from 19 to 172 on each axis.
        Rect rect6 = new Rect((width - scaledWidth) / 2, (height - scaledHeight) / 2, (scaledWidth + width) / 2, (scaledHeight + height) / 2);
        int ceil3 = 0;
        int ceil4 = bitmap4 != null ? (int) Math.ceil(height * offsetY) : 0;
        if (bitmap4 != null) {
            ceil3 = (int) Math.ceil(width * offsetX);
        }
        // The scaled icon box is centred and then shifted by the offsets. For height 192, f = 0.96
        // and offsetY = 0.1, it is 185 tall (ceil of 184.32), and its top is (192 - 185) / 2 + 20
        // = 23.
        Rect rect7 = new Rect(((width - ceil) / 2) + ceil3, ((height - ceil2) / 2) + ceil4, ((width + ceil) / 2) + ceil3, ((height + ceil2) / 2) + ceil4);
        // The background goes first, stretched to the full output size, so that later layers draw
        // over it.
        canvas2.drawBitmap(bitmap, rect3, rect4, paint2);
        paint2.setColorFilter(null);
        Bitmap maskedBitmap;
        if (bitmap4 == null || bitmap4.isRecycled()) {
            maskedBitmap = oriBitmap;
        } else {
            int width6 = oriBitmap.getWidth();
            int height4 = oriBitmap.getHeight();
            Bitmap bitmap7 = Bitmap.createBitmap(width6, height4, Bitmap.Config.ARGB_8888);
            Canvas canvas3 = new Canvas(bitmap7);
            canvas3.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            Paint paint3 = new Paint();
            int width7 = bitmap4.getWidth();
            int height5 = bitmap4.getHeight();
            // The icon is drawn into the shifted, scaled box on a blank bitmap the size of the
            // icon; any part outside it is clipped.
            canvas3.drawBitmap(oriBitmap, new Rect(0, 0, width6, height4), rect7, paint3);
            Rect rect8 = new Rect(0, 0, width7, height5);
            bitmap7.setHasAlpha(true);
            paint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // DST_OUT, with the mask stretched over the whole bitmap, removes icon pixels wherever
            // the mask is opaque and keeps them where it is transparent.
            canvas3.drawBitmap(bitmap4, rect8, new Rect(0, 0, width6, height4), paint3);
            // oriBitmap is recycled as soon as the masked copy exists; the later isRecycled check
            // stops a second recycle.
            if (!oriBitmap.isRecycled()) {
                oriBitmap.recycle();
            }
            maskedBitmap = bitmap7;
        }
        // The masked copy already has the output size, so it is drawn 1:1; without a mask the icon
        // goes into the 80% box.
        if (bitmap4 != null) {
            canvas2.drawBitmap(maskedBitmap, rect5, rect5, paint2);
        } else {
            canvas2.drawBitmap(maskedBitmap, rect5, rect6, paint2);
        }
        // The overlay is stretched over the full output last, so it is the top layer.
        if (bitmap3 != null) {
            int width8 = bitmap3.getWidth();
            int height6 = bitmap3.getHeight();
            canvas2.drawBitmap(bitmap3, new Rect(0, 0, width8, height6), rect4, paint2);
        }
        if (!oriBitmap.isRecycled()) {
            oriBitmap.recycle();
        }
        return bitmapBg;
    }

    /**
     * Switches to the named theme by clearing the per-theme state. For any other name than the
     * four checked below, it then loads the theme images, reads the layout JSON and loads
     * pathBackground.png. Each group sits in its own try, so an exception stops only the rest of
     * that group.
     */
    public final void loadTheme(Context context, String theme) {
        mTheme = theme;

        mColorIconCache.clear();
        mIconList.clear();
        mColorDrawableMap.clear();
        mDecorationAddIds.clear();
        // Empty bounds make the next composeIcon measure the new theme's mask and recompute
        // offsetX and offsetY, which are also zeroed here.
        mOverlayBounds.setEmpty();

        mRelationList.clear();
        mPathBackground = null;
        offsetX = 0.0f;
        offsetY = 0.0f;
        pathBackground = null;

        mPathList.clear();
        mPathPointList.clear();
        mAddItemList.clear();

        mDecorations.clear();
        ArrayList arrayList = mDecorations;
        mDecorationIds.clear();
        ArrayList arrayList2 = mDecorationIds;

        mRelationList.clear();
        // These names return here, before the image lists and shape maps are cleared, so those
        // keep whatever the previous theme loaded.
        if (TextUtils.equals(theme, "none") || TextUtils.equals(theme, "circle") || TextUtils.equals(theme, "circle_two") || TextUtils.equals(theme, "circle_three")) {
            return;
        }

        AssetManager assets = context.getAssets();

        try {
            loadDrawable(assets, "love/" + theme + "/folder_background_drawable.png");
            BitmapDrawable backDrawable = loadDrawable(assets, "love/" + theme + "/iconback.png");
            mBackDrawableList.clear();
            if (backDrawable != null) {
                mBackDrawableList.add(backDrawable);
            }
            BitmapDrawable backDrawable1 = loadDrawable(assets, "love/" + theme + "/iconback1.png");
            if (backDrawable1 != null) {
                mBackDrawableList.add(backDrawable1);
            }
            BitmapDrawable backDrawable2 = loadDrawable(assets, "love/" + theme + "/iconback2.png");
            if (backDrawable2 != null) {
                mBackDrawableList.add(backDrawable2);
            }
            BitmapDrawable backDrawable3 = loadDrawable(assets, "love/" + theme + "/iconback3.png");
            if (backDrawable3 != null) {
                mBackDrawableList.add(backDrawable3);
            }
            mMaskBackground = loadDrawable(assets, "love/" + theme + "/iconmask.png");
            BitmapDrawable iconbackBlack = loadDrawable(assets, "love/" + theme + "/iconback_black_type_var_shape.png");
            if (mBackShapeDrawables == null) {
                mBackShapeDrawables = new HashMap();
            }
            mBackShapeDrawables.clear();
            // The colour variants are tried only when the black back shape exists, so a theme
            // without it gets an empty map.
            if (iconbackBlack != null) {
                mBackShapeDrawables.put("iconback_black_type_var_shape", iconbackBlack);
                BitmapDrawable iconbackWhite = loadDrawable(assets, "love/" + theme + "/iconback_white_type_var_shape.png");
                if (iconbackWhite != null) {
                    mBackShapeDrawables.put("iconback_white_type_var_shape", iconbackWhite);
                }
                BitmapDrawable iconbackRed = loadDrawable(assets, "love/" + theme + "/iconback_red_type_var_shape.png");
                if (iconbackRed != null) {
                    mBackShapeDrawables.put("iconback_red_type_var_shape", iconbackRed);
                }
                BitmapDrawable iconbackYellow = loadDrawable(assets, "love/" + theme + "/iconback_yellow_type_var_shape.png");
                if (iconbackYellow != null) {
                    mBackShapeDrawables.put("iconback_yellow_type_var_shape", iconbackYellow);
                }
                BitmapDrawable iconbackGreen = loadDrawable(assets, "love/" + theme + "/iconback_green_type_var_shape.png");
                if (iconbackGreen != null) {
                    mBackShapeDrawables.put("iconback_green_type_var_shape", iconbackGreen);
                }
                BitmapDrawable iconbackCyan = loadDrawable(assets, "love/" + theme + "/iconback_cyan_type_var_shape.png");
                if (iconbackCyan != null) {
                    mBackShapeDrawables.put("iconback_cyan_type_var_shape", iconbackCyan);
                }
                BitmapDrawable iconbackBlue = loadDrawable(assets, "love/" + theme + "/iconback_blue_type_var_shape.png");
                if (iconbackBlue != null) {
                    mBackShapeDrawables.put("iconback_blue_type_var_shape", iconbackBlue);
                }
                BitmapDrawable iconbackPurple = loadDrawable(assets, "love/" + theme + "/iconback_purple_type_var_shape.png");
                if (iconbackPurple != null) {
                    mBackShapeDrawables.put("iconback_purple_type_var_shape", iconbackPurple);
                }
            }
            BitmapDrawable iconuponBlack = loadDrawable(assets, "love/" + theme + "/iconupon_black_type_var_shape.png");
            if (mUpOnShapeDrawables == null) {
                mUpOnShapeDrawables = new HashMap();
            }
            mUpOnShapeDrawables.clear();
            // Without the black upon shape this map stays empty, and pickIconByColor ends up with
            // a random mUpOnDrawables entry.
            if (iconuponBlack != null) {
                mUpOnShapeDrawables.put("iconupon_black_type_var_shape", iconuponBlack);
                BitmapDrawable iconuponWhite = loadDrawable(assets, "love/" + theme + "/iconupon_white_type_var_shape.png");
                if (iconuponWhite != null) {
                    mUpOnShapeDrawables.put("iconupon_white_type_var_shape", iconuponWhite);
                }
                BitmapDrawable iconuponRed = loadDrawable(assets, "love/" + theme + "/iconupon_red_type_var_shape.png");
                if (iconuponRed != null) {
                    mUpOnShapeDrawables.put("iconupon_red_type_var_shape", iconuponRed);
                }
                BitmapDrawable iconuponYellow = loadDrawable(assets, "love/" + theme + "/iconupon_yellow_type_var_shape.png");
                if (iconuponYellow != null) {
                    mUpOnShapeDrawables.put("iconupon_yellow_type_var_shape", iconuponYellow);
                }
                BitmapDrawable iconuponGreen = loadDrawable(assets, "love/" + theme + "/iconupon_green_type_var_shape.png");
                if (iconuponGreen != null) {
                    mUpOnShapeDrawables.put("iconupon_green_type_var_shape", iconuponGreen);
                }
                BitmapDrawable iconuponCyan = loadDrawable(assets, "love/" + theme + "/iconupon_cyan_type_var_shape.png");
                if (iconuponCyan != null) {
                    mUpOnShapeDrawables.put("iconupon_cyan_type_var_shape", iconuponCyan);
                }
                BitmapDrawable iconuponBlue = loadDrawable(assets, "love/" + theme + "/iconupon_blue_type_var_shape.png");
                if (iconuponBlue != null) {
                    mUpOnShapeDrawables.put("iconupon_blue_type_var_shape", iconuponBlue);
                }
                BitmapDrawable iconuponPurple = loadDrawable(assets, "love/" + theme + "/iconupon_purple_type_var_shape.png");
                if (iconuponPurple != null) {
                    mUpOnShapeDrawables.put("iconupon_purple_type_var_shape", iconuponPurple);
                }
            }
            if (mUpOnDrawables == null) {
                mUpOnDrawables = new ArrayList();
            }
            mUpOnDrawables.clear();
            BitmapDrawable iconupon = loadDrawable(assets, "love/" + theme + "/iconupon.png");
            if (iconupon != null) {
                mUpOnDrawables.add(iconupon);
            }
            BitmapDrawable iconupon2 = loadDrawable(assets, "love/" + theme + "/iconupon1.png");
            if (iconupon2 != null) {
                mUpOnDrawables.add(iconupon2);
            }
            BitmapDrawable iconupon3 = loadDrawable(assets, "love/" + theme + "/iconupon2.png");
            if (iconupon3 != null) {
                mUpOnDrawables.add(iconupon3);
            }
            BitmapDrawable iconupon4 = loadDrawable(assets, "love/" + theme + "/iconupon3.png");
            if (iconupon4 != null) {
                mUpOnDrawables.add(iconupon4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (mAddDrawables == null) {
                mAddDrawables = new ArrayList();
            }
            mAddDrawables.clear();
            BitmapDrawable add = loadDrawable(assets, "love/" + theme + "/icon_add.png");
            if (add != null) {
                mAddDrawables.add(add);
            }
            BitmapDrawable add2 = loadDrawable(assets, "love/" + theme + "/icon_add1.png");
            if (add2 != null) {
                mAddDrawables.add(add2);
            }
            BitmapDrawable add3 = loadDrawable(assets, "love/" + theme + "/icon_add2.png");
            if (add3 != null) {
                mAddDrawables.add(add3);
            }
            BitmapDrawable add4 = loadDrawable(assets, "love/" + theme + "/icon_add3.png");
            if (add4 != null) {
                mAddDrawables.add(add4);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        InputStream inputStream2 = null;
        BufferedReader bufferedReader = null;
        try {
            // The layout file is read from the theme directory if it exists, or else from the
            // fallback directory, whose existence is not checked. When pathString is not there,
            // the asset copy is opened, and a missing asset throws into the catch below.
            File localFile = PrefUtils.Companion.getThemeFile(context, theme);
            if (!localFile.exists()) {
                localFile = PrefUtils.Companion.getFallbackThemeFile(context, theme);
            }
            File themeString = new File(localFile, "pathString");
            if (themeString.exists()) {
                inputStream2 = new FileInputStream(themeString);
            } else {
                inputStream2 = assets.open("love/" + theme + "/pathString");
            }

            // Lines are joined without separators, which keeps the JSON valid as long as no string
            // value spans lines.
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream2));
            StringBuffer stringBuffer = new StringBuffer();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuffer.append(readLine);
            }
            JSONObject jSONObject = new JSONObject(new String(stringBuffer));
            String optString = jSONObject.optString("all_path");
            if (!TextUtils.isEmpty(optString)) {
                CollectionUtils.parsePath(optString);
            }
            JSONArray optJSONArray = jSONObject.optJSONArray("paths");
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    mPathList.add(CollectionUtils.parsePath(optJSONArray.optString(i)));
                }
            }
            JSONArray optJSONArray2 = jSONObject.optJSONArray("points");
            // Points come as a flat list of x, y pairs and are taken only when the list has an
            // even length; [10, 20, 30, 40] gives (10, 20) and (30, 40).
            if (optJSONArray2 != null && optJSONArray2.length() % 2 == 0) {
                for (int i = 0; i < optJSONArray2.length(); i += 2) {
                    try {
                        mPathPointList.add(new PointF((float) optJSONArray2.optDouble(i), (float) optJSONArray2.optDouble(i + 1)));
                    } catch (Exception ignored3) {
                    }
                }
            }
            jSONObject.optDouble("bg_scale", 0.8199999928474426d);
            if (jSONObject.has("offset_y")) {
                jSONObject.optDouble("offset_y", 0.10000000149011612d);
            }
            if (jSONObject.has("path_color")) {
                jSONObject.optString("path_color", "");
            }
            if (jSONObject.has("relation")) {
                JSONArray jSONArray = jSONObject.getJSONArray("relation");
                // Relations are accepted only with one entry per point. A non-array entry makes
                // optJSONArray return null and the inner loop throw, which ends the parse in the
                // catch.
                if (jSONArray.length() == mPathPointList.size()) {
                    mRelationList.clear();
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONArray optJSONArray3 = jSONArray.optJSONArray(i);
                        ArrayList arrayList3 = new ArrayList();
                        mRelationList.put(i, arrayList3);
                        for (int i2 = 0; i2 < optJSONArray3.length(); i2++) {
                            arrayList3.add(Integer.valueOf(optJSONArray3.optInt(i2)));
                        }
                    }
                }
            }
            if (jSONObject.has("add_item")) {
                JSONArray jSONArray2 = jSONObject.getJSONArray("add_item");
                for (int i = 0; i < jSONArray2.length(); i++) {
                    mAddItemList.add(Integer.valueOf(jSONArray2.optInt(i)));
                }
            }
            if (jSONObject.has("icon_scale")) {
                mIconScaleList.clear();
                JSONArray jSONArray3 = jSONObject.getJSONArray("icon_scale");
                for (int i = 0; i < jSONArray3.length(); i++) {
                    mIconScaleList.add(Float.valueOf((float) jSONArray3.optDouble(i)));
                }
            }
            if (jSONObject.has("icon_rotate")) {
                mIconRotateList.clear();
                JSONArray jSONArray4 = jSONObject.getJSONArray("icon_rotate");
                for (int i = 0; i < jSONArray4.length(); i++) {
                    mIconRotateList.add(Integer.valueOf(jSONArray4.optInt(i)));
                }
            }
            if (jSONObject.has("draw_decoration")) {
                JSONArray jSONArray5 = jSONObject.getJSONArray("draw_decoration");
                for (int i = 0; i < jSONArray5.length(); i++) {
                    arrayList.add(jSONArray5.optInt(i));
                }
            }
            if (jSONObject.has("draw_decoration_id")) {
                JSONArray jSONArray6 = jSONObject.getJSONArray("draw_decoration_id");
                for (int i = 0; i < jSONArray6.length(); i++) {
                    arrayList2.add(jSONArray6.optInt(i));
                }
            }
        } catch (Exception e3) {
            // Any failure, such as a missing file or invalid JSON, drops the paths, but entries
            // already parsed into the other lists stay.
            mPathList.clear();
        } finally {
            // Both the reader and the stream are closed whether or not parsing failed, and close
            // errors are ignored.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored2) {
                }
            }
            if (inputStream2 != null) {
                try {
                    inputStream2.close();
                } catch (IOException ignored) {
                }
            }
        }
        try {
            // This is loaded in its own try, so it is attempted even when the layout file failed.
            pathBackground = loadDrawable(assets, "love/" + theme + "/pathBackground.png");
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }
}
