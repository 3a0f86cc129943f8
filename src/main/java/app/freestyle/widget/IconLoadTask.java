/*
 * Loads one app's launcher icon, reshapes it to the theme held by an IconThemeLoader, stores it on
 * an IconEntry and posts to that loader's handler. run resolves the activity for the component and
 * user and renders its icon to a bitmap. Unless the theme is "none", it then either cuts the icon
 * with the theme mask and an optional overlay, or composes it onto a back plate picked at random
 * or by the icon's colour. A per-position scale and rotation from the loader's lists is applied
 * last. The loader's invertedMask, mOverlayBounds, mColorDrawableMap and mDecorationAddIds are
 * filled lazily here and reused by later tasks on the same loader.
 */
package app.freestyle.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.ironsource.yx;
import com.midelor.compat.ComponentKey;

import app.icons.IconProvider;
import app.launcher.UiUtils;
import theme.core.ModalAngleComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public final class IconLoadTask implements Runnable {
    /**
     * The loader owns the theme drawables, the shared caches and the handler the finished icon is
     * posted to.
     */
    public final IconThemeLoader host;
    public final ComponentKey key;
    public final IconEntry target;
    /**
     * This slot index picks a scale and rotation from the loader's lists. A negative value skips
     * that step.
     */
    public final int position;
    public final View view;

    public IconLoadTask(IconThemeLoader iconThemeLoader, ComponentKey componentKey, IconEntry iconEntry, int index, ImageView imageView) {
        host = iconThemeLoader;
        key = componentKey;
        target = iconEntry;
        position = index;
        view = imageView;
    }

    @Override
    public final void run() {
        IconThemeLoader host = this.host;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(key.componentName);
        Context context = host.mContext;
        IconProvider fetchProvider = IconProvider.getInstance(context).resolveActivity(intent, key.user);
        // When no activity resolves for the component and user, nothing is stored or posted for
        // this entry.
        if (fetchProvider != null) {
            Bitmap bitmap = UiUtils.drawToBitmap(context, fetchProvider.getIcon(context));
            IconEntry iconEntry = target;
            compose:
            {
                // With theme "none" or no rendered bitmap, the plain icon is kept. Every break out
                // of this block likewise keeps whatever bitmap holds at that point.
                if (!TextUtils.equals(host.mTheme, "none") && bitmap != null) {
                    ArrayList arrayList = host.mBackDrawableList;
                    BitmapDrawable back;
                    if (arrayList.size() > 0) {
                        // A new random back plate is drawn for each icon, so icons under one theme
                        // can get different backs.
                        back = (BitmapDrawable) arrayList.get(new Random().nextInt(arrayList.size()));
                    } else {
                        back = null;
                    }
                    HashMap iconbacks = host.mBackShapeDrawables;
                    BitmapDrawable upon;
                    if (host.mUpOnDrawables.size() > 0) {
                        upon = (BitmapDrawable) host.mUpOnDrawables.get(new Random().nextInt(host.mUpOnDrawables.size()));
                    } else {
                        upon = null;
                    }
                    BitmapDrawable iconMask = host.mMaskBackground;
                    Bitmap mask;
                    if (iconMask == null) {
                        mask = null;
                    } else {
                        mask = iconMask.getBitmap();
                    }
                    HashMap iconups = host.mUpOnShapeDrawables;
                    // The mask path runs only when the theme has neither a plain back list nor
                    // colour-keyed back shapes. Otherwise the back-plate path further down is
                    // taken.
                    if (back == null && (iconbacks == null || iconbacks.size() <= 0)) {
                        if (iconMask != null) {
                            Bitmap overlay;
                            // Colour-keyed overlays take precedence over the random upon drawable.
                            if (iconups != null && iconups.size() > 0) {
                                overlay = ((BitmapDrawable) host.pickIconByColor(bitmap)).getBitmap();
                            } else if (upon == null) {
                                overlay = null;
                            } else {
                                overlay = upon.getBitmap();
                            }
                            Bitmap.Config config;
                            Bitmap result;
                            try {
                                config = Bitmap.Config.ARGB_8888;
                                // A mutable ARGB_8888 copy is taken before any redrawing. If
                                // copying throws, the unthemed icon is kept.
                                result = bitmap.copy(config, true);
                            } catch (Exception ignored) {
                                break compose;
                            }
                            if (result != null && mask != null && !mask.isRecycled()) {
                                // The values returned by checkIconsSuit choose which of the two
                                // drawing paths below is used. In the second path, features[3]
                                // also supplies the tint colour.
                                float[] features = IconThemeLoader.checkIconsSuit(result);
                                // A zero-width mOverlayBounds means the inverted mask has not been
                                // measured yet, so this block normally runs once per loader. If
                                // the inverted mask has no pixel above the alpha threshold, the
                                // bounds stay empty and the block runs again for the next icon.
                                if (host.mOverlayBounds.width() == 0) {
                                    Bitmap inverted = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), config);
                                    inverted.setDensity(mask.getDensity());
                                    Canvas canvas = new Canvas(inverted);
                                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
                                    // Filling white and then cutting the mask out with DST_OUT
                                    // leaves white exactly where the mask is transparent.
                                    canvas.drawColor(Color.WHITE);
                                    Paint paint = new Paint();
                                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                                    canvas.drawBitmap(mask, 0.0F, 0.0F, paint);
                                    host.invertedMask = new BitmapDrawable(context.getResources(), inverted);
                                    Rect rect = IconNormalizer.getInstance(context).getIconBounds(inverted)[0];
                                    host.mOverlayBounds = rect;
                                    // The same Rect object is stored in mOverlayBounds, so growing
                                    // it by one pixel on each side changes the shared bounds as
                                    // well.
                                    rect.top--;
                                    rect.left--;
                                    rect.right++;
                                    rect.bottom++;
                                }
                                float max;
                                float min;
                                if (host.mOverlayBounds.width() != 0) {
                                    Rect[] rects = IconNormalizer.getInstance(context).getIconBounds(result);
                                    // Each scale is the share of the mask covered by its open area
                                    // divided by the share of the icon covered by visible content.
                                    // For example, 144 of a 192 px mask is 0.75 and 96 of a 192 px
                                    // icon is 0.5, so scaleX is 1.5.
                                    float scaleX = host.mOverlayBounds.width() * 1.0F / mask.getWidth()
                                            / (rects[0].width() * 1.0F / result.getWidth());
                                    float scaleY = host.mOverlayBounds.height() * 1.0F / mask.getHeight()
                                            / (rects[0].height() * 1.0F / result.getHeight());
                                    max = Math.max(scaleX, scaleY);
                                    min = Math.min(scaleX, scaleY);
                                } else {
                                    // Without measurable bounds, the icon is drawn at its own size
                                    // in the first path and at 80 percent in the second.
                                    min = 1.0F;
                                    max = 1.0F;
                                }
                                Canvas canvas = new Canvas();
                                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
                                Rect rect = new Rect(0, 0, result.getWidth(), result.getHeight());
                                // In the first path, the icon is enlarged by the larger of the two
                                // scales and then the mask is cut out of it.
                                if (features[0] > 0.0F && features[2] != 1.0F) {
                                    BitmapDrawable source = new BitmapDrawable(result);
                                    source.setBounds(rect);
                                    result = Bitmap.createBitmap(rect.width(), rect.height(), config);
                                    canvas.setBitmap(result);
                                    // The canvas is saved before scaling and restored before the
                                    // mask is drawn. This keeps the mask and the overlay at full,
                                    // unscaled size.
                                    canvas.save();
                                    canvas.scale(max, max, rect.width() / 2, rect.height() / 2);
                                    source.draw(canvas);
                                    canvas.restore();
                                    BitmapDrawable maskLayer = new BitmapDrawable(mask);
                                    maskLayer.setBounds(rect);
                                    // DST_OUT erases the icon wherever the mask is opaque, which
                                    // leaves the themed shape.
                                    maskLayer.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                                    maskLayer.draw(canvas);
                                    if (overlay != null) {
                                        int width = overlay.getWidth();
                                        int height = overlay.getHeight();
                                        Rect overlayRect = new Rect(0, 0, width, height);
                                        // The overlay is stretched from its own size to the icon's
                                        // full bounds on top of the masked result.
                                        canvas.drawBitmap(overlay, overlayRect, rect, null);
                                    }
                                } else {
                                    // In the second path, the inverted mask tinted with
                                    // features[3] is drawn as a plate. The icon is then drawn over
                                    // it at 80 percent of the smaller scale.
                                    BitmapDrawable source = new BitmapDrawable(result);
                                    source.setBounds(rect);
                                    result = Bitmap.createBitmap(rect.width(), rect.height(), config);
                                    canvas.setBitmap(result);
                                    canvas.save();
                                    Drawable outline = host.invertedMask;
                                    if (outline != null) {
                                        outline.setBounds(rect);
                                        host.invertedMask.setColorFilter((int) features[3], PorterDuff.Mode.SRC_ATOP);
                                        // DST_OVER places the plate behind anything already drawn.
                                        // The colour filter and xfermode are set on the shared
                                        // invertedMask drawable, so they stay on it for later
                                        // icons.
                                        host.invertedMask.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                                        host.invertedMask.draw(canvas);
                                    }
                                    float scale = min * 0.8F;
                                    canvas.scale(scale, scale, rect.width() / 2, rect.height() / 2);
                                    source.draw(canvas);
                                    canvas.restore();
                                    BitmapDrawable maskLayer = new BitmapDrawable(mask);
                                    maskLayer.setBounds(rect);
                                    maskLayer.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                                    maskLayer.draw(canvas);
                                    if (overlay != null) {
                                        int width = overlay.getWidth();
                                        int height = overlay.getHeight();
                                        Rect overlayRect = new Rect(0, 0, width, height);
                                        canvas.drawBitmap(overlay, overlayRect, rect, null);
                                    }
                                }
                            }
                            if (result != null) {
                                bitmap = result;
                            }
                        } else {
                            // Without a mask, the icon is only redrawn through drawToBitmap, with
                            // no back or overlay.
                            bitmap = UiUtils.drawToBitmap(context, new BitmapDrawable(context.getResources(), bitmap));
                        }
                    } else {
                        Bitmap background;
                        if (iconbacks != null && iconbacks.size() > 0) {
                            int cornerColor = FreeStyleHelper.getCornerColor(bitmap);
                            // The plate colour comes from the icon's corner colour. When that
                            // equals one fixed value, the dominant colour is used instead.
                            int color = (cornerColor == -15584170 ? FreeStyleHelper.getDominantColor(bitmap) : cornerColor) | 0xFF000000;
                            float[] hsv = new float[3];
                            Color.colorToHSV(color, hsv);
                            double brightness = hsv[2];
                            Drawable iconback;
                            // Dark colours (value at most 0.25) get the black plate, and pale
                            // colours (saturation below 0.2 and value above 0.75) get the white
                            // plate. All others are matched by hue.
                            if (brightness <= 0.25) {
                                iconback = (Drawable) host.mBackShapeDrawables.get("iconback_black_type_var_shape");
                            } else if (!(hsv[1] < 0.2) || !(brightness > 0.75)) {
                                int hue = (int) hsv[0];
                                SparseArray sparseArray = host.mColorDrawableMap;
                                int size = sparseArray.size();
                                ArrayList hues = host.mDecorationAddIds;
                                // The anchor hues 0, 60, 120, 180, 240 and 320 are registered only
                                // on first use per loader. A missing shape is stored as null and
                                // skipped by the loop below.
                                if (size == 0) {
                                    sparseArray.put(0, (Drawable) host.mBackShapeDrawables.get("iconback_red_type_var_shape"));
                                    sparseArray.put(60, (Drawable) host.mBackShapeDrawables.get("iconback_yellow_type_var_shape"));
                                    sparseArray.put(120, (Drawable) host.mBackShapeDrawables.get("iconback_green_type_var_shape"));
                                    sparseArray.put(180, (Drawable) host.mBackShapeDrawables.get("iconback_cyan_type_var_shape"));
                                    sparseArray.put(240, (Drawable) host.mBackShapeDrawables.get("iconback_blue_type_var_shape"));
                                    sparseArray.put(320, (Drawable) host.mBackShapeDrawables.get("iconback_purple_type_var_shape"));
                                    hues.add(0);
                                    hues.add(60);
                                    hues.add(120);
                                    hues.add(180);
                                    hues.add(240);
                                    hues.add(320);
                                }
                                // This sorts the loader's shared anchor list in place relative to
                                // this icon's hue. The loop then takes the first anchor whose
                                // drawable exists.
                                Collections.sort(hues, new ModalAngleComparator(hue, 1));
                                iconback = null;
                                for (int i = 0; i < hues.size(); i++) {
                                    iconback = (Drawable) sparseArray.get(((Integer) hues.get(i)).intValue());
                                    if (iconback != null) {
                                        break;
                                    }
                                }
                            } else {
                                iconback = (Drawable) host.mBackShapeDrawables.get("iconback_white_type_var_shape");
                            }
                            // When no plate matched, the fallbacks are white, then black, then a
                            // random entry from the plain back list.
                            if (iconback == null) {
                                iconback = (Drawable) host.mBackShapeDrawables.get("iconback_white_type_var_shape");
                            }
                            if (iconback == null) {
                                iconback = (Drawable) host.mBackShapeDrawables.get("iconback_black_type_var_shape");
                            }
                            background = ((BitmapDrawable) (iconback == null
                                    ? arrayList.isEmpty() ? null : (Drawable) arrayList.get(new Random().nextInt(arrayList.size()))
                                    : iconback)).getBitmap();
                        } else {
                            // This branch is reached only when back plates exist but no
                            // colour-keyed shapes do, so back is non-null here.
                            background = back.getBitmap();
                        }
                        Bitmap overlay = iconups != null && iconups.size() > 0 ? ((BitmapDrawable) host.pickIconByColor(bitmap)).getBitmap()
                                : upon == null ? null : upon.getBitmap();
                        Bitmap copy;
                        Bitmap composeIcon;
                        try {
                            copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                            composeIcon = null;
                        } catch (Exception ignored) {
                            break compose;
                        }
                        try {
                            // If composing throws or returns null, the unthemed icon is kept
                            // rather than the copy.
                            composeIcon = host.composeIcon(background, copy, overlay, mask);
                        } catch (Exception ignored) {
                        }
                        if (composeIcon != null) {
                            bitmap = composeIcon;
                        }
                    }
                }
            }
            int position = this.position;
            if (position >= 0 && bitmap != null) {
                ArrayList rotations = host.mIconRotateList;
                ArrayList scales = host.mIconScaleList;
                // This step applies only when the slot has a configured scale or rotation. A
                // missing value defaults to scale 1 or rotation 0.
                if (rotations.size() > position || scales.size() > position) {
                    float scale;
                    if (scales.size() > position) {
                        scale = (Float) scales.get(position);
                    } else {
                        scale = 1.0F;
                    }
                    int rotation = rotations.size() > position ? ((Integer) rotations.get(position)).intValue() : 0;
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    int width2 = (int) (bitmap.getWidth() * scale);
                    int height2 = (int) (bitmap.getHeight() * scale);
                    Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    createBitmap.setDensity(bitmap.getDensity());
                    // Example: a 192 px icon at scale 0.8 is shrunk to 153 px, shifted by 19 px to
                    // centre it, then rotated about the middle of the 192 px output. The output
                    // keeps the original size, so the corners of a rotated or enlarged icon are
                    // clipped.
                    Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, width2, height2, true);
                    createScaledBitmap.setDensity(bitmap.getDensity());
                    Canvas canvas = new Canvas(createBitmap);
                    Matrix matrix = new Matrix();
                    matrix.setTranslate((width - width2) / 2, (height - height2) / 2);
                    matrix.postRotate(rotation, width / 2, height / 2);
                    Paint paint = new Paint();
                    paint.setDither(true);
                    paint.setFilterBitmap(true);
                    canvas.drawBitmap(createScaledBitmap, matrix, paint);
                    bitmap = createBitmap;
                }
            }
            iconEntry.bitmap = bitmap;
            host.mHandler.post(new yx(15, (ImageView) view, iconEntry));
        }
    }
}
