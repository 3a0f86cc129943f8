package com.extra.preferencelib.preferences.colorpicker;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.preference.Preference;

import com.p.launcher.setting.LauncherPrefs;

import app.colorpicker.BaseItemAdapter;
import app.colorpicker.ColorPickerDialog;

/**
 * A colour setting that settings screens open on their own: the advanced picker starts from
 * color, and a colour the change listener accepts is stored under the key.
 */
public class ColorPickerPreference extends Preference implements BaseItemAdapter {

    public boolean alphaSliderEnabled;
    public boolean hexValueEnabled;
    /**
     * The picker's starting colour until setColor is called.
     */
    public int color = Color.BLACK;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Activity getActivity() {
        // The context must be an Activity; any other context makes this cast throw when the picker
        // opens.
        return (Activity) getContext();
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    public void showColorPicker() {
        ColorPickerDialog.showColorPickerDialog(getActivity(), color, alphaSliderEnabled, this);
    }

    /**
     * The dock settings open the picker by this name.
     */
    public void showDialog() {
        showColorPicker();
    }

    /**
     * The preference is not on a settings screen, so it stores the colour itself, in the one
     * settings store.
     */
    @Override
    public void onColorSelected(int color) {
        // Stored only when the listener accepts it; putInt takes the value before the key.
        if (callChangeListener(color)) {
            this.color = color;
            LauncherPrefs.putInt(getContext(), color, getKey());
        }
    }
}
