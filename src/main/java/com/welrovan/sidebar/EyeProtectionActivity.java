/*
 * Shows the eye-protection settings screen and applies its choices to a screen overlay. The
 * overlay is either a NightModeToggle or an EyeCareToggle, chosen once in onCreate from the device
 * brand, OS version and SDK level. The two switches and two seek bars all call back into this
 * activity, which saves each change to preferences and updates the overlay directly. A timed
 * window, stored as two "hour:minute" strings, decides whether turning on the schedule also turns
 * on protection at once. Each change of the main switch is broadcast inside the app's package so
 * other views can follow it.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welrovan.auto.wallpaper.DispatchClickListener;
import com.welrovan.auto.wallpaper.gallery.ProtectDialogClickListener;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.view.EyeCareToggle;
import com.welrovan.sidebar.view.NightModeToggle;

import java.util.Calendar;

import app.launcher.UiUtils;
import prefs.PrefsHelper;
import ui.system.SystemBarUtils;
import app.util.CollectionUtils;
import corner.settings.TopInsetsListener;
import app.wallpaper.WallpaperUtils;
import com.p.launcher.BaseActivity;

public class EyeProtectionActivity extends BaseActivity
        implements SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Mirrors the main switch; onCheckedChanged updates it before deciding whether to show or hide
     * the overlay.
     */
    public boolean eyeProtectionOn = false;
    public SwitchMaterial switchEyeProtection;
    public LinearLayout turnOnTimeLayout;
    public LinearLayout endTimeLayout;
    public TextView turnOnTimeText;
    public TextView turnOffTimeText;
    public SeekBar colorSeekBar;
    public SeekBar brightnessSeekBar;
    public SwitchMaterial switchTiming;
    public NightModeToggle overlayView;
    public EyeCareToggle floatingView;
    /**
     * Decides which overlay field is in use: onCreate creates exactly one of floatingView and
     * overlayView and leaves the other null, so every branch on this flag touches only the
     * non-null one.
     */
    public boolean useFloatingView;

    // True when the second time (hour2:minute2) is later than the first (hour1:minute1).
    public static boolean isTimeAfter(int hour1, int minute1, int hour2, int minute2) {
        // Example: (8, 30, 9, 0) is true, (9, 0, 9, 0) is false, because equal times do not count
        // as later.
        return hour2 > hour1 || (hour1 == hour2 && minute2 > minute1);
    }

    /**
     * Shows whichever overlay is active; on the NightModeToggle path it sets fromTiming before
     * show().
     */
    public final void showOverlay() {
        if (useFloatingView) {
            floatingView.show();
        } else {
            overlayView.fromTiming = true;
            overlayView.show();
        }
    }

    /**
     * Decides whether the current wall-clock time falls inside the saved start/end window, at
     * minute precision, and handles windows that cross midnight. Both stored times must be
     * "hour:minute" strings with integer parts.
     */
    public final boolean isInProtectionTime() {
        String start = WallpaperUtils.getProtectionStartTime(this);
        String end = WallpaperUtils.getProtectionEndTime(this);
        Calendar instance = Calendar.getInstance();
        // Calendar fields 11 and 12 are HOUR_OF_DAY (0 to 23) and MINUTE.
        int hour = instance.get(11);
        int minute = instance.get(12);
        String[] startParts = start.split(":");
        int startHour = Integer.valueOf(startParts[0]).intValue();
        int startMinute = Integer.valueOf(startParts[1]).intValue();
        String[] endParts = end.split(":");
        int endHour = Integer.valueOf(endParts[0]).intValue();
        int endMinute = Integer.valueOf(endParts[1]).intValue();
        // Same-day window (start before end): true only when start <= now < end. Example for
        // 08:00-20:00: 12:30 gives true; 07:59 and 20:00 give false.
        if (isTimeAfter(startHour, startMinute, endHour, endMinute)) {
            if (isTimeAfter(hour, minute, startHour, startMinute)) {
                return false;
            }
            if (!isTimeAfter(hour, minute, endHour, endMinute)) {
                return false;
            }
            return true;
        }
        // A window whose start equals its end counts as empty, so the result is false at every
        // time of day.
        if (startHour == endHour && startMinute == endMinute) {
            return false;
        }
        // Overnight window (end before start): false only when end <= now < start, otherwise true.
        // Example for 22:00-07:00: 23:15 and 06:59 give true; 12:00 gives false.
        if (isTimeAfter(hour, minute, startHour, startMinute) && !isTimeAfter(hour, minute, endHour, endMinute)) {
            return false;
        }
        return true;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (compoundButton == this.switchEyeProtection) {
            boolean enabled = false;
            if (switchEyeProtection.isChecked()) {
                enabled = true;
            }
            eyeProtectionOn = enabled;
            // On devices whose brand matches this literal, with a reported MIUI version above 8 or
            // an SDK at Nougat or later, the app-op check must pass first; otherwise a permission
            // dialog replaces the change.
            if (enabled && TextUtils.equals("Xiaomi", Build.BRAND) && (SystemBarUtils.getMiuiVersion() > 8 || SystemBarUtils.isNougat) && !SystemBarUtils.isAppOpAllowed(this)) {
                showXiaomiPermissionDialog();
                this.switchEyeProtection.setChecked(false);
                return;
            }
            // From Nougat on, the draw-over-other-apps permission is required before either
            // overlay can be shown.
            if (eyeProtectionOn && SystemBarUtils.isNougat && !UiUtils.canDrawOverlays(this)) {
                showDrawOverPermissionDialog();
                this.switchEyeProtection.setChecked(false);
                return;
            }
            // The new state is saved before the overlay changes. Enabling uses show() for the
            // floating view but enable() for the night-mode view, and disabling is handled the
            // same way.
            WallpaperUtils.setEyeProtection(this, eyeProtectionOn);
            if (eyeProtectionOn) {
                if (useFloatingView) {
                    floatingView.show();
                } else {
                    overlayView.enable();
                }
            } else if (useFloatingView) {
                floatingView.hide();
            } else {
                overlayView.disable();
            }
            // Limiting the broadcast to this package keeps it inside the app; SidebarContainerView
            // registers a receiver for this same action.
            Intent intent = new Intent();
            intent.setAction("action_update_tools_view_eye_protection");
            intent.putExtra("eyeProtection", eyeProtectionOn);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        } else if (compoundButton == this.switchTiming) {
            boolean isChecked = switchTiming.isChecked();
            if (isChecked && TextUtils.equals("Xiaomi", Build.BRAND)
                    && (SystemBarUtils.getMiuiVersion() > 8 || SystemBarUtils.isNougat)
                    && !SystemBarUtils.isAppOpAllowed(this)) {
                showXiaomiPermissionDialog();
                this.switchTiming.setChecked(false);
            } else if (isChecked && SystemBarUtils.isNougat && !UiUtils.canDrawOverlays(this)) {
                showDrawOverPermissionDialog();
                this.switchTiming.setChecked(false);
            } else {
                // commit() writes synchronously, so the saved timing flag is on disk before the
                // overlay is shown.
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putBoolean("pref_protection_timing", isChecked).commit();
                if (isChecked) {
                    // Any time timing is switched on, the overlay is shown, whether or not the
                    // current time is inside the window.
                    showOverlay();
                }
                // Turning timing on inside the active window also checks the main switch. That
                // re-enters this listener through the switchEyeProtection branch.
                if (isChecked && isInProtectionTime()) {
                    this.switchEyeProtection.setChecked(true);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        setContentView(R.layout.eye_protection_mode);
        UiUtils.setLightStatusBar(this, true);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setDisplayShowTitleEnabled(false);
            }
        }

        switchEyeProtection = findViewById(R.id.eye_protection_switch);
        this.switchEyeProtection.setOnCheckedChangeListener(this);

        this.switchTiming = findViewById(R.id.eye_protection_timing_switch);
        this.switchTiming.setOnCheckedChangeListener(this);

        this.turnOnTimeLayout = (LinearLayout) findViewById(R.id.eye_turn_on_time);
        this.endTimeLayout = (LinearLayout) findViewById(R.id.eye_end_time);
        this.turnOnTimeText = (TextView) findViewById(R.id.eye_turn_on_tv);
        this.turnOffTimeText = (TextView) findViewById(R.id.eye_turn_off_tv);

        this.turnOnTimeLayout.setOnClickListener(new SidebarClickDispatcher(this, 0));
        this.endTimeLayout.setOnClickListener(new DispatchClickListener(this, 4));

        this.colorSeekBar = (SeekBar) findViewById(R.id.eye_protection_seekBar);
        this.brightnessSeekBar = (SeekBar) findViewById(R.id.eye_protection_brightness_seekBar);
        this.colorSeekBar.setOnSeekBarChangeListener(this);
        this.brightnessSeekBar.setOnSeekBarChangeListener(this);

        // Selects the floating EyeCareToggle only for that brand with MIUI version exactly 8 and
        // SDK below 25; every other device uses NightModeToggle.
        if (TextUtils.equals("Xiaomi", Build.BRAND) && SystemBarUtils.getMiuiVersion() == 8
                && Build.VERSION.SDK_INT < 25) {
            floatingView = EyeCareToggle.create(this);
            overlayView = null;
            useFloatingView = true;
        } else {
            overlayView = NightModeToggle.create(this);
            floatingView = null;
            useFloatingView = false;
        }

        View toolbarView = (View) findViewById(R.id.toolbar_container);
        View decorView = getWindow().getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(decorView, new TopInsetsListener(toolbarView));

        int colorValue = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("pref_eye_protection_color", 64);
        // Stored color runs 0 to 255 and the bar runs 0 to 100. The default 64 gives progress
        // 64*100/255 = 25, and onProgressChanged turns 25 back into (int)(25/100*255) = 63.
        this.colorSeekBar.setProgress((colorValue * 100) / 255);
        float brightness = PreferenceManager.getDefaultSharedPreferences(this)
                .getFloat("pref_eye_protection_brightness", 0.0f);
        // Progress is the inverse of the stored dim amount. The default 0.0 gives progress 100,
        // and 0.7 gives about 30.
        this.brightnessSeekBar.setProgress((int) ((1.0f - brightness) * 100.0f));
        boolean isEyeProtectionEnabled = WallpaperUtils.isEyeProtectionEnabled(this);
        // This runs after the overlay field is created, because a true value reaches
        // onCheckedChanged, which shows the overlay.
        this.switchEyeProtection.setChecked(isEyeProtectionEnabled);
        this.eyeProtectionOn = isEyeProtectionEnabled;
        boolean timing = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("pref_protection_timing", false);
        this.switchTiming.setChecked(timing);
        String start = WallpaperUtils.getProtectionStartTime(this);
        this.turnOnTimeText.setText(start);
        String end = WallpaperUtils.getProtectionEndTime(this);
        this.turnOffTimeText.setText(end);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.eye_protection_mode));
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            // Looks up the framework's "up" view by name, swaps in the back icon and pads it 17 dp
            // on both sides (unit 1 is dip). Any exception, such as the lookup returning a
            // non-ImageView or null, is swallowed, so the screen still opens.
            int identifier = Resources.getSystem().getIdentifier("up", "id", "android");
            if (identifier > 0) {
                try {
                    ImageView imageView = (ImageView) getWindow().findViewById(identifier);
                    imageView.setImageResource(R.drawable.back);
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    boolean atLeastNougat = SystemBarUtils.isNougat;
                    int applyDimension = Math.round(TypedValue.applyDimension(1, 17.0f,
                            getResources().getDisplayMetrics()));
                    imageView.setPadding(Math.round(TypedValue.applyDimension(1, 17.0f,
                            displayMetrics)), 0, applyDimension, 0);

                } catch (Exception ignored) {
                }
            }
            actionBar.setElevation(0.0f);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == this.colorSeekBar) {
            // Example: progress 50 gives (int)(0.5*255) = 127. Dividing by 2.55 later turns that
            // back into 49 for toColor.
            int colorLevel = (int) (((float) progress) / 100.0f * 255.0f);
            PrefsHelper.getInstance(this).putInt(colorLevel, PrefsHelper.getPrefsName(this), "pref_eye_protection_color");
            if (useFloatingView) {
                EyeCareToggle eyeCareToggle = floatingView;
                // The floating view's container is built and attached on first use, so a color
                // change can create the overlay even while protection is off.
                if (eyeCareToggle.container == null) {
                    eyeCareToggle.build();
                    eyeCareToggle.attach();
                }
                View view = eyeCareToggle.container;
                double d = colorLevel;
                Double.isNaN(d);
                view.setBackgroundColor(EyeCareToggle.toColor((int) (d / 2.55d)));
            } else {
                NightModeToggle nightModeToggle = overlayView;
                // The night-mode view is initialized if any of its container, window manager or
                // layout params is missing, then its container gets the new tint.
                if (nightModeToggle.container == null || nightModeToggle.windowManager == null
                        || nightModeToggle.layoutParams == null) {
                    nightModeToggle.initViews();
                }
                nightModeToggle.container.setBackgroundColor(
                        NightModeToggle.toColor((int) (((double) colorLevel) / 2.55d)));
            }
        } else if (seekBar == this.brightnessSeekBar) {
            // The dim amount never drops below 0.09. Example: progress 30 gives 0.70, while any
            // progress of 91 or more gives 0.09.
            float max = Math.max(0.09f,
                    ((float) (100 - progress)) * 1.0f / 100.0f);
            PrefsHelper.getInstance(this).putFloat(
                    PrefsHelper.getPrefsName(this), "pref_eye_protection_brightness", max);
            if (useFloatingView) {
                EyeCareToggle eyeCareToggle2 = floatingView;
                WindowManager.LayoutParams layoutParams = eyeCareToggle2.layoutParams;
                // The new dim amount is stored in the layout params even when the view is not
                // attached. updateViewLayout runs only for an attached container, so it is applied
                // later when the view is added.
                if (layoutParams != null) {
                    layoutParams.dimAmount = max;
                    FrameLayout frameLayout = eyeCareToggle2.container;
                    if (frameLayout != null && eyeCareToggle2.attached) {
                        eyeCareToggle2.windowManager.updateViewLayout(frameLayout, layoutParams);
                    }
                }
            } else {
                NightModeToggle nightModeToggle2 = overlayView;
                WindowManager.LayoutParams layoutParams2 = nightModeToggle2.layoutParams;
                if (layoutParams2 != null) {
                    layoutParams2.dimAmount = max;
                    FrameLayout frameLayout2 = nightModeToggle2.container;
                    if (frameLayout2 != null && nightModeToggle2.attached) {
                        nightModeToggle2.windowManager.updateViewLayout(frameLayout2, layoutParams2);
                    }
                }
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    public final void showDrawOverPermissionDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(
                this, CollectionUtils.getDialogTheme(this))
                .setTitle((int) R.string.notice).setMessage((int) R.string.request_draw_over_app);
        builder.setPositiveButton((int) R.string.got_it, new ProtectDialogClickListener(this, 1));
        Drawable background = builder.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) background).setCornerSize((int) (28 * Resources.getSystem().getDisplayMetrics().density));
        }
        builder.show();
    }

    public final void showXiaomiPermissionDialog() {
        // A one-element array acts as a mutable flag that the positive-button listener and the
        // dismiss listener share.
        boolean[] handled = {false};
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(
                this, CollectionUtils.getDialogTheme(this))
                .setTitle((int) R.string.notice)
                .setMessage((int) R.string.set_popup_window_perm_on_xiaomi_text);
        builder.setPositiveButton((int) R.string.got_it, new XiaomiPermissionClickListener(this, handled));
        builder.setOnDismissListener(new SettingsDismissListener(this, handled, 0));
        builder.show();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow closes the screen. The super call still runs for every item.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
