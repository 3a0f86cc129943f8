/*
 * Runs one of five click actions, picked by the type code given at construction. host is the
 * object acted on and arg is the extra input, and each case casts both to the classes it expects,
 * so a code paired with the wrong objects fails with ClassCastException on click. Type 0 saves the
 * start time chosen in a time picker, 1 opens a calendar intent from an OSCalendarView, 2 moves
 * the selected effect up one place, and 3 hides a progress view and loads an image into a crop
 * screen. Every other code launches a search tip entry.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.launcher.UiUtils;
import launcher.model.AppEntry;
import launcher.app.AppListProvider;
import com.android.wallpaperpicker.WallpaperCropActivity;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.welrovan.sidebar.view.OSCalendarView;
import com.tortadex.edit.EffectConfigSheet;
import com.tortadex.edit.LayerAdapter;
import launcher.search.SearchTipsAdapter;
import launcher.search.SearchTipsViewHolder;
import jalraro.view.EffectHandleView;
import jalraro.view.EffectLayer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Click listener shared by several views; {@code type} selects the action, {@code host} and {@code arg}
 * are the objects it works on.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Action code read by onClick: 0 to 3 each select a case, and every other value falls through
     * to the search-tip case.
     */
    public final int type;
    public final Object host;
    public final Object arg;

    /**
     * Arguments come in the order type, host, arg, while SettingsDismissListener takes host first
     * and the code last.
     */
    public ActionClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.host = obj;
        this.arg = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i;
        int i2 = this.type;
        switch (i2) {
            case 0:
                // Pattern "00" pads each part to two digits, so hour 7 and minute 5 become
                // "07:05", the form SidebarClickDispatcher splits on ':' when it reopens the
                // picker.
                DecimalFormat decimalFormat = new DecimalFormat("00");
                int hour = ((MaterialTimePicker) this.arg).getHour();
                int minute = ((MaterialTimePicker) this.arg).getMinute();
                String str = decimalFormat.format(hour) + ":" + decimalFormat.format(minute);
                // commit writes synchronously, so the new start time is stored before showOverlay
                // and isInProtectionTime run below.
                PreferenceManager.getDefaultSharedPreferences((EyeProtectionActivity) this.host).edit().putString("pref_protection_start_time", str).commit();
                ((EyeProtectionActivity) this.host).showOverlay();
                ((EyeProtectionActivity) this.host).turnOnTimeText.setText(str);
                // The protection switch is turned on only when isInProtectionTime is true and
                // timed mode is checked; it is never turned off here.
                if (((EyeProtectionActivity) this.host).isInProtectionTime() && ((EyeProtectionActivity) this.host).switchTiming.isChecked()) {
                    ((EyeProtectionActivity) this.host).switchEyeProtection.setChecked(true);
                    return;
                }
                return;
            case 1:
                OSCalendarView oSCalendarView = (OSCalendarView) this.host;
                // The intent is started directly when isApi23 is false or c_2.a returns 0 for the
                // view's context; otherwise nothing is launched and the READ_CALENDAR permission
                // name is passed to c_2.m.
                if (!UiUtils.isApi23 || com.google.android.gms.internal.ads.c_2.a(oSCalendarView.getContext()) == 0) {
                    // A launch that throws, for example because no activity handles the intent, is
                    // swallowed and the click does nothing.
                    try {
                        oSCalendarView.getContext().startActivity((Intent) this.arg);
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                } else if (oSCalendarView.getContext() instanceof Activity) {
                    com.google.android.gms.internal.ads.c_2.m((Activity) oSCalendarView.getContext(), new String[]{"android.permission.READ_CALENDAR"});
                    return;
                } else {
                    com.google.android.gms.internal.ads.c_2.m((Activity) oSCalendarView.getContext(), new String[]{"android.permission.READ_CALENDAR"});
                    return;
                }
            case 2:
                // Moves the selected effect one place up in all lists
                EffectConfigSheet effectConfigSheet = (EffectConfigSheet) this.host;
                EffectHandleView effectHandleView = effectConfigSheet.selectedEffect;
                if (effectHandleView != null) {
                    // indexOf returns -1 when the selected effect is not in the list.
                    int indexOf = effectConfigSheet.effects.indexOf(effectHandleView);
                    // A move needs an entry above it: at index 0, or at -1 when not found, i is
                    // negative and nothing changes; with the selection at index 2, entries 2 and 1
                    // of layerInfos and effects are swapped.
                    if (effectConfigSheet.effects.size() > 0 && (i = indexOf - 1) >= 0) {
                        EffectLayer effectLayer = (EffectLayer) effectConfigSheet.layerInfos.get(indexOf);
                        EffectLayer effectLayer2 = (EffectLayer) effectConfigSheet.layerInfos.get(i);
                        ArrayList arrayList = effectConfigSheet.frames;
                        // The two layers' own positions in frames are looked up and swapped,
                        // instead of reusing the effect indices used for the other two lists.
                        Collections.swap(arrayList, arrayList.indexOf(effectLayer), effectConfigSheet.frames.indexOf(effectLayer2));
                        Collections.swap(effectConfigSheet.layerInfos, indexOf, i);
                        Collections.swap(effectConfigSheet.effects, indexOf, i);
                        ((LayerAdapter) this.arg).notifyDataSetChanged();
                    }
                }
                return;
            case 3:
                // progressView may be null, so it is set to GONE (value 8) only when present,
                // before the image Uri in arg goes to the crop view.
                View view2 = ((WallpaperCropActivity) this.host).progressView;
                if (view2 != null) {
                    view2.setVisibility(8);
                }
                ((WallpaperCropActivity) this.host).setCropViewTileSource((Uri) this.arg, null, false);
                return;
            default:
                // The holder's position is used as the index into the adapter's entries.
                int adapterPosition = ((SearchTipsViewHolder) this.arg).getPosition();
                SearchTipsAdapter searchTipsAdapter = (SearchTipsAdapter) this.host;
                // Entries with a null intent are ignored.
                if (((AppEntry) searchTipsAdapter.entries.get(adapterPosition)).intent != null) {
                    try {
                        if (searchTipsAdapter.context.getApplicationContext() instanceof AppListProvider) {
                            try {
                                ((AppEntry) searchTipsAdapter.entries.get(adapterPosition)).intent.getComponent();
                                AppListProvider appListProvider = (AppListProvider) searchTipsAdapter.context.getApplicationContext();
                                Context context = searchTipsAdapter.context;
                                appListProvider.getClass();
                            } catch (Exception unused2) {
                            }
                        }
                        try {
                            // A launch that throws shows a long toast (length 1) instead of
                            // propagating.
                            searchTipsAdapter.context.startActivity(((AppEntry) searchTipsAdapter.entries.get(adapterPosition)).intent);
                        } catch (Exception unused3) {
                            Toast.makeText(searchTipsAdapter.context, "App not found", 1).show();
                        }
                        // After the launch attempt, the soft keyboard is hidden through the decor
                        // view's window token, but only when some view in the activity has focus.
                        if (((Activity) searchTipsAdapter.context).getCurrentFocus() != null) {
                            ((InputMethodManager) searchTipsAdapter.context.getSystemService("input_method")).hideSoftInputFromWindow(((Activity) searchTipsAdapter.context).getWindow().getDecorView().getWindowToken(), 0);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        // Any other failure, including a context that is not an Activity, is
                        // printed and ends the click.
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
