package helper;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.plauncher.R;

import app.launcher.UiUtils;
import prefs.PrefsHelper;

/**
 * Before the app opens the system's live wallpaper screen: on Xiaomi's Android 14 systems, which
 * need the user to allow it in their wallpaper settings first, a notice says so instead, until
 * the user ticks "don't show again".
 */
public final class NoticeDialogHelper {

    private NoticeDialogHelper() {
    }

    public static void showNoticeDialogThen(Activity activity, Runnable after) {
        PrefsHelper prefs = PrefsHelper.getInstance(activity);
        String prefsName = PrefsHelper.getPrefsName(activity);
        // Once the box is ticked, the check fails and the action runs straight away.
        if (UiUtils.isApi34 && "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)
                && !prefs.getBoolean(prefsName, "miui_dynamic_wallpaper_notice_tips", false)) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.Lib_M3_Light_Dialog);
            View view = LayoutInflater.from(builder.getContext()).inflate(R.layout.miuit_dynamic_wallpaper_notice_layout, null);
            builder.setView(view);
            AlertDialog dialog = builder.show();
            CheckBox checkBox = view.findViewById(R.id.checkbox);
            // Only this button saves the tick; leaving the dialog any other way saves nothing, so
            // the notice shows next time.
            view.findViewById(R.id.set).setOnClickListener(v -> {
                if (checkBox.isChecked()) {
                    prefs.putBoolean(prefsName, "miui_dynamic_wallpaper_notice_tips", true);
                }
                dialog.dismiss();
            });
            // after is not run here: the notice takes the place of the action for this tap.
            return;
        }
        after.run();
    }
}
