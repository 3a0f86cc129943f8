package corner.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import rounded.corners.roundcorner.Views.CornerView;

/**
 * Keeps the rounded-corner overlay: a full-screen window that lets touches through and paints the
 * chosen corners from the corner settings. OverlayPermissionListener hides it again.
 */
public final class CornerRenderer {
    public final Context context;
    public final WindowManager windowManager;
    public CornerView cornerView;
    public boolean showing;
    // Below API 25 the window goes up as a toast window, which needs no overlay permission;
    // reflectionTarget is the toast's window handler and hideMethod takes it down.
    public boolean useReflection = Build.VERSION.SDK_INT < 25;
    public Object reflectionTarget;
    public Method hideMethod;

    public CornerRenderer(Context context) {
        // The application context, so the overlay is tied to no single screen.
        this.context = context.getApplicationContext();
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void show() {
        // A second show while showing would add the view a second time.
        if (showing) {
            return;
        }
        cornerView = new CornerView(context);
        cornerView.setStyle(PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_style_selected", 0));
        // All three settings are loaded before the view is attached, so it never paints with its
        // defaults.
        refresh(true, true, true);
        // Full screen, laid out in screen without limits so it reaches under the system bars. Not
        // focusable and not touchable, so every key and touch goes to the apps beneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        if (Build.VERSION.SDK_INT >= 28) {
            // Without this the top corners would sit below a display cutout.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        if (Build.VERSION.SDK_INT >= 31) {
            // Android 12 drops touches that pass through another app's overlay more opaque than
            // 0.8, and this window covers the whole screen.
            params.alpha = 0.8f;
        }
        if (useReflection) {
            try {
                Toast toast = new Toast(context);
                toast.setView(cornerView);
                toast.setGravity(Gravity.FILL, 0, 0);
                Field tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                reflectionTarget = tnField.get(toast);
                Field paramsField = reflectionTarget.getClass().getDeclaredField("mParams");
                paramsField.setAccessible(true);
                // Set before the copy, so the toast's own parameters take the toast type along
                // with the rest.
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
                ((WindowManager.LayoutParams) paramsField.get(reflectionTarget)).copyFrom(params);
                Field viewField = reflectionTarget.getClass().getDeclaredField("mNextView");
                viewField.setAccessible(true);
                // mNextView is the view the toast's show attaches; setView alone is not relied on
                // here.
                viewField.set(reflectionTarget, cornerView);
                Method showMethod = reflectionTarget.getClass().getDeclaredMethod("show");
                hideMethod = reflectionTarget.getClass().getDeclaredMethod("hide");
                showMethod.setAccessible(true);
                hideMethod.setAccessible(true);
                // Called directly rather than through Toast.show, so the window has no timeout.
                showMethod.invoke(reflectionTarget);
                showing = true;
                // Returns before addView, so the view is never attached twice.
                return;
            } catch (Exception e) {
                // A toast without these members: fall back to the window manager, and hide it
                // through the window manager too.
                useReflection = false;
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        // On this path the window is an overlay type, which needs the draw-over-apps permission.
        windowManager.addView(cornerView, params);
        showing = true;
    }

    // Reloads the changed settings into the overlay; a hidden overlay reads them all when shown.
    public void refresh(boolean selectedChanged, boolean radiusChanged, boolean colorChanged) {
        // Nothing to update before the first show; show calls this with all three flags set.
        if (cornerView == null) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (selectedChanged) {
            // The default splits into four "true" entries; split drops the trailing empty one.
            String[] stored = prefs.getString("pref_corner_selected", "true,true,true,true,").split(",");
            for (int i = 0; i < cornerView.selected.length; i++) {
                // Missing or other entries count as unselected, so a short string leaves the later
                // corners off.
                cornerView.selected[i] = i < stored.length && stored[i].equalsIgnoreCase("true");
            }
        }
        if (radiusChanged) {
            // The radius seek bar stores dp.
            cornerView.radius = Math.round(prefs.getInt("pref_corner_radius", 20)
                    * context.getResources().getDisplayMetrics().density);
        }
        if (colorChanged) {
            cornerView.paint.setColor(prefs.getInt("pref_corner_color", Color.BLACK));
        }
        // Redraws even when no flag was set.
        cornerView.invalidate();
    }
}
