/*
 * Hosts a theme store with three tabs (theme, wallpaper, mine) in a ViewPager2 whose pages change
 * only through a RadioGroup. onCreate sets the static storage paths used by IoUtils and
 * WallpaperUtils, styles the status bar with dark icons by trying several approaches in turn,
 * picks the first tab from the "EXTRA_TAB_STRING" extra, and scales and tints each tab icon.
 * onDestroy clears LocalActivityManager records through reflection when the instance is an
 * ActivityGroup, then ends the process if it is not the app's main process. Pause and resume are
 * reported to MobclickAgent, and focus changes are broadcast within the package.
 */
package com.welrovan.theme.store;

import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;
import androidx.window.embedding.g;

import com.welrovan.plauncher.R;
import com.umeng.analytics.MobclickAgent;

import helper.AppStoreHelper;

import io.IoUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.theme.ThemePagerAdapter;
import app.theme.task.ProcessKillRunnable;
import app.theme.task.StoreTabCheckListener;

import app.launcher.UiUtils;
import app.wallpaper.WallpaperUtils;

public class KKStoreTabHostActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public static boolean dialogShown = false;
    public static final String sTag = "KKStoreTabHostActivity";
    /**
     * Ratio of the normal to the large icon dimension, applied to every tab icon's size.
     */
    public float iconScale;
    /**
     * Static, so a value set by an earlier call remains if a later initStoragePaths finds no
     * directory.
     */
    public static String storagePath;
    /**
     * True only for one specific package name. That package uses alternate tab selectors and text
     * colours instead of tinting.
     */
    public boolean isWinner = false;
    public ViewPager2 viewPager;
    public ThemePagerAdapter tabAdapter;
    public String name;

    public RadioGroup radioGroup;
    public ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;

    /**
     * Prefers the app-specific external files directory and falls back to public external storage.
     * If both are null it returns without changing any of the three static paths. For a directory
     * "/x/files", themeBasePath becomes "/x/files/.ThemePlay/" and the wallpaper path becomes
     * "/x/files/.ThemePlay//wallpaper/".
     */
    public static void initStoragePaths(Context appContext) {
        File extranalPath = appContext.getExternalFilesDir(null);
        if (extranalPath != null) {
            storagePath = extranalPath.getPath();
            IoUtils.themeBasePath = storagePath + "/.ThemePlay/";
            WallpaperUtils.basePath = IoUtils.themeBasePath + "/wallpaper/";

        } else {
            File sdcard = Environment.getExternalStorageDirectory();
            if (sdcard == null) {
                return;
            }
            storagePath = sdcard.getPath();
            IoUtils.themeBasePath = storagePath + "/.ThemePlay/";
            WallpaperUtils.basePath = IoUtils.themeBasePath + "/wallpaper/";
        }
    }

    /**
     * A null tab leaves the extra out, and onCreate then opens the theme tab. If the first start
     * throws, for example from a non-activity context, it retries once with
     * FLAG_ACTIVITY_NEW_TASK. A second failure propagates.
     */
    public static void startTabHost(Context appContext, String tab, boolean showDialog) {
        Intent intent = new Intent(appContext, KKStoreTabHostActivity.class);
        intent.putExtra("show_dialog_key", showDialog);
        if (tab != null)
            intent.putExtra("EXTRA_TAB_STRING", tab);
        try {
            appContext.startActivity(intent);
        } catch (Exception e) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }

    /**
     * Uses SRC_IN to recolour each child's opaque pixels while keeping its shape. The public-API
     * branch tints state indices 0 and 1 with the primary colour and index 2 with the unselected
     * colour. The reflective branch tints only 0 and 1. Exceptions are swallowed, so a failed
     * lookup leaves that child untinted.
     */
    public final void tintStateDrawable(StateListDrawable drawable) {
        int color = getResources().getColor(R.color.theme_color_primary);
        if (AppStoreHelper.hasPublicStateDrawableApi) {
            Drawable drawableFocused = drawable.getStateDrawable(0);
            if (drawableFocused != null)
                drawableFocused.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            Drawable drawableSelected = drawable.getStateDrawable(1);
            if (drawableSelected != null)
                drawableSelected.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            try {
                Drawable drawableUnselectedFocused = drawable.getStateDrawable(2);
                if (drawableUnselectedFocused != null) {
                    int unselectedColor = getResources().getColor(R.color.theme_text_unselected_color);
                    drawableUnselectedFocused.setColorFilter(new PorterDuffColorFilter(unselectedColor, PorterDuff.Mode.SRC_IN));
                }
            } catch (Exception e) {
            }
        } else {
            try {
                Method method = StateListDrawable.class.getMethod("getStateDrawable", int.class);
                method.setAccessible(true);
                Object drawableState = method.invoke(drawable, 0);
                if (drawableState instanceof Drawable) {
                    ((Drawable) drawableState).setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                }
                Object drawableStateFocused = method.invoke(drawable, 1);
                if (drawableStateFocused instanceof Drawable) {
                    ((Drawable) drawableStateFocused).setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                }

            } catch (NoSuchMethodException e1) {
            } catch (InvocationTargetException e1) {
            } catch (IllegalAccessException e1) {
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so screen metrics are set before any framework restore or
        // layout work.
        wallpaper.WallpaperUtils.initScreenMetrics(this);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.kkstore_main_activity_new);

        View rootView = findViewById(R.id.root_view);
        if (rootView != null) {
            // Pads the root view by the window insets, because EdgeToEdge lets content draw under
            // the system bars.
            UiUtils.setInsetsPadding(rootView, true);
        }

        initStoragePaths(KKStoreTabHostActivity.this);
        // Only warns. The activity carries on with whatever paths are set.
        if (TextUtils.isEmpty(storagePath)) {
            Toast toast = WallpaperUtils.makeToastWithText(KKStoreTabHostActivity.this, Toast.LENGTH_LONG, "SD card no ready, please check");
            toast.show();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Status bar takes the store background colour.
            window.setStatusBarColor(getResources().getColor(R.color.theme_store_bg));
        }
        // Remove the window background.
        if (getWindow() != null) {
            // Drops the window background, so the layout must paint its own.
            getWindow().setBackgroundDrawable(null);
        }
        /**
         * 设置 status bar 文字颜色及图标为暗色
         */
        Window window = getWindow();
        // Set to true by the first approach that succeeds. Later approaches run only while it is
        // still false, and any exception leaves it false and falls through.
        boolean result = false;
        /**
         * 兼容 Miui
         */
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag;
                // Reads the vendor flag's value and passes it as both the value and the mask to
                // setExtraFlags, turning that bit on. The light-status-bar flag set afterwards
                // replaces any earlier system UI visibility flags.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏文字颜色及图标为深色
                result = true;
            } catch (Exception e) {
            }
        }
        /**
         * 兼容 Flyme
         */
        if (!result && window != null) {
            try {
                WindowManager.LayoutParams winParams = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The static flag is read with a null receiver and ORed into the vendor field of a
                // copy of the window attributes. setAttributes is needed to apply the changed
                // copy.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(winParams);
                value |= bit;
                meizuFlags.setInt(winParams, value);
                window.setAttributes(winParams);
                result = true;
            } catch (Exception e) {
            }
        }

        /**
         * 6.0 以上和其他品牌
         */
        if (!result) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 设置状态栏文字为深色
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        Intent intent = getIntent();
        if (intent != null) {
            intent.getBooleanExtra("show_dialog_key", false);
        }
        isWinner = "com.winner.launcher".equals(getPackageName());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        name = getIntent().getStringExtra("EXTRA_TAB_STRING");
        // Defaults to 0. It is passed on to the theme or wallpaper tab.
        int currentTheme = getIntent().getIntExtra("EXTRA_TAB_CHILD_STRING", 0);
        viewPager = (ViewPager2) findViewById(R.id.view_pager);
        // Disables swiping, so pages change only through the radio buttons or setCurrentItem.
        viewPager.setUserInputEnabled(false);
        tabAdapter = new ThemePagerAdapter(KKStoreTabHostActivity.this);
        // Only the tab named by the extra gets arguments. The "MINE" tab always receives 1, not
        // currentTheme.
        if (TextUtils.equals("THEME", name)) {
            Bundle bundle = new Bundle();
            bundle.putInt("EXTRA_CURRENT_THEME", currentTheme);
            tabAdapter.firstTabArgs = bundle;
        }
        if (TextUtils.equals("WALLPAPER", name)) {
            Bundle bundle = new Bundle();
            bundle.putInt("EXTRA_CURRENT_THEME", currentTheme);
            tabAdapter.secondTabArgs = bundle;
        }
        if (TextUtils.equals("MINE", name)) {
            Bundle bundle = new Bundle();
            bundle.putInt("EXTRA_CURRENT_THEME", 1);
            tabAdapter.thirdTabArgs = bundle;
        }
        viewPager.setAdapter(tabAdapter);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);

        // Computed once per process and cached in static fields. getRealSize includes system bars,
        // and the two sides are swapped if needed so orientation does not matter. A 1080x2340
        // display gives 2340 / 1080 ≈ 2.17 and counts as tall. A 1080x1920 display gives about
        // 1.78 and does not.
        if (!AppStoreHelper.tallScreenChecked) {
            AppStoreHelper.tallScreenChecked = true;
            AppStoreHelper.isTallScreen = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                float height;
                float width;
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                if (wm != null) {
                    Display display = wm.getDefaultDisplay();
                    Point point = new Point();
                    display.getRealSize(point);
                    int pointW = point.x;
                    int pointH = point.y;
                    if (pointW < pointH) {
                        width = (float) pointW;
                        height = (float) pointH;
                    } else {
                        height = (float) pointW;
                        width = (float) pointH;
                    }
                    if (height / width >= 1.97F) {
                        AppStoreHelper.isTallScreen = true;
                    }
                }
            }
        }
        if (AppStoreHelper.isTallScreen) {
            // Assumes the radio group sits inside a RelativeLayout. Any other parent makes this
            // cast throw.
            ViewGroup.LayoutParams layoutParams = radioGroup.getLayoutParams();
            ((RelativeLayout.LayoutParams) layoutParams).height = (int) getResources().getDimension(R.dimen.theme_tab_content_height);
        }
        radioGroup.setOnCheckedChangeListener(new StoreTabCheckListener(this));
        Resources resource = getResources();
        final float iconSize = resource.getDimension(R.dimen.app_icon_size_new);
        final float largeIconSize = resource.getDimension(R.dimen.app_icon_size_large_new);
        final int topPadding = AppStoreHelper.dpToPx(this, 2f);
        // For example, a 48 normal size against a 64 large size gives 0.75.
        iconScale = iconSize / largeIconSize;

        RadioButton radioButton = (RadioButton) findViewById(R.id.theme_tab);
        Drawable dTheme = resource.getDrawable(R.drawable.theme_theme_tab_selector);
        if (isWinner) {
            dTheme = resource.getDrawable(R.drawable.theme_theme_tab_selector_winner);
            XmlResourceParser tabsTextColor = getResources()
                    .getXml(R.drawable.theme_theme_tab_textcolor_selector_winner);
            try {
                radioButton.setTextColor(
                        ColorStateList.createFromXml(getResources(),
                                tabsTextColor));
            } catch (Exception e) {
            }
        } else {
            // The selector must be a StateListDrawable or this cast throws.
            tintStateDrawable((StateListDrawable) dTheme);
        }
        // setCompoundDrawables requires bounds. A 64x64 icon at scale 0.75 gets bounds (0,
        // topPadding, 48, 48), so the drawn height is 48 minus the 2dp top offset.
        dTheme.setBounds(0, topPadding, (int) (dTheme.getMinimumWidth() * iconScale),
                (int) (dTheme.getMinimumHeight() * iconScale));
        radioButton.setCompoundDrawables(null, dTheme, null, null);


        radioButton = (RadioButton) findViewById(R.id.wallpaper_tab);
        dTheme = resource.getDrawable(R.drawable.theme_wallpaper_tab_selector);
        if (isWinner) {
            dTheme = resource.getDrawable(R.drawable.theme_wallpaper_tab_selector_winner);
            XmlResourceParser tabsTextColor1 = getResources()
                    .getXml(R.drawable.theme_theme_tab_textcolor_selector_winner);
            try {
                radioButton.setTextColor(
                        ColorStateList.createFromXml(getResources(),
                                tabsTextColor1));
            } catch (Exception e) {
            }
        } else {
            tintStateDrawable((StateListDrawable) dTheme);
        }
        dTheme.setBounds(0, topPadding, (int) (dTheme.getMinimumWidth() * iconScale),
                (int) (dTheme.getMinimumHeight() * iconScale));
        radioButton.setCompoundDrawables(null, dTheme, null, null);


        radioButton = (RadioButton) findViewById(R.id.mine_tab);
        dTheme = resource.getDrawable(R.drawable.theme_mine_tab_selector);
        if (isWinner) {
            dTheme = resource.getDrawable(R.drawable.theme_mine_tab_selector_winner);
            XmlResourceParser tabsTextColor2 = getResources()
                    .getXml(R.drawable.theme_theme_tab_textcolor_selector_winner);
            try {
                radioButton.setTextColor(
                        ColorStateList.createFromXml(getResources(),
                                tabsTextColor2));
            } catch (Exception e) {
            }
        } else {
            tintStateDrawable((StateListDrawable) dTheme);
        }
        dTheme.setBounds(0, topPadding, (int) (dTheme.getMinimumWidth() * iconScale),
                (int) (dTheme.getMinimumHeight() * iconScale));
        radioButton.setCompoundDrawables(null, dTheme, null, null);

        // A non-null name other than "WALLPAPER" or "THEME" opens the mine tab and leaves the
        // toolbar title unchanged. A null name opens the theme tab.
        if (name != null) {
            if (TextUtils.equals(name, "WALLPAPER")) {
                radioGroup.check(R.id.wallpaper_tab);
                toolbar.setTitle(R.string.play_wallpaper_tab_title);
                // false jumps straight to the page without a scroll animation.
                viewPager.setCurrentItem(1, false);
            } else if (TextUtils.equals(name, "THEME")) {
                radioGroup.check(R.id.theme_tab);
                toolbar.setTitle(R.string.play_theme_tab_title);
                viewPager.setCurrentItem(0, false);
            } else {
                radioGroup.check(R.id.mine_tab);
                viewPager.setCurrentItem(2, false);
            }
        } else {
            radioGroup.check(R.id.theme_tab);
            toolbar.setTitle(R.string.play_theme_tab_title);
            viewPager.setCurrentItem(0, false);
        }
        // Registration has to happen before the activity reaches STARTED, which is why it runs in
        // onCreate.
        this.pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                new g(this, 5));
    }

    @Override
    public final void onDestroy() {
        // Copied into a new list before super.onDestroy, so the records can still be reached even
        // if the original list is cleared during destruction.
        List<?> mActivityArray = null;
        if ((Object) this instanceof ActivityGroup) {
            ActivityGroup activity = (ActivityGroup) (Object) this;
            LocalActivityManager mLocalActivityManager = activity.getLocalActivityManager();
            if (mLocalActivityManager != null) {
                Class<?> cls = mLocalActivityManager.getClass();
                try {
                    Field mLocalActivityManagerField = cls.getDeclaredField("mActivityArray");
                    if (mLocalActivityManagerField != null) {
                        mLocalActivityManagerField.setAccessible(true);
                        List<?> mList = (List<?>) mLocalActivityManagerField.get(mLocalActivityManager);
                        mActivityArray = new ArrayList<Object>(mList);
                    }

                } catch (Exception e) {
                }
            }
        }
         super.onDestroy();
        app.util.WallpaperUtils.INSTANCE.clearInputMethodLeak(this);

        if ((Object) this instanceof ActivityGroup) {
            ActivityGroup activity = (ActivityGroup) (Object) this;
            LocalActivityManager mLocalActivityManager = activity.getLocalActivityManager();
            if (mLocalActivityManager != null) {
                Class<?> cls = mLocalActivityManager.getClass();
                try {
                    // Nulls the activity and window fields of the resumed record, then the
                    // mResumed field itself, and then does the same for every record in the
                    // earlier copy. The first reflective failure stops the rest, and its stack
                    // trace is printed.
                    Field mLocalActivityManagerField = cls.getDeclaredField("mResumed");
                    if (mLocalActivityManagerField != null) { // 删除LocalActivityManager引用的activity
                        mLocalActivityManagerField.setAccessible(true);
                        Class<?> localActivityClass = Class.forName("android.app.LocalActivityManager$LocalActivityRecord");
                        Object localActivityManager = mLocalActivityManagerField.get(mLocalActivityManager);
                        Field activityField = localActivityClass.getDeclaredField("activity");
                        if (activityField != null) {
                            activityField.setAccessible(true);
                            activityField.set(localActivityManager, null);
                        }

                        Field windowField = localActivityClass.getDeclaredField("window");
                        if (windowField != null) {
                            windowField.setAccessible(true);
                            windowField.set(localActivityManager, null);
                        }

                        mLocalActivityManagerField.set(mLocalActivityManager, null);
                    }

                    // mActivityArray

                    if (mActivityArray != null && mActivityArray.size() > 0) {

                        for (Object obj : mActivityArray) {
                            Class<?> localActivityClass = Class.forName("android.app.LocalActivityManager$LocalActivityRecord");
                            Field activityField = localActivityClass.getDeclaredField("activity");
                            if (activityField != null) {
                                activityField.setAccessible(true);
                                activityField.set(obj, null);
                            }

                            Field windowField = localActivityClass.getDeclaredField("window");
                            if (windowField != null) {
                                windowField.setAccessible(true);
                                windowField.set(obj, null);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The process name is found by matching pid against the running processes. If the list is
        // null or has no match, processName stays null, the comparison with the package name
        // fails, and the kill path below is taken.
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> listInfo = mActivityManager.getRunningAppProcesses();
        if (listInfo != null) {
            for (ActivityManager.RunningAppProcessInfo pInfo : listInfo) {
                if (pInfo.pid == pid) {
                    processName = pInfo.processName;
                    break;
                }
            }
        }

        // When running outside the main package process, that process is killed after the activity
        // ends, delayed 200 ms when the decor view exists so the teardown can finish first. A
        // destroy for a configuration change keeps it, as the activity is made again there.
        if (!isChangingConfigurations() && !TextUtils.equals(processName, getPackageName())) {
            if (getWindow() != null && getWindow().getDecorView() != null) {
                getWindow().getDecorView().postDelayed(
                        new ProcessKillRunnable(), 200L);
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with onResume, so each visible period is reported to MobclickAgent.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // For package "a.b" the action is "a.b_ACTION_FOCUS_STATE". setPackage limits delivery to
        // receivers in this app's own package.
        Intent intent = new Intent(getPackageName() + "_ACTION_FOCUS_STATE");
        intent.putExtra("has_focus", hasFocus);
        intent.setPackage(getApplication().getPackageName());
        sendBroadcast(intent);
    }
}
