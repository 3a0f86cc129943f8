/*
 * Shows a preview of one theme passed in the launching intent and lets the user like it, delete
 * it, pick an icon shape and apply it. onCreate reads the ThemeData, creates the caches and
 * package manager, and derives availableHeight and previewHeight from the screen metrics before it
 * calls showPreview, which depends on all of them. showPreview takes the image from one of three
 * sources: the theme package's own resources (through loadPreviewBitmap and its per-package
 * cache), a remote image loaded with Glide for new-style themes, or a built-in drawable chosen
 * from the package name. applyTheme shows a blocking dialog, then either broadcasts apply and
 * accent intents at once or defers the work to a runnable. A receiver for the apply-finished
 * action lives from onCreate until onDestroy.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.c0_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.o_2;
import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.SidebarClickListener2;
import com.welrovan.theme.ThemeConstants;

import helper.AppStoreHelper;
import common.ApplyingDialog;

import app.core.ImageCacheDefaults;

import app.databinding2.ThemeApplyBinding;

import drawable.PlaceholderDrawable;

import app.launcher.LauncherSettingsUtils;
import app.launcher.UiUtils;

import net.AndroidLogger;
import net.ServerSetting;

import app.wallpaper3.ThemeData;

import prefs.PrefsHelper;

import app.billing.ActionReceiver;

import io.IoUtils;

import tasks.ApplyRetryRunnable;
import wallpaper.AppUtils;
import app.theme.task.BitmapPreviewSizer;
import app.theme.task.NavigationBarInsetsListener;
import app.theme.task.ThemeApplyTask;
import app.theme.task.ThemePreviewSizer;
import app.theme.task.ThemePreviewTarget;

import app.util.CollectionUtils;

import app.wallpaper.WallpaperUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ThemeApplyActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Drawable names that loadPreviewBitmap tries in this order when the theme's "theme_preview1"
     * string resource does not name a drawable; the first name that resolves wins, and the loop
     * there is bounded by the five entries here.
     */
    public static final String[] previewNames = {"theme_preview1", "theme_preview", "preview", "preview1", "themepreview"};

    /**
     * Read from the "theme_data" intent extra in onCreate; nearly every method dereferences it
     * without a check, so starting this screen without that extra fails in onCreate.
     */
    public ThemeData themeInfo;
    /**
     * Stays null until applyTheme creates it; onBackPressed ignores back presses from then on, and
     * nothing shown here sets it back to null.
     */
    public ApplyingDialog applyingDialog;

    /**
     * Set in onCreate before showPreview runs; showPreview uses it to load a theme package's
     * launcher icon when that package has no preview image, and shows the placeholder instead when
     * it is null.
     */
    public PackageManager packageManager;
    /**
     * Shown when no preview can be found and as the Glide placeholder while a remote preview
     * loads; it is created in onCreate before anything can use it.
     */
    public PlaceholderDrawable placeholder;
    /**
     * Package names whose cached "preview" is really their launcher icon, added by showPreview's
     * icon fallback; on a later showPreview for the same package the cached icon is drawn centered
     * over a flat background instead of being stretched and blurred.
     */
    public ArrayList iconPackages;

    /**
     * Fill colour for the flat 200x800 backgrounds drawn behind icon previews; read from the
     * "theme_icon_bg_color" extra, with a fixed default when the caller omits it.
     */
    public int iconBgColor;
    /**
     * Decode target for theme preview bitmaps: 52 percent of availableHeight, truncated to an int
     * in onCreate; for example an availableHeight of 1908 gives 992.
     */
    public int previewHeight;
    /**
     * Screen height left after subtracting a 74 dp top area, a 48 dp bar and the navigation bar
     * height; computed in onCreate before showPreview and passed to the bitmap decoder together
     * with previewHeight.
     */
    public int availableHeight;
    /**
     * Like count shown in likeCountText; taken from stored preferences and reset to the server
     * value in onCreate when the stored value is out of range.
     */
    public int likeCount;
    /**
     * Whether the user liked this theme, read from ThemeConstants in onCreate; it selects the
     * filled or outline heart icon and is copied into themeInfo.isLike.
     */
    public boolean isLiked;
    public boolean pendingFlag = false;

    /**
     * Maps a package name to a one-element Bitmap array. loadPreviewBitmap adds the entry before
     * decoding so a later call can skip creating the package context, then fills slot 0;
     * showPreview also stores a package's launcher icon bitmap here.
     */
    public HashMap bitmapCache;
    /**
     * List position of the theme, read from the "position" extra (default 0); it is passed on
     * unchanged in the apply and uninstall broadcasts.
     */
    public int position;
    /**
     * Boxed so it stays null until the icon-shape screen returns a result; onActivityResult then
     * sets it from the "EXTRA_THEME_ICONSHAPE_FILL_ALL" extra, defaulting to false.
     */
    public Boolean iconShapeFillAll;
    /**
     * Icon shape currently stored in preferences under "internal_icon_shape"; refreshed in
     * onResume, and only while the theme is marked applied.
     */
    public String iconShape = "";
    /**
     * Shape chosen in the icon-shape screen and waiting to be applied; empty means none was
     * chosen. applyTheme applies a non-empty value and, for new-style themes, sets it to null
     * afterwards, which makes its early-return check fire on the next press.
     */
    public String pendingIconShape = "";
    /**
     * Registered in onCreate for this app's "_THEME_APPLY_FINISH_ACTION" broadcast as not
     * exported, and unregistered in onDestroy.
     */
    public ActionReceiver applyReceiver;
    /**
     * Set by DataBindingUtil.setContentView in onCreate; every view reference in this class goes
     * through it, so nothing here may touch it before that call.
     */
    public ThemeApplyBinding binding;

    /**
     * Chooses and shows the preview image. Old-style themes use a bitmap from the theme package's
     * resources, or its launcher icon when there is none; new-style themes with an image URL load
     * it remotely; new-style themes without one map their package name to a bundled drawable. It
     * needs themeInfo, the caches, packageManager and both heights set first, and onCreate catches
     * anything it throws.
     */
    public final void showPreview() {
        if (!themeInfo.isNewStyleTheme) {
            Bitmap bitmap = loadPreviewBitmap(themeInfo.themePackageName);
            // CENTER_INSIDE is the default for every old-style case; only the full-preview branch
            // below switches to FIT_XY.
            binding.themePreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (bitmap != null) {
                // A cached bitmap for a package in iconPackages is a small launcher icon stored by
                // the fallback below, so it is centered and backed by a flat colour rather than
                // used as its own blurred backdrop.
                if (iconPackages.contains(themeInfo.themePackageName)) {
                    binding.themePreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    binding.themePreview.setImageBitmap(bitmap);
                    // plain background in the icon background colour
                    Bitmap background = Bitmap.createBitmap(200, 800, Bitmap.Config.ARGB_8888);
                    background.eraseColor(iconBgColor);
                    WallpaperUtils.blurBackground(background, binding.background);
                } else {
                    // A real preview image is stretched to fill the view and the same bitmap is
                    // reused for the blurred background, so no second decode is needed.
                    binding.themePreview.setScaleType(ImageView.ScaleType.FIT_XY);
                    binding.themePreview.setImageBitmap(bitmap);
                    WallpaperUtils.blurBackground(bitmap, binding.background);
                }
            } else {
                // No preview image was found in the package, so its launcher icon stands in;
                // without a package manager only the placeholder can be shown.
                if (packageManager != null) {
                    try {
                        // Throws NameNotFoundException when the package is not installed; the
                        // catch below only prints it, so the view keeps whatever image it already
                        // had.
                        PackageInfo packageInfo = packageManager.getPackageInfo(themeInfo.themePackageName, 0);
                        ApplicationInfo appInfo = packageInfo.applicationInfo;
                        // When applicationInfo is null no image is set at all, not even the
                        // placeholder.
                        if (appInfo != null) {
                            Drawable drawable = appInfo.loadIcon(packageManager);
                            if (drawable != null) {
                                binding.themePreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                Bitmap background = Bitmap.createBitmap(200, 800, Bitmap.Config.ARGB_8888);
                                background.eraseColor(iconBgColor);
                                WallpaperUtils.blurBackground(background, binding.background);
                                binding.themePreview.setImageDrawable(drawable);
                                // Only bitmap-backed icons can be cached as a Bitmap; caching one
                                // and adding the package to iconPackages makes the next
                                // showPreview take the cached, centered path. Other drawable types
                                // are loaded again on every call.
                                if (drawable instanceof BitmapDrawable) {
                                    bitmapCache.put(themeInfo.themePackageName, new Bitmap[]{((BitmapDrawable) drawable).getBitmap()});
                                    iconPackages.add(themeInfo.themePackageName);
                                }
                            } else {
                                binding.themePreview.setImageDrawable(placeholder);
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    binding.themePreview.setImageDrawable(placeholder);
                }
            }
        } else {
            // New-style theme: the image URL may be replaced by a tag below.
            String imageUrl = themeInfo.imgUrl;
            if (themeInfo.imgUrl != null) {
                // A one-element array so the flag can be set here and read by the
                // ThemePreviewSizer it is handed to; it is true only when the second tag is
                // chosen.
                boolean[] switchBamboo = new boolean[1];
                // Tags override imgUrl: with two or more tags the second one is used and the flag
                // is set, with exactly one the first is used, and with none imgUrl stays. For
                // example tags [a, b, c] load b with the flag true; tags [a] load a with it false.
                if (CollectionUtils.isNotEmpty(themeInfo.themeTags)) {
                    if (themeInfo.themeTags.size() > 1) {
                        switchBamboo[0] = true;
                        imageUrl = (String) themeInfo.themeTags.get(1);
                    } else {
                        imageUrl = (String) themeInfo.themeTags.get(0);
                    }
                }

                // The pre-draw listener is registered before the load starts, so the sizing step
                // runs on the next draw pass whether or not the image has arrived yet.
                binding.themePreview.getViewTreeObserver().addOnPreDrawListener(new ThemePreviewSizer(this, switchBamboo));
                // The URL goes through ServerSetting.resolve before loading, and the placeholder
                // shows until the request finishes.
                RequestBuilder<Drawable> picTaskHelper = Glide.with(this)
                        .load(ServerSetting.resolve(imageUrl))
                        .placeholder(placeholder);
                // The loaded drawable goes to a ThemePreviewTarget rather than straight into the
                // view, so what happens on arrival is decided by that target.
                picTaskHelper.priority(Priority.HIGH)
                        .into(new ThemePreviewTarget(this, binding.themePreview));
            } else {
                // Names in this list always go on to the bundled-drawable lookup. Any other name
                // returns here if it is null or contains "launcher"; a name that passes, such as
                // "com.welrovan.theme.parallax_theme", also continues. The null check matters
                // because the string switch below would throw on a null name.
                if (!(TextUtils.equals("com.oro.launcher.Native", themeInfo.themePackageName)
                        || TextUtils.equals("com.oro.launcher.o", themeInfo.themePackageName)
                        || TextUtils.equals("com.oro.launcher.o.round", themeInfo.themePackageName)
                        || TextUtils.equals("com.oro.launcher.o.teardrop", themeInfo.themePackageName)
                        || TextUtils.equals("com.oro.launcher.o.s8", themeInfo.themePackageName)
                        || TextUtils.equals("com.oro.launcher.o.s8_no_unity", themeInfo.themePackageName)
                        || TextUtils.equals("com.oro.launcher.o.ios", themeInfo.themePackageName)
                        || TextUtils.equals("com.oro.launcher.o.square", themeInfo.themePackageName)
                        || TextUtils.equals("com.oro.launcher.color_theme", themeInfo.themePackageName)
                        || TextUtils.equals("launcher.pie.launcher.AndroidP", themeInfo.themePackageName)
                        || TextUtils.equals("launcher.pie.launcher.Native", themeInfo.themePackageName)
                        || TextUtils.equals("launcher.pie.launcher.Android_ROUND", themeInfo.themePackageName)
                        || TextUtils.equals("launcher.mi.launcher.v2.AndroidP", themeInfo.themePackageName)
                        || TextUtils.equals("launcher.mi.launcher.v2.Native", themeInfo.themePackageName)
                        || TextUtils.equals("launcher.mi.launcher.v2.Android_ROUND", themeInfo.themePackageName)
                        || TextUtils.equals("launcher.mi.launcher.v2.Mi10", themeInfo.themePackageName)
                        || TextUtils.equals("launcher.mi.launcher.v2.Mi10_UNBOUNDED", themeInfo.themePackageName)
                        || TextUtils.equals(getPackageName() + ".love_biz", themeInfo.themePackageName)
                        || TextUtils.equals(getPackageName() + ".love_simple", themeInfo.themePackageName)
                        || TextUtils.equals(getPackageName() + ".love_color", themeInfo.themePackageName)
                        || TextUtils.equals(getPackageName() + ".love_lux", themeInfo.themePackageName)
                        || TextUtils.equals(getPackageName() + ".galaxy_star", themeInfo.themePackageName)
                        || TextUtils.equals(getPackageName() + ".xz_aries", themeInfo.themePackageName)
                        || TextUtils.equals(themeInfo.themePackageName, getPackageName() + ".galaxy")
                        || TextUtils.equals(themeInfo.themePackageName, "launcher.mi.launcher.v2.Mi10_UNBOUNDED")
                        || TextUtils.equals(themeInfo.themePackageName, "launcher.note10.launcher.Android_ROUND")
                        || TextUtils.equals(themeInfo.themePackageName, "launcher.note10.launcher.Native")
                        || TextUtils.equals(themeInfo.themePackageName, "launcher.note10.launcher.galaxy")
                        || TextUtils.equals(themeInfo.themePackageName, "launcher.d3d.launcher.3dLive")
                        || TextUtils.equals(themeInfo.themePackageName, "launcher.d3d.launcher.Native")
                        || TextUtils.equals(themeInfo.themePackageName, "launcher.d3d.effect.launcher.3dLive")
                        || TextUtils.equals(themeInfo.themePackageName, "launcher.d3d.effect.launcher.Native")
                        || TextUtils.equals(themeInfo.themePackageName, getPackageName() + ".sy")
                        || TextUtils.equals(themeInfo.themePackageName, getPackageName() + ".n4d")
                        || TextUtils.equals(themeInfo.themePackageName, getPackageName() + ".gn8")
                        || TextUtils.equals(themeInfo.themePackageName, getPackageName() + ".animal_bold_line")
                        || TextUtils.equals(themeInfo.themePackageName, getPackageName() + ".Native")
                        || TextUtils.equals(themeInfo.themePackageName, getPackageName() + ".cube_3d_theme")
                        || TextUtils.equals(themeInfo.themePackageName, getPackageName() + ".3dLive")
                        || TextUtils.equals(themeInfo.themePackageName, "theme_winner")
                        || TextUtils.equals(themeInfo.themePackageName, "com.oro.launcher.o.emui")
                        || TextUtils.equals(themeInfo.themePackageName, "com.oro.launcher.wallpaper_adapter_native")
                        || TextUtils.equals(themeInfo.themePackageName, "com.oro.launcher.wallpaper_adapter_circle")
                        || TextUtils.equals(themeInfo.themePackageName, "com.oro.launcher.wallpaper_adapter_ios")
                        || TextUtils.equals(themeInfo.themePackageName, "com.oro.launcher.wallpaper_adapter_samsung")
                        || TextUtils.equals(themeInfo.themePackageName, "com.oro.launcher.wallpaper_adapter_gradient_samsung_1")
                        || TextUtils.equals(themeInfo.themePackageName, "com.oro.launcher.wallpaper_adapter_gradient_samsung_2")
                        || TextUtils.equals(themeInfo.themePackageName, "com.oro.launcher.wallpaper_adapter_gradient_samsung_3")
                        || TextUtils.equals(themeInfo.themePackageName, "com.welrovan.theme.internal_13"))) {
                    if (themeInfo.themePackageName == null || themeInfo.themePackageName.contains("launcher")) {
                        return;
                    }
                }
                try {
                    // Bundled previews fill the view; FIT_XY is set before the lookup so it
                    // applies even if the drawable set later fails.
                    binding.themePreview.setScaleType(ImageView.ScaleType.FIT_XY);
                    // A two-step lookup: the package name maps to an index, and the index maps to
                    // a drawable name. Several indices share a drawable, for example indices 0 to
                    // 5 all use "theme_preview_native". A name missing from this switch leaves the
                    // index at -1, which matches no case below.
                    int previewIndex = -1;
                    switch (themeInfo.themePackageName) {
                        case "com.oro.launcher.Native":
                            previewIndex = 0;
                            break;
                        case "launcher.pie.launcher.Native":
                            previewIndex = 1;
                            break;
                        case "launcher.mi.launcher.v2.Native":
                            previewIndex = 2;
                            break;
                        case "launcher.note10.launcher.Native":
                            previewIndex = 3;
                            break;
                        case "launcher.d3d.launcher.Native":
                            previewIndex = 4;
                            break;
                        case "launcher.d3d.effect.launcher.Native":
                            previewIndex = 5;
                            break;
                        case "theme_winner":
                            previewIndex = 6;
                            break;
                        case "com.oro.launcher.o":
                            previewIndex = 7;
                            break;
                        case "com.oro.launcher.o.round":
                            previewIndex = 8;
                            break;
                        case "launcher.pie.launcher.Android_ROUND":
                            previewIndex = 9;
                            break;
                        case "launcher.mi.launcher.v2.Android_ROUND":
                            previewIndex = 10;
                            break;
                        case "launcher.note10.launcher.Android_ROUND":
                            previewIndex = 11;
                            break;
                        case "com.oro.launcher.o.teardrop":
                            previewIndex = 12;
                            break;
                        case "com.oro.launcher.o.square":
                            previewIndex = 13;
                            break;
                        case "com.oro.launcher.o.s8":
                            previewIndex = 14;
                            break;
                        case "com.oro.launcher.o.s8_no_unity":
                            previewIndex = 15;
                            break;
                        case "com.oro.launcher.o.ios":
                            previewIndex = 16;
                            break;
                        case "launcher.pie.launcher.AndroidP":
                            previewIndex = 17;
                            break;
                        case "launcher.mi.launcher.v2.AndroidP":
                            previewIndex = 18;
                            break;
                        case "launcher.mi.launcher.v2.Mi10":
                            previewIndex = 19;
                            break;
                        case "launcher.mi.launcher.v2.Mi10_UNBOUNDED":
                            previewIndex = 20;
                            break;
                        case "launcher.note10.launcher.galaxy":
                            previewIndex = 21;
                            break;
                        case "launcher.d3d.launcher.3dLive":
                            previewIndex = 22;
                            break;
                        case "launcher.d3d.effect.launcher.3dLive":
                            previewIndex = 23;
                            break;
                        case "com.oro.launcher.wallpaper_adapter_samsung":
                            previewIndex = 24;
                            break;
                        case "com.oro.launcher.wallpaper_adapter_gradient_samsung_1":
                            previewIndex = 25;
                            break;
                        case "com.oro.launcher.wallpaper_adapter_gradient_samsung_2":
                            previewIndex = 26;
                            break;
                        case "com.oro.launcher.wallpaper_adapter_gradient_samsung_3":
                            previewIndex = 27;
                            break;
                        case "com.oro.launcher.wallpaper_adapter_ios":
                            previewIndex = 28;
                            break;
                        case "com.oro.launcher.wallpaper_adapter_circle":
                            previewIndex = 29;
                            break;
                        case "com.oro.launcher.wallpaper_adapter_native":
                            previewIndex = 30;
                            break;
                        case "com.welrovan.theme.parallax_theme":
                            previewIndex = 31;
                            break;
                        case "com.welrovan.theme.internal_13":
                            previewIndex = 32;
                            break;
                    }

                    // getIdentifier returns 0, not -1, when a drawable name does not exist, so a
                    // missing resource still passes the -1 check below; getDrawable(0) then
                    // throws, which the catch below absorbs.
                    int previewImageId = -1;
                    switch (previewIndex) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            previewImageId = getResources().
                                    getIdentifier("theme_preview_native",
                                            "drawable", getPackageName());
                            break;
                        case 6:
                            previewImageId = getResources().
                                    getIdentifier("theme_preview_winner",
                                            "drawable", getPackageName());
                            break;
                        case 7:
                            previewImageId = getResources().
                                    getIdentifier("theme_preview_android_o",
                                            "drawable", getPackageName());
                            break;
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                            previewImageId = getResources().
                                    getIdentifier("theme_preview_android_o_round",
                                            "drawable", getPackageName());
                            break;
                        case 12:
                            previewImageId = getResources().
                                    getIdentifier("theme_preview_android_o_teardrop",
                                            "drawable", getPackageName());
                            break;
                        case 13:
                            previewImageId = getResources().
                                    getIdentifier("theme_preview_android_square",
                                            "drawable", getPackageName());
                            break;
                        case 14:
                            previewImageId = getResources().
                                    getIdentifier("theme_preview_android_s8",
                                            "drawable", getPackageName());
                            break;
                        case 15:
                            previewImageId = getResources().
                                    getIdentifier("theme_preview_android_s8_no_unity",
                                            "drawable", getPackageName());
                            break;
                        case 16:
                            previewImageId = getResources().
                                    getIdentifier("theme_preview_android_ios",
                                            "drawable", getPackageName());
                            break;
                        case 17:
                        case 18:
                            previewImageId = getResources().
                                    getIdentifier("theme_preview_android_p",
                                            "drawable", getPackageName());
                            break;
                        case 19:
                            previewImageId = getResources().
                                    getIdentifier("theme_preview_mi10",
                                            "drawable", getPackageName());
                            break;
                        case 20:
                            previewImageId = getResources().
                                    getIdentifier("theme_preview_mi10_unbounded",
                                            "drawable", getPackageName());
                            break;
                        case 21:
                            previewImageId = getResources().
                                    getIdentifier("theme_preview_galaxy",
                                            "drawable", getPackageName());
                            break;
                        case 22:
                        case 23:
                            previewImageId = getResources().
                                    getIdentifier("theme_preview_3d",
                                            "drawable", getPackageName());
                            break;
                        case 24:
                            previewImageId = getResources().
                                    getIdentifier("theme_preview_android_wp_samsung_large",
                                            "drawable", getPackageName());
                            break;
                        case 25:
                            previewImageId = getResources().getIdentifier("theme_preview_android_wp_samsung_1_large",
                                            "drawable", getPackageName());
                            break;
                        case 26:
                            previewImageId = getResources().getIdentifier("theme_preview_android_wp_samsung_2_large",
                                            "drawable", getPackageName());
                            break;
                        case 27:
                            previewImageId = getResources().getIdentifier("theme_preview_android_wp_samsung_3_large",
                                            "drawable", getPackageName());
                            break;
                        case 28:
                            previewImageId = getResources().getIdentifier("theme_preview_android_wp_ios_large",
                                            "drawable", getPackageName());
                            break;
                        case 29:
                            previewImageId = getResources().getIdentifier("theme_preview_android_wp_circle_large",
                                            "drawable", getPackageName());
                            break;
                        case 30:
                            previewImageId = getResources().getIdentifier("theme_preview_android_wp_native_large",
                                            "drawable", getPackageName());
                            break;
                        case 31:
                            previewImageId = getResources().getIdentifier("theme_preview_android_parallax_large",
                                            "drawable", getPackageName());
                            break;
                        case 32:
                            previewImageId = getResources().getIdentifier("theme_preview_internal_13_large",
                                            "drawable", getPackageName());
                            break;
                    }
                    // This chain runs after the index mapping and overrides it. It covers mostly
                    // names built from this app's own package name, which the switch does not
                    // list; for example "<package>.galaxy" resolves to the same
                    // "theme_preview_galaxy" drawable that index 21 uses.
                    if (TextUtils.equals("com.oro.launcher.o.emui", themeInfo.themePackageName)) {
                        previewImageId = getResources().
                                getIdentifier("theme_preview_android_emui",
                                        "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".Native", themeInfo.themePackageName)) {
                        previewImageId = getResources().
                                getIdentifier("theme_preview_native",
                                        "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".sy", themeInfo.themePackageName)) {
                        previewImageId = getResources().
                                getIdentifier("theme_preview_sy",
                                        "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".n4d", themeInfo.themePackageName)) {
                        previewImageId = getResources().
                                getIdentifier("theme_preview_4d",
                                        "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".gn8", themeInfo.themePackageName)) {
                        previewImageId = getResources().
                                getIdentifier("theme_preview_gn8",
                                        "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".animal_bold_line", themeInfo.themePackageName)) {
                        previewImageId = getResources().
                                getIdentifier("theme_preview_animal",
                                        "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".love_biz", themeInfo.themePackageName)) {
                        previewImageId = getResources().
                                getIdentifier("theme_preview_love_biz",
                                        "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".love_simple", themeInfo.themePackageName)) {
                        previewImageId = getResources().
                                getIdentifier("theme_preview_love_simple",
                                        "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".love_color", themeInfo.themePackageName)) {
                        previewImageId = getResources().
                                getIdentifier("theme_preview_love_color",
                                        "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".love_lux", themeInfo.themePackageName)) {
                        previewImageId = getResources().
                                getIdentifier("theme_preview_love_lux",
                                        "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".galaxy_star", themeInfo.themePackageName)) {
                        previewImageId = getResources().
                                getIdentifier("theme_preview_galaxy_star",
                                        "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".xz_aries", themeInfo.themePackageName)) {
                        previewImageId = getResources().
                                getIdentifier("theme_preview_xz_baiyang",
                                        "drawable", getPackageName());
                    } else if (TextUtils.equals(themeInfo.themePackageName, getPackageName() + ".galaxy")) {
                        previewImageId = getResources().
                                getIdentifier("theme_preview_galaxy",
                                        "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".3dLive", themeInfo.themePackageName)) {
                        previewImageId = getResources().
                                getIdentifier("theme_preview_3d",
                                        "drawable", getPackageName());
                    } else if (TextUtils.equals(getPackageName() + ".cube_3d_theme", themeInfo.themePackageName)) {
                        previewImageId = getResources().
                                getIdentifier("theme_preview_android_cube_3d",
                                        "drawable", getPackageName());
                    }

                    // Only a resolved id gets this far; the drawable is set on the view before the
                    // cast, so a non-bitmap drawable still shows, and the ClassCastException only
                    // skips the blur and the sizing listener.
                    if (previewImageId != -1) {
                        Drawable drawable = getResources().getDrawable(previewImageId);
                        binding.themePreview.setImageDrawable(drawable);
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        WallpaperUtils.blurBackground(bitmap, binding.background);

                        // The decoded bitmap is handed to the sizer so the view can be sized from
                        // it on the next pre-draw pass.
                        binding.themePreview.getViewTreeObserver().addOnPreDrawListener(new BitmapPreviewSizer(this, bitmap));

                    }
                } catch (Exception e) {
                    // Any failure is printed, and the preview keeps whatever was already applied
                    // to it.
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Returns the preview bitmap for a theme package, decoding it at most once per package through
     * the two-level cache. A missing package falls back to this activity's own resources, so
     * previews bundled in this app resolve the same way. The drawable is found first through the
     * string resource "theme_preview1", whose value names it, and otherwise through previewNames
     * in order.
     */
    public final Bitmap loadPreviewBitmap(String themePackage) {
        Resources res;
        // Set when the package is not installed, which switches the lookup to this activity's own
        // resources instead of failing.
        boolean mainThemeResource = false;
        Bitmap[] bitmapCache = (Bitmap[]) this.bitmapCache.get(themePackage);
        Context themeContext = null;
        if (bitmapCache == null) {
            try {
                themeContext = createPackageContext(themePackage, Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                mainThemeResource = true;
            }
            themeContext = mainThemeResource ? this : themeContext;
            // Without a context no resources can be read, so null is returned before a cache entry
            // is created.
            if (themeContext == null) return null;
            // The entry is stored before decoding, so later calls find it and skip creating the
            // package context; slot 0 is filled below.
            bitmapCache = new Bitmap[1];
            this.bitmapCache.put(themePackage, bitmapCache);
        }
        if (bitmapCache[0] == null) {
            Resources resources = themeContext.getResources();
            res = themeContext.getResources();
            int previewResId = 0;
            // Indirection through a string resource: if the package defines string
            // "theme_preview1" with the value "my_pic", the drawable "my_pic" is used.
            int stringId = res.getIdentifier("theme_preview1", "string", themeContext.getPackageName());
            if (stringId > 0) {
                previewResId = res.getIdentifier(res.getString(stringId),
                        "drawable", themeContext.getPackageName());
            }
            // getIdentifier returns 0 for an unknown name, so 0 here means the string route failed
            // or was absent and the fixed names are tried next.
            if (previewResId == 0) {
                for (int i = 0; i < 5; i++) {
                    previewResId = res.getIdentifier(previewNames[i], "drawable", themeContext.getPackageName());
                    if (previewResId > 0) break;
                }
            }
            // Both heights come from onCreate and must be computed before this runs. If no name
            // resolved, id 0 is passed, and whatever the decoder returns for it is what ends up in
            // the slot.
            bitmapCache[0] = WallpaperUtils.decodeSampledResource(resources, previewResId,
                    previewHeight, availableHeight);
        }
        return bitmapCache[0];
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // WallpaperUtils.screenHeight is shared state; a value of 0 means it was never set, and
        // availableHeight below depends on it.
        if (wallpaper.WallpaperUtils.screenHeight == 0) {
            wallpaper.WallpaperUtils.initScreenMetrics(getApplicationContext());
        }
        // Created before super.onCreate, so the placeholder and the directories exist before any
        // preview or apply work starts.
        placeholder = new PlaceholderDrawable(this);
        WallpaperUtils.createDirectories();
        super.onCreate(savedInstanceState);

        // Enables edge-to-edge drawing, sets the cutout mode and hides the system bars before the
        // content view is set; the insets padding after inflation then keeps the content clear of
        // the bars.
        EdgeToEdge.enable(this);
        UiUtils.applyCutoutMode(getWindow());
        UiUtils.hideSystemUi(getWindow());

        // Inflates the layout. The download button's state field is set directly, so
        // postInvalidate is needed to make it redraw in that state.
        binding = DataBindingUtil.setContentView(this, R.layout.theme_apply_activity);
        binding.downloadButton.state = 2;
        binding.downloadButton.postInvalidate();
        UiUtils.setInsetsPadding(binding.getRoot(), false);
        // The bottom bar gets its own insets listener, separate from the root padding applied just
        // above.
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomBar, new NavigationBarInsetsListener());
        // Locked to portrait, which the height calculation below assumes.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Intent intent2 = getIntent();
        // A colour-wallpaper theme swaps the wallpaper option section for the colour wallpaper
        // section.
        if (intent2.getBooleanExtra("extra_color_wallpaper", false)) {
            binding.colorWallpaperLayout.setVisibility(View.VISIBLE);
            binding.wallpaperOptionLayout.setVisibility(View.GONE);
        }

        binding.hiddenLayout.setVisibility(View.VISIBLE);
        binding.downloadButton.setTextSize(15);
        // Created here, before showPreview runs, because both the icon fallback and
        // loadPreviewBitmap write to them.
        bitmapCache = new HashMap();
        iconPackages = new ArrayList();
        packageManager = getPackageManager();

        Intent intent = getIntent();
        // A missing extra leaves themeInfo null, and the very next line then throws.
        themeInfo = (ThemeData) intent.getSerializableExtra("theme_data");
        position = intent.getIntExtra("position", 0);
        // The default colour is used only when the caller omits the extra.
        iconBgColor = intent.getIntExtra("theme_icon_bg_color", -9122305);
        binding.themeNameText.setText(themeInfo.themeName);

        // Themes from other packages can be deleted; this app's own package keeps the button's
        // space but hides it with INVISIBLE, and built-in names below remove it with GONE.
        if (!TextUtils.equals(getPackageName(), themeInfo.themePackageName)) {
            binding.delete.setVisibility(View.VISIBLE);
        } else {
            binding.delete.setVisibility(View.INVISIBLE);
        }
        // This list overlaps the one in showPreview but is not the same: names such as
        // "<package>.love_biz" or "<package>.animal_bold_line" do not appear here, so the delete
        // button stays visible for them.
        if (TextUtils.equals(themeInfo.themePackageName, "com.oro.launcher.Native")
                || TextUtils.equals(themeInfo.themePackageName, "com.oro.launcher.o")
                || TextUtils.equals(themeInfo.themePackageName, "com.oro.launcher.o.round")
                || TextUtils.equals(themeInfo.themePackageName, "com.oro.launcher.o.teardrop")
                || TextUtils.equals(themeInfo.themePackageName, "com.oro.launcher.o.square")
                || TextUtils.equals(themeInfo.themePackageName, "com.oro.launcher.o.s8")
                || TextUtils.equals(themeInfo.themePackageName, "com.oro.launcher.o.s8_no_unity")
                || TextUtils.equals(themeInfo.themePackageName, "com.oro.launcher.o.ios")
                || TextUtils.equals(themeInfo.themePackageName, "launcher.pie.launcher.AndroidP")
                || TextUtils.equals(themeInfo.themePackageName, "launcher.pie.launcher.Android_ROUND")
                || TextUtils.equals(themeInfo.themePackageName, "launcher.pie.launcher.Native")
                || TextUtils.equals(themeInfo.themePackageName, "launcher.mi.launcher.v2.AndroidP")
                || TextUtils.equals(themeInfo.themePackageName, "launcher.mi.launcher.v2.Android_ROUND")
                || TextUtils.equals(themeInfo.themePackageName, "launcher.mi.launcher.v2.Native")
                || TextUtils.equals(themeInfo.themePackageName, "launcher.mi.launcher.v2.Mi10")
                || TextUtils.equals(themeInfo.themePackageName, getPackageName() + ".galaxy")
                || TextUtils.equals(themeInfo.themePackageName, "launcher.mi.launcher.v2.Mi10_UNBOUNDED")
                || TextUtils.equals(themeInfo.themePackageName, "launcher.note10.launcher.Android_ROUND")
                || TextUtils.equals(themeInfo.themePackageName, "launcher.note10.launcher.Native")
                || TextUtils.equals(themeInfo.themePackageName, "launcher.note10.launcher.galaxy")
                || TextUtils.equals(themeInfo.themePackageName, "launcher.d3d.launcher.3dLive")
                || TextUtils.equals(themeInfo.themePackageName, "launcher.d3d.launcher.Native")
                || TextUtils.equals(themeInfo.themePackageName, "launcher.d3d.effect.launcher.3dLive")
                || TextUtils.equals(themeInfo.themePackageName, "launcher.d3d.effect.launcher.Native")
                || TextUtils.equals(themeInfo.themePackageName, getPackageName() + ".sy")
                || TextUtils.equals(themeInfo.themePackageName, getPackageName() + ".n4d")
                || TextUtils.equals(themeInfo.themePackageName, "theme_winner")
                || TextUtils.equals(themeInfo.themePackageName, getPackageName() + ".gn8")
                || TextUtils.equals(themeInfo.themePackageName, "com.oro.launcher.o.emui")
                || TextUtils.equals(themeInfo.themePackageName, "com.oro.launcher.wallpaper_adapter_native")
                || TextUtils.equals(themeInfo.themePackageName, "com.oro.launcher.wallpaper_adapter_circle")
                || TextUtils.equals(themeInfo.themePackageName, "com.oro.launcher.wallpaper_adapter_ios")
                || TextUtils.equals(themeInfo.themePackageName, "com.oro.launcher.wallpaper_adapter_samsung")
                || TextUtils.equals(themeInfo.themePackageName, "com.oro.launcher.wallpaper_adapter_gradient_samsung_1")
                || TextUtils.equals(themeInfo.themePackageName, "com.oro.launcher.wallpaper_adapter_gradient_samsung_2")
                || TextUtils.equals(themeInfo.themePackageName, "com.oro.launcher.wallpaper_adapter_gradient_samsung_3")
                || TextUtils.equals(themeInfo.themePackageName, getPackageName() + ".Native")
                || TextUtils.equals(themeInfo.themePackageName, getPackageName() + ".3dLive")
                || TextUtils.equals(themeInfo.themePackageName, getPackageName() + ".cube_3d_theme")) {
            binding.delete.setVisibility(View.GONE);
        }
        // Like data is keyed by theme name for themes with a zip URL and by package name
        // otherwise, and each kind starts from its own server count.
        if (themeInfo.imgZipUrl != null) {
            likeCount = ThemeConstants.getThemeLikeNum(this, themeInfo.themeLikeCount, themeInfo.themeName);
            isLiked = ThemeConstants.getThemeIsLike(this, themeInfo.themeName);
        }else{
            likeCount = ThemeConstants.getThemeLikeNum(this, themeInfo.thirdPartyLikeCount, themeInfo.themePackageName);
            isLiked = ThemeConstants.getThemeIsLike(this, themeInfo.themePackageName);
        }

        // A stored count is kept only if it equals the server count or exceeds it by exactly one,
        // which allows for the user's own like. For example, with a server count of 10 a stored 11
        // is kept, while a stored 13 or 9 is reset to 10 and saved back.
        if (themeInfo.imgZipUrl != null && (likeCount - themeInfo.themeLikeCount > 1 || likeCount - themeInfo.themeLikeCount < 0)
                || themeInfo.imgZipUrl == null && (likeCount - themeInfo.thirdPartyLikeCount > 1 || likeCount - themeInfo.thirdPartyLikeCount < 0)) {
            if (themeInfo.imgZipUrl != null) {
                ThemeConstants.setThemeLikeNum(this, themeInfo.themeLikeCount, themeInfo.themeName);
                likeCount = themeInfo.themeLikeCount;
            } else {
                ThemeConstants.setThemeLikeNum(this, themeInfo.thirdPartyLikeCount, themeInfo.themePackageName);
                likeCount = themeInfo.thirdPartyLikeCount;
            }
        }
        binding.likeCountText.setText("" + likeCount);
        // The count is hidden only for themes without a zip URL whose third-party count is
        // negative.
        if (themeInfo.imgZipUrl != null || themeInfo.thirdPartyLikeCount >= 0) {
            binding.likeCountText.setVisibility(View.VISIBLE);
        } else {
            binding.likeCountText.setVisibility(View.GONE);
        }
        // Copied into themeInfo so that the ThemeData object carried in the apply broadcast
        // includes the like state.
        themeInfo.isLike = isLiked;
        binding.likeIcon.setImageResource(isLiked ? R.drawable.ic_love_selected : R.drawable.ic_love);
        binding.likeLayout.setOnClickListener(new SidebarClickListener2(this, 6));

        boolean isTablet = AppStoreHelper.isTablet;
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        defaultDisplay.getRealMetrics(outMetrics);
        int realHeight = outMetrics.heightPixels;
        int realWidth = outMetrics.widthPixels;
        DisplayMetrics display = new DisplayMetrics();
        defaultDisplay.getMetrics(display);
        int displayHeight = display.heightPixels;
        int displayWidth = display.widthPixels;
        int navigatorHeight;
        // When the real display is larger than the usable area, a navigation bar takes space, so
        // its real height is subtracted along with 74 dp and 48 dp; otherwise 48 dp is subtracted
        // in its place. For example, with a screen height of 2400, a density of 3 and a 126-pixel
        // bar: 2400 - 222 - 144 - 126 = 1908, giving previewHeight 992.
        if (realWidth - displayWidth > 0 || realHeight - displayHeight > 0) {
            navigatorHeight = ui.system.SystemBarUtils.getNavigationBarHeight(getResources());
            availableHeight = wallpaper.WallpaperUtils.screenHeight -
                    AppStoreHelper.dpToPx(this, 74.0f) -
                    AppStoreHelper.dpToPx(this, 48.0f) -
                    navigatorHeight;
        } else {
            navigatorHeight = AppStoreHelper.dpToPx(this, 48.0f);
            availableHeight = wallpaper.WallpaperUtils.screenHeight -
                    AppStoreHelper.dpToPx(this, 74.0f) -
                    navigatorHeight;
        }
        previewHeight = (int) (availableHeight * 0.52);
        // Preview failures are caught so the toolbar, listeners and receiver below are still set
        // up.
        try {
            showPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The toolbar becomes the action bar with an up arrow; onOptionsItemSelected handles that
        // arrow.
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(themeInfo.themeName);
        }
        if (themeInfo != null) {
            binding.toolbar.setTitle(themeInfo.themeName);
            binding.toolbar.setTitleTextColor(Color.WHITE);
            // The navigation icon is tinted white so it matches the white title.
            Drawable drawable = binding.toolbar.getNavigationIcon();
            if (drawable != null) {
                DrawableCompat.setTint(drawable, Color.WHITE);
            }
        }
        binding.downloadButton.setOnClickListener(this);
        binding.delete.setOnClickListener(this);
        binding.hiddenLayout.setOnClickListener(this);
        binding.background.post(new o_2(this, 11));
        // Registered as not exported, so only broadcasts from inside this app reach it; onDestroy
        // removes it.
        applyReceiver = new ActionReceiver(this, 2);
        ContextCompat.registerReceiver(this, applyReceiver, new IntentFilter(getPackageName() + "_THEME_APPLY_FINISH_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The stored shape is read again on each resume, because the icon-shape screen may have
        // changed it while this one was paused.
        if (themeInfo.isApply) {
            iconShape = PrefsHelper.getInstance(this).getString(PrefsHelper.getPrefsName(this), "internal_icon_shape", "");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 414 is the request code used in onClick for the icon-shape screen; cancelled results or
        // results without data leave the pending shape as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == 414 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Missing extras give an empty shape and a fill-all value of false.
                pendingIconShape = bundle.getString("EXTRA_THEME_ICONSHAPE", "");
                iconShapeFillAll = data.getBooleanExtra("EXTRA_THEME_ICONSHAPE_FILL_ALL", false);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back presses are ignored once applyTheme has created the dialog.
        if (applyingDialog != null) {
            return;
        }
        TextUtils.equals(iconShape, pendingIconShape);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The download button applies the theme, delete asks the app to uninstall it, and the
        // icon-shape button opens the shape picker.
        if (v.getId() == R.id.theme_download_button) {
            applyTheme(position);
        } else if (v.getId() == R.id.delete) {
            String uninstall_pkg = themeInfo.themePackageName;
            String uninstall_name = themeInfo.themeName;
            // This app's own package is never sent for uninstall. The broadcast is limited to this
            // app by setPackage and carries position, package and name; the screen then closes.
            if (!TextUtils.equals(getPackageName(), uninstall_pkg)) {
                Intent intent = new Intent("uninstall_theme");
                intent.putExtra("uninstall_position", position);
                intent.putExtra("uninstall_pkg", uninstall_pkg);
                intent.putExtra("uninstall_name", uninstall_name);
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
                finish();
            }
        } else if (v.getId() == R.id.theme_change_iconshape) {
            // The chosen shape comes back in onActivityResult.
            startActivityForResult(new Intent(this, IconShapeSettingActivity.class), 414);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws when the receiver was never registered, for example if
            // onCreate failed before registering it, so the exception is swallowed.
            unregisterReceiver(applyReceiver);
        } catch (Exception unused) {
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; the superclass result is still returned for every item.
        if (item.getItemId() == android.R.id.home) {
            TextUtils.equals(iconShape, pendingIconShape);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Applies the current theme. An already applied theme returns at once when pendingIconShape is
     * null, which is exactly the state a previous new-style apply leaves, so a second press does
     * nothing. A non-empty pending shape is saved first. New-style themes are applied here through
     * broadcasts; any other theme is handed to ApplyRetryRunnable after 100 ms.
     */
    public final void applyTheme(int i) {
        if (themeInfo.isApply && pendingIconShape == null) return;
        // The shape held from the icon-shape screen is applied with the theme.
        if (!TextUtils.isEmpty(pendingIconShape)) {
            AppUtils.setInternalIconShape(this, pendingIconShape);
        }
        // The dialog is shown before any work starts and does not close on an outside touch; while
        // it exists, back presses are ignored.
        applyingDialog = new ApplyingDialog(this, R.style.ThemeApplyDialog, R.layout.theme_applying_dialog);
        applyingDialog.setMessage(getString(R.string.applying_theme));
        applyingDialog.show();
        applyingDialog.setCanceledOnTouchOutside(false);
        // The theme is marked applied and its package stored in preferences before the broadcasts
        // are sent, so anything receiving them sees the new selection.
        if (themeInfo.isNewStyleTheme) {
            themeInfo.isApply = true;
            ThemeConstants.setThemePackageName(this, themeInfo.themePackageName);
            ThemeConstants.setPrefHadChangeTheme(this);
            // The theme name, not the package name, is sent as the theme file name.
            String themeDir = themeInfo.themeName;
            Intent intent2 = new Intent(getPackageName() + ".ACTION_APPLY_THEME");
            intent2.putExtra("EXTRA_THEME_FILE_NAME", themeDir);
            intent2.putExtra("EXTRA_THEME_PKG", themeInfo.themePackageName);
            intent2.putExtra("EXTRA_THEME_NAME", themeInfo.themeName);
            intent2.putExtra("theme_data", themeInfo);
            intent2.putExtra("position", i);
            intent2.setPackage(getPackageName());
            sendBroadcast(intent2);
            Intent intent = new Intent(getPackageName() + ".ACTION_UPDATE_ACCENT");
            intent.putExtra("EXTRA_THEME_PKG", themeInfo.themePackageName);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            // This variable holds the trimmed theme name, used as the folder name: a theme named "
            // Blue " gives IoUtils.themeBasePath + "Blue/wallpaper.jpg".
            String themePackageName = themeInfo.themeName.trim();
            String wallpaperFile = IoUtils.themeBasePath + themePackageName + "/wallpaper.jpg";
            // The wallpaper is searched for in order: the theme folder, then ".ThemePlay" on
            // external storage, then the pending theme's selected position. It is set only when
            // the checkbox is ticked; a file that exists while the box is unticked stops the
            // search without trying the other sources.
            if (IoUtils.fileExists(wallpaperFile)) {
                if (binding.applyWallpaperCheckBox.isChecked()) {
                    LauncherSettingsUtils.runAsync(new c0_2(this, 2, wallpaperFile, false), new ImageCacheDefaults());
                }
            } else {
                // Reading the external storage path may throw, so the catch below repeats the
                // pending-theme fallback.
                try {
                    String maxWpUrl = Environment.getExternalStorageDirectory().getPath()
                            + "/.ThemePlay/" + themePackageName + "/wallpaper.jpg";
                    if (IoUtils.fileExists(maxWpUrl)) {
                        if (binding.applyWallpaperCheckBox.isChecked()) {
                            LauncherSettingsUtils.runAsync(new c0_2(this, 2, maxWpUrl, false), new ImageCacheDefaults());
                        }
                    } else {
                        if (themeInfo.isPending) {
                            int selectedPosition2 = themeInfo.selectedPosition;
                            // -1 means no position was selected, so there is no wallpaper to
                            // apply.
                            if (selectedPosition2 != -1) {
                                if (binding.applyWallpaperCheckBox.isChecked()) {
                                    LauncherSettingsUtils.runAsync(new ThemeApplyTask(this, selectedPosition2, 1), new AndroidLogger(10));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    if (themeInfo.isPending) {
                        int selectedPosition2 = themeInfo.selectedPosition;
                        if (selectedPosition2 != -1) {
                            if (binding.applyWallpaperCheckBox.isChecked()) {
                                LauncherSettingsUtils.runAsync(new ThemeApplyTask(this, selectedPosition2, 1), new AndroidLogger(10));
                            }
                        }
                    }
                }
            }
            // Clearing the shape makes the early return at the top of this method fire on the next
            // press while the theme stays applied.
            pendingIconShape = null;
        } else {
            View mDecorView = getWindow().getDecorView();
            // Other themes are applied later through ApplyRetryRunnable, posted 100 ms ahead on
            // the decor view's handler; on this path pendingIconShape is not cleared.
            mDecorView.getHandler().postDelayed(new ApplyRetryRunnable(this, i), 100L);
        }
    }
}
