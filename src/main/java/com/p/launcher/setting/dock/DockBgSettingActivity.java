/*
 * Lets the user configure the dock background: an on/off switch, a shape, a colour, a transparency
 * percentage and an optional navigation-bar background, all shown live on a preview built from the
 * application's dock icons and folders. Values are read from preferences once in initView and held
 * in fields. The widget callbacks update those fields and push each change into a single
 * DockShapeDrawable used as the preview background. Nothing is written back until onStop, which
 * saves the current field values under the same preference keys. Static accessors give the switch
 * listeners and the colour-picker callback access to the private state.
 */
package com.p.launcher.setting.dock;

import app.colorpicker.ColorCircleDrawable;

import app.wallpaper.WallpaperUtils;

import dock.DockEnableListener;

import dock.NavBarCheckListener;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.welrovan.plauncher.R;
import com.p.launcher.LauncherApplication;
import ui.system.SystemBarUtils;
import com.p.launcher.setting.BaseCompatToolbarActivity;
import com.p.launcher.setting.LauncherPrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Acts as its own listener for clicks, shape radio changes and seek bar movement, so every
 * callback shares the same fields.
 */
public class DockBgSettingActivity extends BaseCompatToolbarActivity implements View.OnClickListener, RadioGroup
        .OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Clicking this view only shows a hint, and only when the dock background switch is off.
     */
    private View mDisableView;
    private SwitchCompat mDockBgEnable;
    private TextView mShapeTitle;
    private RadioGroup mShapeGroup;
    private RadioButton mPlatform;
    private RadioButton mRect;
    private RadioButton mRound;
    private RadioButton mArc;
    private TextView mColorTitle;
    private ImageView mColorIcon;
    private TextView mSeekBatTitle;
    private SeekBar mSeekBar;
    private TextView mProgress;
    private FrameLayout mPreviewContent;
    private RecyclerView mPreviewRecyclerView;
    /**
     * Shape code shared by the radio group, the drawable and the stored preference: 1 platform, 2
     * rectangle, 3 round, 4 arc, 5 p-rounded.
     */
    private int mShape;
    /**
     * Colour currently shown in the preview; it is saved only in onStop.
     */
    private int mColor;

    /**
     * Transparency percentage from the seek bar, not an opacity. Every place that uses it converts
     * it to 0–255 with (100 - mAlpha) / 100 * 255.
     */
    private int mAlpha;
    /**
     * Preview background whose shape, colour, opacity and nav-bar part are all driven from this
     * class.
     */
    private DockShapeDrawable mDrawable;
    private SwitchCompat mNavigationEnable;

    /**
     * Pairs with onPause to report this page's session to the Umeng analytics agent.
     */
    @Override public final void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }

    @Override public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dock_bg_setting);
        initView();
    }

    /**
     * Persists the in-memory choices each time the activity stops. Changes made before the process
     * is killed without reaching onStop are lost, because this class writes preferences nowhere
     * else.
     */
    @Override public final void onStop() {
        LauncherPrefs.putBoolean(this, "ui_dock_background_enable", mDockBgEnable.isChecked());
        LauncherPrefs.putInt(this, mShape, "ui_dock_background_shape");
        LauncherPrefs.putInt(this, mColor, "ui_dock_background_color");
        LauncherPrefs.putInt(this, mAlpha, "ui_dock_background_alpha");
        LauncherPrefs.putBoolean(this, "ui_dock_navigation_bar_bg_enable", mNavigationEnable
                .isChecked());
        super.onStop();
    }

    /**
     * Maps the checked radio id to a shape code and applies it to the preview. An id not listed
     * here leaves mShape and the drawable unchanged.
     */
    @Override public final void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Re-enabled first so that only the platform branch leaves the navigation-bar switch
        // disabled.
        mNavigationEnable.setEnabled(true);
        if (checkedId == R.id.shape_platform) {
            mShape = 1;
            mDrawable.setShape(1);
            mNavigationEnable.setEnabled(false);
        } else if (checkedId == R.id.shape_rectangle) {
            mShape = 2;
            mDrawable.setShape(2);
        } else if (checkedId == R.id.shape_round) {
            mShape = 3;
            mDrawable.setShape(3);
        } else if (checkedId == R.id.shape_p_rounded) {
            mShape = 5;
            mDrawable.setShape(5);
        } else if (checkedId == R.id.shape_arc) {
            mShape = 4;
            mDrawable.setShape(4);
        }

    }

    /**
     * Binds views, builds the preview and loads saved values. Its order matters because several
     * setters below fire listeners that read mDrawable and the other fields.
     */
    private void initView() {
        mDockBgEnable = findViewById(R.id.dock_bg_enable);
        mDockBgEnable.setOnCheckedChangeListener(new DockEnableListener(this));
        mDisableView = findViewById(R.id.disabled_dock_bg_setting_view);
        mDisableView.setOnClickListener(this);
        mShapeTitle = findViewById(R.id.shape_title);
        mShapeGroup = findViewById(R.id.dock_shape_group);
        mShapeGroup.setOnCheckedChangeListener(this);
        mPlatform = findViewById(R.id.shape_platform);
        mRect = findViewById(R.id.shape_rectangle);
        mRound = findViewById(R.id.shape_round);
        mArc = findViewById(R.id.shape_arc);
        mColorTitle = findViewById(R.id.color_title);
        mColorIcon = findViewById(R.id.dock_color_icon);
        mSeekBatTitle = findViewById(R.id.seekBar_title);
        mSeekBar = findViewById(R.id.dock_alpha_seekBar);
        mSeekBar.setOnSeekBarChangeListener(this);
        mProgress = findViewById(R.id.seekbar_progress);
        mPreviewContent = findViewById(R.id.preview_content);
        mPreviewRecyclerView = findViewById(R.id.dock_preview_recyclerView);

        LauncherApplication app = (LauncherApplication) getApplication();
        Map<Integer, Drawable> dockIcons = app.getDockIcons();
        DockPreviewAdapter adapter = new DockPreviewAdapter(this, dockIcons);
        adapter.setFolders(app.getDockFolders());
        // The span count equals the icon count, so all icons sit in one row. It is skipped when
        // the map is empty because GridLayoutManager rejects a span count below 1.
        if (!dockIcons.isEmpty()) {
            mPreviewRecyclerView.setLayoutManager(new GridLayoutManager(this, dockIcons.size()));
        }
        mPreviewRecyclerView.setAdapter(adapter);

        mNavigationEnable = findViewById(R.id.dock_navigation_bar);
        // The switch is hidden on devices without a navigation bar, but its listener is still
        // attached and its value is still saved in onStop.
        if (!SystemBarUtils.hasNavigationBar(getResources())) {
            mNavigationEnable.setVisibility(View.GONE);
        }
        mNavigationEnable.setOnCheckedChangeListener(new NavBarCheckListener(this));

        // Defaults when nothing is stored: shape 5, the hotseat_bg colour resource, 80 %
        // transparency, the bool resource for the enable switch and false for the nav-bar
        // background.
        mShape = WallpaperUtils.getIntCustomDefault(this, 5, "ui_dock_background_shape");
        mColor = WallpaperUtils.getInt(this, R.color.hotseat_bg, "ui_dock_background_color");
        mAlpha = WallpaperUtils.getIntCustomDefault(this, 80, "ui_dock_background_alpha");
        boolean enable = WallpaperUtils.getBooleanCustomDefault(this, "ui_dock_background_enable", getResources()
                .getBoolean(R.bool.default_dock_bg_enable));
        boolean navEnable = WallpaperUtils.getBooleanCustomDefault(this, "ui_dock_navigation_bar_bg_enable", false);

        // 进度值为透明百分比，换算成 0-255 的不透明度
        int alpha = (int) ((100 - mAlpha) / (float) 100 * 0xff);
        // Example of the conversion above: the default 80 gives (100 - 80) / 100 * 255 = 51. The
        // drawable is created before mShapeGroup.check and mSeekBar.setProgress, because their
        // callbacks call into it.
        mDrawable = new DockShapeDrawable(this, mShape, mColor, alpha, navEnable);

        mDockBgEnable.setChecked(enable);
        // Applies the switch state to the other controls before they receive their values.
        setEnable(enable);

        int checkId;
        // Any stored code outside 2–5, including 1, falls back to the platform button.
        switch (mShape) {
            case 2:
                checkId = R.id.shape_rectangle;
                break;
            case 3:
                checkId = R.id.shape_round;
                break;
            case 4:
                checkId = R.id.shape_arc;
                break;
            case 5:
                checkId = R.id.shape_p_rounded;
                break;
            case 1:
            default:
                checkId = R.id.shape_platform;
                break;
        }
        // Checking fires onCheckedChanged, which sets the shape on mDrawable.
        mShapeGroup.check(checkId);

        mColorIcon.setImageDrawable(new ColorCircleDrawable(getResources(), mColor));
        // When the value differs from the bar's current progress, this fires onProgressChanged,
        // which resets the drawable's opacity from mAlpha.
        mSeekBar.setProgress(mAlpha);
        mProgress.setText(String.format(getResources().getString(R.string.dock_alpha_progress), mAlpha));

        // Runs after setProgress so the progress callback cannot bring back a visible background
        // while the feature is off.
        if (!enable) {
            mDrawable.setAlpha(0);
        }

        mPreviewRecyclerView.setBackgroundDrawable(mDrawable);

        mNavigationEnable.setChecked(navEnable);

        mDrawable.setIsSetting(true);
    }

    /**
     * Greys out or restores every setting control. When disabled, it also drops the click
     * listeners, selector backgrounds and clickability, so taps fall through to nothing.
     */
    private void setEnable(boolean enable) {
        int normalTextColor = ContextCompat.getColor(this, enable ? R.color.dock_setting_enable_color : R.color
                .dock_setting_unavailable_color);
        mShapeTitle.setTextColor(normalTextColor);
        mColorTitle.setTextColor(normalTextColor);
        mSeekBatTitle.setTextColor(normalTextColor);
        mNavigationEnable.setTextColor(normalTextColor);

        mShapeGroup.setEnabled(enable);
        mColorIcon.setEnabled(enable);
        mSeekBar.setEnabled(enable);
        mNavigationEnable.setEnabled(enable);
        // The loop reaches every radio child, including the p-rounded button, which has no field
        // of its own and so is not touched by the explicit calls below.
        for (int i = 0; i < mShapeGroup.getChildCount(); i++) {
            mShapeGroup.getChildAt(i).setEnabled(enable);
        }

        if (enable) {
            mColorIcon.setOnClickListener(this);
            mNavigationEnable.setOnClickListener(this);
            mPlatform.setBackgroundResource(R.drawable.dock_bg_button_selector);
            mRect.setBackgroundResource(R.drawable.dock_bg_button_selector);
            mRound.setBackgroundResource(R.drawable.dock_bg_button_selector);
            mArc.setBackgroundResource(R.drawable.dock_bg_button_selector);
            mNavigationEnable.setBackgroundResource(R.drawable.dock_bg_button_selector);

            mPlatform.setClickable(true);
            mRect.setClickable(true);
            mRound.setClickable(true);
            mArc.setClickable(true);
        } else {
            // Listeners are removed, not just disabled, so the colour picker cannot open while the
            // feature is off.
            mColorIcon.setOnClickListener(null);
            mNavigationEnable.setOnClickListener(null);
            mPlatform.setBackgroundDrawable(null);
            mRect.setBackgroundDrawable(null);
            mRound.setBackgroundDrawable(null);
            mArc.setBackgroundDrawable(null);
            mNavigationEnable.setBackgroundDrawable(null);

            mPlatform.setClickable(false);
            mRect.setClickable(false);
            mRound.setClickable(false);
            mArc.setClickable(false);
            mNavigationEnable.setClickable(false);
            mColorIcon.setClickable(false);
        }
    }

    /**
     * 根据 Dock 背景开关更新各设置项的可用状态及预览背景的透明度
     *
     * @param activity {@link DockBgSettingActivity}
     * @param enable   true 为可以操作
     */
    public static void applyEnable(DockBgSettingActivity activity, boolean enable) {
        activity.setEnable(enable);
        // Opacity stays 0 when disabled. When enabled it is derived from the saved percentage; for
        // example, 30 gives 70 / 100 * 255 = 178 after truncation.
        int alpha = 0;
        if (enable) {
            alpha = (int) ((100 - activity.mAlpha) / (float) 100 * 0xff);
        }
        activity.mDrawable.setAlpha(alpha);
    }

    /**
     * 设置预览背景的导航栏背景是否可用
     *
     * @param activity {@link DockBgSettingActivity}
     * @param enable   是否可用
     */
    public static void setDrawableNavEnable(DockBgSettingActivity activity, boolean enable) {
        activity.mDrawable.setNavEnable(enable);
    }

    /**
     * Reads the in-memory colour, which can differ from the stored preference until onStop runs.
     */
    public static int getDockColor(DockBgSettingActivity activity) {
        return activity.mColor;
    }

    public static ImageView getColorIcon(DockBgSettingActivity activity) {
        return activity.mColorIcon;
    }

    public static DockShapeDrawable getShapeDrawable(DockBgSettingActivity activity) {
        return activity.mDrawable;
    }

    /**
     * Changes only the field; the caller must also refresh the icon and the drawable, as the
     * colour-picker callback does.
     */
    public static void setDockColor(DockBgSettingActivity activity, int color) {
        activity.mColor = color;
    }

    /**
     * Dispatches on view id. Only the colour icon and the disabled-overlay view are handled; other
     * ids, such as the navigation switch, fall through with no action.
     */
    @Override public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.dock_color_icon) {
            ColorPickerPreference colorPickerPreference = new ColorPickerPreference(this);
            colorPickerPreference.setKey("ui_dock_background_color");
            colorPickerPreference.alphaSliderEnabled = true;
            colorPickerPreference.hexValueEnabled = false;
            // The dialog starts from the stored preference colour, not from mColor, so an unsaved
            // pick from earlier in this session is not the starting value.
            colorPickerPreference.setColor(WallpaperUtils.getInt(this, R.color.hotseat_bg,
                    "ui_dock_background_color"));
            colorPickerPreference.showDialog();
            // On each confirmed pick, the new colour goes to the field, the circular icon and the
            // preview. Returning true accepts the change.
            colorPickerPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                int color = (Integer) newValue;
                DockBgSettingActivity.setDockColor(DockBgSettingActivity.this, color);
                DockBgSettingActivity.getColorIcon(DockBgSettingActivity.this).setImageDrawable(new
                        ColorCircleDrawable(getResources(), color));
                // The drawable receives the colour through getDockColor, right after setDockColor
                // stored it, so both hold the same value.
                DockBgSettingActivity.getShapeDrawable(DockBgSettingActivity.this).setColor(DockBgSettingActivity
                        .getDockColor(DockBgSettingActivity.this));
                return true;
            });
        } else if (i == R.id.disabled_dock_bg_setting_view) {
            // The hint appears only while the master switch is off.
            if (!mDockBgEnable.isChecked()) {
                Toast.makeText(getApplicationContext(), R.string.enable_dock_bg_first, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs for programmatic progress changes too, since fromUser is ignored. For example, progress
     * 80 sets the label to 80 and the drawable opacity to 51. This overrides the zero opacity the
     * disabled state uses if it is called while the switch is off.
     */
    @Override public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mAlpha = progress;
        mProgress.setText(String.format(getResources().getString(R.string.dock_alpha_progress), mAlpha));
        int alpha = (int) ((100 - mAlpha) / (float) 100 * 0xff);
        mDrawable.setAlpha(alpha);
    }

    /**
     * Dragging needs no extra handling because every step is applied in onProgressChanged.
     */
    @Override public final void onStartTrackingTouch(SeekBar seekBar) { }

    @Override public final void onStopTrackingTouch(SeekBar seekBar) { }

    /**
     * Closes the analytics session opened in onResume.
     */
    @Override public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
