package com.extra.preferencelib.preferences;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.text.TextUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.p.launcher.setting.LauncherPrefs;

/**
 * A list preference shown as a Material single-choice dialog, also usable without a settings
 * screen (the drawer menu makes one and shows its dialog). A choice its change listener accepts
 * is stored under the key.
 */
public class SummaryListMDPreference extends Preference {
    public CharSequence[] entries;
    /**
     * Parallel to entries: the chosen row indexes this array, so it must be set and at least as
     * long as entries.
     */
    public CharSequence[] entryValues;
    private String mSelectedValue;

    public SummaryListMDPreference(Context context) {
        super(context);
    }

    public void setSelectedValue(String value) {
        mSelectedValue = value;
    }

    private int selectedIndex() {
        // -1 when entryValues is unset or holds no match; the dialog then opens with nothing
        // checked.
        for (int i = 0; entryValues != null && i < entryValues.length; i++) {
            if (TextUtils.equals(entryValues[i], mSelectedValue)) {
                return i;
            }
        }
        return -1;
    }

    public void showDialog(Bundle state) {
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(getTitle())
                .setSingleChoiceItems(entries, selectedIndex(), (dialog, which) -> {
                    String value = entryValues[which].toString();
                    // null means the key held nothing, so a refused choice removes the key again
                    // rather than storing a value.
                    String old = LauncherPrefs.getStringCustomDefault(getContext(), getKey(), null);
                    // Stored before the listener runs: the drawer's listeners restart the process.
                    LauncherPrefs.putString(getContext(), getKey(), value);
                    if (callChangeListener(value)) {
                        // The held value moves only on an accepted choice.
                        mSelectedValue = value;
                    } else if (old == null) {
                        LauncherPrefs.getPrefs(getContext()).edit().remove(getKey()).commit();
                    } else {
                        LauncherPrefs.putString(getContext(), getKey(), old);
                    }
                    dialog.dismiss();
                })
                .show();
    }
}
