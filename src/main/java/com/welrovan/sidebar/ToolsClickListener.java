/*
 * Handles clicks for seven kinds of host, picked by the type code: it saves the eye protection end
 * time, toggles eye protection from the sidebar tools list, adds or opens favorites, starts a
 * wallpaper screen, opens a theme, opens a hot search word, or starts a tag search. host and arg
 * are cast per case, so each code must be paired with the right objects at construction. The tools
 * toggle first picks which overlay panel to use and may show a permission dialog that clears
 * overlayActive. It flips the saved setting, icon tint and panel only while overlayActive is still
 * true.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import app.icons.UserHandleCompat;
import app.launcher.UiUtils;
import app.sidebar.ToolsAdapter;
import app.sidebar.DialogClickListener;
import app.sidebar.OverlayDismissListener;
import app.sidebar.OverlayPermissionClickListener;
import app.sidebar2.FavoriteItem;
import app.sidebar2.FavoritesAdapter;
import app.sidebar2.SidebarToolsHolder;
import app.sidebar2.ToolItemHolder;
import app.theme.ThemeItemHolder;
import app.theme.task.WallpaperRequest;
import app.wallpaper.WallpaperUtils;
import app.wallpaper3.ThemeData;
import app.wallpaper3.WallpaperData;
import com.example.search.SearchActivity;
import com.example.search.model.HotWordInfo;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.welrovan.plauncher.R;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.sidebar.view.EyeCareToggle;
import com.welrovan.sidebar.view.NightModeToggle;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.midelor.compat.ComponentKey;
import com.tortadex.preview.PreviewActivity;
import com.tortadex.views.AutoLineBreakLayout;
import com.umeng.analytics.MobclickAgent;
import config.FeatureFlags;
import launcher.search.HotWordAdapter;
import launcher.search.RandomColorViewHolder;
import prefs.PrefsHelper;
import helper.AppStoreHelper;
import tagsearch.TagClickHandler;
import ui.system.SystemBarUtils;
import wallpaper.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Click listener shared by several views; {@code type} selects the action, {@code host} and {@code arg}
 * are the objects it works on.
 */
public final class ToolsClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 5 each select a case, and every other value is the tag-search case, which casts
     * host to AutoLineBreakLayout.
     */
    public final int type;
    public final Object host;
    public final Object arg;

    /**
     * Arguments come in the order type, host, arg, the same as ActionClickListener.
     */
    public ToolsClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.host = obj;
        this.arg = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context;
        Class cls;
        int i = this.type;
        if (i == 0) {
            // Works like ActionClickListener type 0 but for the end time: "00" padding turns 22
            // and 30 into "22:30", stored under pref_protection_end_time.
            DecimalFormat decimalFormat = new DecimalFormat("00");
            int hour = ((MaterialTimePicker) this.arg).getHour();
            int minute = ((MaterialTimePicker) this.arg).getMinute();
            String str = decimalFormat.format(hour) + ":" + decimalFormat.format(minute);
            ((EyeProtectionActivity) this.host).showOverlay();
            ((EyeProtectionActivity) this.host).turnOffTimeText.setText(str);
            // showOverlay runs both before and after this commit; only the second call comes after
            // the new end time is saved.
            PreferenceManager.getDefaultSharedPreferences((EyeProtectionActivity) this.host).edit().putString("pref_protection_end_time", str).commit();
            ((EyeProtectionActivity) this.host).showOverlay();
            // The switch is turned on only when isInProtectionTime is true and timed mode is
            // checked; it is never turned off here.
            if (((EyeProtectionActivity) this.host).isInProtectionTime() && ((EyeProtectionActivity) this.host).switchTiming.isChecked()) {
                ((EyeProtectionActivity) this.host).switchEyeProtection.setChecked(true);
                return;
            }
            return;
        }
        // Loop index for the favorites case.
        int i2 = 0;
        if (i == 1) {
            MobclickAgent.onEvent(((ToolsAdapter) this.host).context, "sidebar_click_tools");
            // On the named brand with system version 8 and SDK below 25, the right panel
            // (EyeCareToggle) is used, and everywhere else the left one (NightModeToggle). One
            // panel field is set and the other nulled, with useRightPanel recording which.
            if (TextUtils.equals("Xiaomi", Build.BRAND) && SystemBarUtils.getMiuiVersion() == 8 && Build.VERSION.SDK_INT < 25) {
                ((ToolsAdapter) this.host).rightPanel = EyeCareToggle.getInstance(((ToolsAdapter) this.host).context);
                ((ToolsAdapter) this.host).leftPanel = null;
                ((ToolsAdapter) this.host).useRightPanel = true;
            } else {
                ((ToolsAdapter) this.host).leftPanel = NightModeToggle.getInstance(((ToolsAdapter) this.host).context);
                ((ToolsAdapter) this.host).rightPanel = null;
                ((ToolsAdapter) this.host).useRightPanel = false;
            }
            boolean equals = TextUtils.equals("Xiaomi", Build.BRAND);
            int[] iArr = StyleAttributes.themeAttrs;
            int i3 = R.style.Theme_MaterialComponents_DayNight_Dialog_Alert;
            // A disallowed app op on the named brand, with a version above 8 or on isNougat, shows
            // the brand notice. The draw-over request shows only when that check did not fire.
            // Both clear overlayActive, so the toggle below is skipped for this click.
            if (equals && (SystemBarUtils.getMiuiVersion() > 8 || SystemBarUtils.isNougat) && !SystemBarUtils.isAppOpAllowed(((ToolsAdapter) this.host).context)) {
                ((ToolsAdapter) this.host).overlayActive = false;
                // The same one-element array goes to the button and dismiss listeners, so a value
                // one of them writes is seen by the other.
                boolean[] zArr = {false};
                Context context2 = ((ToolsAdapter) this.host).context;
                TypedArray obtainStyledAttributes = context2.getTheme().obtainStyledAttributes(iArr);
                // The dialog theme is the resource held at the first entry of themeAttrs; -1 means
                // unset and keeps the default alert dialog style.
                int resourceId = obtainStyledAttributes.getResourceId(obtainStyledAttributes.getIndex(0), -1);
                if (resourceId != -1) {
                    i3 = resourceId;
                }
                // recycle releases the TypedArray once the value is read, so it must not be used
                // afterwards.
                obtainStyledAttributes.recycle();
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(context2, i3);
                materialAlertDialogBuilder.setTitle(R.string.notice).setMessage(R.string.set_popup_window_perm_on_xiaomi_text);
                materialAlertDialogBuilder.setPositiveButton(R.string.got_it, new OverlayPermissionClickListener((ToolsAdapter) this.host, zArr));
                Drawable background = materialAlertDialogBuilder.getBackground();
                // Corners are rounded only when the builder's background is a
                // MaterialShapeDrawable.
                if (background instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) background).setCornerSize(context2.getResources().getDimension(R.dimen.card_radius_bg));
                }
                materialAlertDialogBuilder.setOnDismissListener(new OverlayDismissListener((ToolsAdapter) this.host, zArr));
                materialAlertDialogBuilder.show();
            } else if (SystemBarUtils.isNougat && !UiUtils.canDrawOverlays(((ToolsAdapter) this.host).context)) {
                ((ToolsAdapter) this.host).overlayActive = false;
                Context context3 = ((ToolsAdapter) this.host).context;
                TypedArray obtainStyledAttributes2 = context3.getTheme().obtainStyledAttributes(iArr);
                int resourceId2 = obtainStyledAttributes2.getResourceId(obtainStyledAttributes2.getIndex(0), -1);
                if (resourceId2 != -1) {
                    i3 = resourceId2;
                }
                obtainStyledAttributes2.recycle();
                MaterialAlertDialogBuilder materialAlertDialogBuilder2 = new MaterialAlertDialogBuilder(context3, i3);
                materialAlertDialogBuilder2.setTitle(R.string.notice).setMessage(R.string.request_draw_over_app);
                materialAlertDialogBuilder2.setPositiveButton(R.string.got_it, new DialogClickListener(0, (ToolsAdapter) this.host));
                Drawable background2 = materialAlertDialogBuilder2.getBackground();
                if (background2 instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) background2).setCornerSize(context3.getResources().getDimension(R.dimen.card_radius_bg));
                }
                materialAlertDialogBuilder2.show();
            }
            // This click only ever clears overlayActive, so when no dialog was shown the field
            // keeps the value it already had.
            if (((ToolsAdapter) this.host).overlayActive) {
                // Enabled means turn off: tint -1 (opaque white), setting false, panel hidden.
                // Disabled means turn on with tint #69DF4D and the panel shown, and only the panel
                // chosen above is touched.
                if (WallpaperUtils.isEyeProtectionEnabled(((ToolsAdapter) this.host).context)) {
                    ((ToolItemHolder) this.arg).iconView.setColorFilter(-1);
                    WallpaperUtils.setEyeProtection(((ToolsAdapter) this.host).context, false);
                    if (((ToolsAdapter) this.host).useRightPanel) {
                        ((ToolsAdapter) this.host).rightPanel.hide();
                        return;
                    } else {
                        ((ToolsAdapter) this.host).leftPanel.hide();
                        return;
                    }
                }
                ((ToolItemHolder) this.arg).iconView.setColorFilter(Color.parseColor("#69DF4D"));
                WallpaperUtils.setEyeProtection(((ToolsAdapter) this.host).context, true);
                if (((ToolsAdapter) this.host).useRightPanel) {
                    ((ToolsAdapter) this.host).rightPanel.show();
                    return;
                } else {
                    ((ToolsAdapter) this.host).leftPanel.show();
                    return;
                }
            }
            return;
        } else if (i == 2) {
            // Add buttons and placeholders open the app chooser; other items launch their intent
            // when they have one.
            if (((FavoriteItem) this.arg).isAddButton || ((FavoriteItem) this.arg).isPlaceholder) {
                ArrayList arrayList = new ArrayList();
                SidebarToolsHolder owner;
                while (true) {
                    // Builds a ComponentKey list for the current user from every owner item that
                    // has a component; items without one are skipped.
                    int size = ((FavoritesAdapter) this.host).owner.items.size();
                    owner = ((FavoritesAdapter) this.host).owner;
                    if (i2 >= size) {
                        break;
                    }
                    ComponentName componentName = ((FavoriteItem) owner.items.get(i2)).component;
                    if (componentName != null) {
                        arrayList.add(new ComponentKey(componentName, UserHandleCompat.myUser()));
                    }
                    i2++;
                }
                // The hidden-app list is read from pref_hide_apps, with an empty string as the
                // default.
                String g = PrefsHelper.getInstance(owner.context).getString(PrefsHelper.getPrefsName(owner.context), "pref_hide_apps", "");
                ChoseAppsActivity.startForResult((Activity) owner.context, arrayList, g, "Select favorites", 3003, 9);
                return;
            } else if (((FavoriteItem) this.arg).intent != null) {
                // A failed launch is ignored silently.
                try {
                    ((FavoritesAdapter) this.host).owner.context.startActivity(((FavoriteItem) this.arg).intent);
                    return;
                } catch (Exception unused) {
                    return;
                }
            } else {
                return;
            }
        } else if (i == 3) {
            Intent intent2 = new Intent();
            // useCropper picks the cropper screen over the set screen. Either one gets the
            // wallpaper data and is started for result with request code 1 from the request's
            // context, cast to Activity.
            if (FeatureFlags.useCropper) {
                context = ((WallpaperRequest) this.host).context;
                cls = WallpaperCropperActivity.class;
            } else {
                context = ((WallpaperRequest) this.host).context;
                cls = WallpaperSetActivity.class;
            }
            intent2.setClass(context, cls);
            intent2.putExtra("wallpaper_data", (WallpaperData) this.arg);
            ((Activity) ((WallpaperRequest) this.host).context).startActivityForResult(intent2, 1);
            return;
        } else if (i == 4) {
            ThemeData themeData = (ThemeData) this.arg;
            // New-style themes open the download screen with the theme data; the rest open the
            // store page for their package name.
            if (themeData.isNewStyleTheme) {
                Intent intent = new Intent(((ThemeItemHolder) this.host).context, ThemeDownloadActivity.class);
                intent.putExtra("theme_data", themeData);
                ((ThemeItemHolder) this.host).context.startActivity(intent);
            } else {
                AppStoreHelper.openStorePage(((ThemeItemHolder) this.host).context, themeData.themePackageName);
            }
            return;
        } else if (i == 5) {
            int position = ((RandomColorViewHolder) this.arg).getPosition();
            // The activity is reached through the adapter's click listener source, and the holder
            // position indexes its hotWords.
            SearchActivity searchActivity = (SearchActivity) ((HotWordAdapter) this.host).itemClickListener.source;
            // The keyword is appended to "http:" as it stands, so it must already hold the rest of
            // the URL.
            AppUtils.openUrl(searchActivity, "http:" + ((HotWordInfo) searchActivity.hotWords.get(position)).keyword);
            MobclickAgent.onEvent(searchActivity.context, "search_homepage_hotwords");
            return;
        }
        TagClickHandler tagClickHandler = ((AutoLineBreakLayout) this.host).delegate;
        // Without a delegate the tag click does nothing. With one, the tag text in arg starts the
        // search screen as a tab, launched from the PreviewActivity held as the delegate's target.
        if (tagClickHandler != null) {
            tagClickHandler.getClass();
            ArrayList arrayList2 = com.tortadex.search.SearchActivity.history;
            Context context4 = (PreviewActivity) tagClickHandler.target;
            Intent intent = new Intent(context4, com.tortadex.search.SearchActivity.class);
            intent.putExtra("key_word", (String) this.arg);
            intent.putExtra("is_tab", true);
            context4.startActivity(intent);
        }
    }
}
