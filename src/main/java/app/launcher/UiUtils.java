/*
 * Static UI helpers covering SDK-level flags fixed at class load, permission checks, rendering
 * drawables into fixed-size bitmaps, system-bar and cutout setup for windows, dp conversion, inset
 * padding and activity launching. Icon rendering shares static Paint, Rect and Canvas objects and
 * size fields that start at -1. drawToBitmap fills these through initIconSizes on first use and
 * does all its work while holding the scratchCanvas lock. Several helpers swallow exceptions and
 * return quietly.
 */
package app.launcher;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

import com.welrovan.plauncher.R;

import java.util.regex.Pattern;

public abstract class UiUtils {

    private static final Pattern trimGroupPattern = Pattern.compile("^[\\s|\\p{javaSpaceChar}]*(.*)[\\s|\\p{javaSpaceChar}]*$");
    /**
     * Evaluated once when the class loads; each flag is true on its SDK level and on every later
     * one.
     */
    public static final boolean isApi34 = Build.VERSION.SDK_INT >= 34;
    public static final boolean isApi33 = Build.VERSION.SDK_INT >= 33;
    public static final boolean isApi31 = Build.VERSION.SDK_INT >= 31;
    public static final boolean isApi30 = Build.VERSION.SDK_INT >= 30;
    public static final boolean isApi29 = Build.VERSION.SDK_INT >= 29;
    public static final boolean isApi28 = Build.VERSION.SDK_INT >= 28;
    public static final boolean isApi27 = Build.VERSION.SDK_INT >= 27;
    public static final boolean isApi26 = Build.VERSION.SDK_INT >= 26;
    public static final boolean isApi23 = Build.VERSION.SDK_INT >= 23;
    public static final boolean isApi22 = Build.VERSION.SDK_INT >= 22;
    public static final boolean isApi21 = Build.VERSION.SDK_INT >= 21;
    public static final boolean enabledL = true;
    public static final boolean enabledM = true;
    public static final boolean enabledN = true;

    public static boolean hasNotificationPolicyAccess(final Context context) {
        final NotificationManager n = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Below API 24, true is returned without asking the notification manager.
        return Build.VERSION.SDK_INT < 24 || n.isNotificationPolicyAccessGranted();
    }

    public static boolean canDrawOverlays(final Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    /**
     * These shared paints stay at their defaults until initIconSizes configures them.
     */
    public static final Paint shadowPaint = new Paint();
    public static final Paint tintPaint = new Paint();
    public static final Paint tintPaintAlt = new Paint();
    public static final Paint grayscalePaint = new Paint();

    /**
     * A value of -1 means the size has not yet been read from resources; drawToBitmap tests only
     * iconWidth to decide whether to call initIconSizes.
     */
    public static int iconWidth = -1;
    public static int iconHeight = -1;
    public static int canvasWidth = -1;
    public static int canvasHeight = -1;

    /**
     * Scratch objects reused by every drawToBitmap call and touched only while the scratchCanvas
     * lock is held.
     */
    public static final Rect tempBounds = new Rect();
    public static final Canvas scratchCanvas = new Canvas();

    static {
        // Every draw through this canvas clears dithering and turns on bitmap filtering, so scaled
        // bitmaps are smoothed.
        scratchCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }

    /**
     * Draws a drawable centred in a new ARGB_8888 bitmap of canvasWidth by canvasHeight, fitting
     * it inside iconWidth by iconHeight with its aspect ratio kept. Returns null when allocation
     * fails; exceptions while drawing are swallowed and the bitmap is returned as far as it got.
     */
    public static Bitmap drawToBitmap(final Context context, Drawable icon) {
        Bitmap bitmap = null;
        synchronized (scratchCanvas) {
            if (iconWidth == -1) { // Not initialized
                initIconSizes(context);
            }
            int width = iconWidth;
            int height = iconHeight;
            if (icon instanceof PaintDrawable p) {
                p.setIntrinsicWidth(width);
                p.setIntrinsicHeight(height);
            } else if (icon instanceof BitmapDrawable) {
                BitmapDrawable b = (BitmapDrawable) icon;
                final Bitmap old = b.getBitmap();
                if (old != null && old.getDensity() == Bitmap.DENSITY_NONE) {
                    b.setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }
            int sourceWidth = icon.getIntrinsicWidth();
            int sourceHeight = icon.getIntrinsicHeight();
            // If either intrinsic side is zero or negative, no scaling happens and the drawable is
            // stretched to fill the whole icon box.
            if (sourceWidth > 0 && sourceHeight > 0) {
                // Scale the icon proportionally to the icon dimensions
                final float ratio = (float) sourceWidth / sourceHeight;
                // With a 96 px box and a 200 by 100 source, ratio is 2.0, so height becomes 48 and
                // width stays 96; a square source keeps the full box.
                if (sourceWidth > sourceHeight) {
                    height = (int) (width / ratio);
                } else if (sourceHeight > sourceWidth) {
                    width = (int) (height * ratio);
                }
            }

            final int cw = canvasWidth;
            final int ch = canvasHeight;
            try {
                bitmap = Bitmap.createBitmap(cw, ch, Bitmap.Config.ARGB_8888);
            } catch (Error ignored) {} // A failed allocation leaves the bitmap null.
            final Canvas canvas = scratchCanvas;
            canvas.setBitmap(bitmap);
            // Centres the icon: a 96 px canvas and a 48 px tall icon give y = 24.
            int x = (cw - width) / 2;
            int y = (ch - height) / 2;
            try
            {
                final Rect tempBounds = UiUtils.tempBounds;
                // Saves the drawable's own bounds so they can be restored after drawing, leaving
                // the caller's drawable as it was.
                final Rect oldBounds = tempBounds;
                oldBounds.set(icon.getBounds());
                icon.setBounds(x, y, x + width, y + height);
                canvas.save();
                canvas.scale(1.0f, 1.0f, cw / 2, ch / 2);
                icon.draw(canvas);
                canvas.restore();
                icon.setBounds(oldBounds);
                // Detaches the bitmap so the shared canvas holds no reference to it after return.
                canvas.setBitmap(null);
            } catch (Exception ignored) {}
        }
        return bitmap;
    }

    /**
     * Requests fullscreen through both the window flag and the decor view's system UI flags. The
     * flags already set are OR-ed in so none are lost, and any exception is ignored.
     */
    public static void hideSystemUi(final Window window) {
        try {
            final View decorView = window.getDecorView();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions | window.getDecorView().getSystemUiVisibility());
            if (isApi28) {
                com.google.android.gms.ads.internal.util.a_2.e(window.getAttributes());
            }
        } catch (Exception ignored) {}
    }

    /**
     * On API 28 and up, the attributes are handed to a helper and then written back with
     * setAttributes, because changes to the attributes object reach the window only through that
     * call.
     */
    public static void applyCutoutMode(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            com.google.android.gms.ads.internal.util.a_2.e(attributes);
            window.setAttributes(attributes);
        }
    }

    /**
     * Reads the icon dimension once, truncating it to whole pixels (47.9 becomes 47), and uses it
     * for both icon and canvas, so the canvas is square and exactly icon-sized. Also sets up the
     * shared paints: a 5 dp blur (15 px at density 3.0), two opaque tints, and a 20% saturation
     * filter drawn at alpha 0x88, about 53%.
     */
    public static void initIconSizes(final Context context) {
        final Resources r = context.getResources();
        final DisplayMetrics m = r.getDisplayMetrics();
        float density = m.density;
        iconHeight = iconWidth = (int) r.getDimension(R.dimen.app_icon_size);
        canvasHeight = canvasWidth = iconWidth;
        shadowPaint.setMaskFilter(new BlurMaskFilter(5.0f * m.density, BlurMaskFilter.Blur.NORMAL));
        tintPaint.setColor(0xFFFFC300);
        tintPaintAlt.setColor(0xFFFF8E00);
        final ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0.2f);
        grayscalePaint.setColorFilter(new ColorMatrixColorFilter(cm));
        grayscalePaint.setAlpha(0x88);
    }

    public static boolean isXiaomiDevice() {
        String brand = Build.BRAND;
        // Compares Build.BRAND case-sensitively against two exact strings.
        return "Xiaomi".equals(brand) || "Redmi".equals(brand);
    }

    @SuppressWarnings("SameParameterValue")
    public static int dpToPx(float dp, DisplayMetrics metrics) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static void setInsetsPadding(final View view, final boolean includeBottomInset) {
        // A null view is ignored; otherwise any insets listener already on the view is replaced.
        if (view == null) return;
        ViewCompat.setOnApplyWindowInsetsListener(view, new InsetsPaddingListener(includeBottomInset));
    }

    /**
     * Tries the resolved activity first and pins it as the intent's component. If nothing resolves
     * or that start throws, it falls back to a chooser with an empty title, which still carries
     * the pinned component. Returns false only when every attempt fails.
     */
    public static boolean startActivitySafely(final Context context, final Intent intent) {
        final ComponentName cn = intent.resolveActivity(context.getPackageManager());
        if (cn != null) {
            intent.setComponent(cn);
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception ignored) {}
        }
        final Intent wrap = Intent.createChooser(intent, "");
        try {
            context.startActivity(wrap);
            return true;
        } catch (Exception ignored) {}
        return false;
    }

    public static void setLightStatusBar(Activity activity, final boolean dark) {
        if (activity == null || activity.getWindow() == null) return;
        final Window window = activity.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            // The controller path runs only on API 30 and up with a non-null controller; on API 30
            // and up without one, control falls through to the flag path below.
            if (UiUtils.isApi30 && window.getInsetsController() != null) {
                WindowInsetsController c = window.getInsetsController();
                if (c != null) {
                    if (dark) {
                        androidx.core.view.p_2.k(c);
                    } else {
                        androidx.core.view.p_2.B(c);
                    }
                }
            } else if (UiUtils.isApi23) {
                // These flags replace the decor view's current ones rather than merging with them.
                // When dark is set, the light-status-bar flag is left off; otherwise it is set.
                // Both cases keep the same high bit and layout-fullscreen.
                decorView.setSystemUiVisibility(dark
                        ? 0x80000000 | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        : 0x80000000 | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                );
            }
        }
    }
}
