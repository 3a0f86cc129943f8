/*
 * Handles clicks for three hosts chosen by kind: it opens the eye protection start-time picker,
 * opens the weather screen from a clock widget, or forwards back on a video clip screen. Before
 * showing the picker it checks the app-op and draw-over permissions and shows the matching dialog
 * instead when one is missing. The picker's confirm button is wired to ActionClickListener type 0,
 * which saves the chosen time.
 */
package com.welrovan.sidebar;

import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import app.launcher.UiUtils;
import app.wallpaper.WallpaperUtils;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.p.launcher.widget.custom.ComposeClockWeatherWidgetView;
import com.videoclip.VideoClipActivity;
import com.weather.widget.WidgetWeatherActivity;
import ui.system.SystemBarUtils;

/**
 * Click listener shared by several views; {@code kind} selects the action performed on {@code target}.
 */
public final class SidebarClickDispatcher implements View.OnClickListener {
    /**
     * Selects the action in onClick: 0 opens the start-time picker, 1 opens the weather screen, and
     * any other value presses back.
     */
    public final int kind;
    /**
     * Cast in onClick to the host class that kind calls for.
     */
    public final KeyEvent.Callback target;

    /**
     * Host comes first and kind second.
     */
    public SidebarClickDispatcher(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                WidgetWeatherActivity.start(((ComposeClockWeatherWidgetView) this.target).getContext());
            } else {
                ((VideoClipActivity) this.target).onBackPressed();
            }
        } else {
            EyeProtectionActivity eyeProtectionActivity = (EyeProtectionActivity) this.target;
            int i2 = EyeProtectionActivity.DEFAULT_VALUE;
            eyeProtectionActivity.getClass();
            // On the named brand with a system version above 8, or on isNougat, a disallowed app
            // op shows the brand dialog. Otherwise, on isNougat without overlay permission, the
            // draw-over dialog is shown, and only when neither applies does the picker open.
            if (TextUtils.equals("Xiaomi", Build.BRAND) && (SystemBarUtils.getMiuiVersion() > 8 || SystemBarUtils.isNougat) && !SystemBarUtils.isAppOpAllowed(eyeProtectionActivity)) {
                eyeProtectionActivity.showXiaomiPermissionDialog();
            } else if (!SystemBarUtils.isNougat || UiUtils.canDrawOverlays(eyeProtectionActivity)) {
                // The stored start time is read as "HH:mm", the form ActionClickListener writes,
                // so "07:05" gives hour 7 and minute 5.
                String[] split = WallpaperUtils.getProtectionStartTime(eyeProtectionActivity).split(":");
                Integer valueOf = Integer.valueOf(split[0]);
                Integer valueOf2 = Integer.valueOf(split[1]);
                MaterialTimePicker.Builder builder = new MaterialTimePicker.Builder();
                // Time format 1 and input mode 0 select the picker's 24-hour clock and its dial
                // input.
                builder.setHour(valueOf.intValue())
                        .setMinute(valueOf2.intValue())
                        .setTimeFormat(1)
                        .setInputMode(0);
                MaterialTimePicker build = builder.build();
                // The picker itself is passed as arg so the listener can read the chosen hour and
                // minute on confirm.
                build.addOnPositiveButtonClickListener(new ActionClickListener(0, eyeProtectionActivity, build));
                build.show(eyeProtectionActivity.getSupportFragmentManager(), "time_set");
            } else {
                eyeProtectionActivity.showDrawOverPermissionDialog();
            }
        }
    }
}
