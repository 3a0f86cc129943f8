package com.p.launcher.setting;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.welrovan.plauncher.R;

/**
 * The search bar widget's style screen, opened from the widget's menu: the bar's shape, its logo
 * and its colour. Each choice is stored at once and the search widgets on the home screen are
 * told ("search_style_action"), so they show it without a restart.
 */
public class SearchStyleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_style_activity);

        RadioGroup shapes = findViewById(R.id.search_style_shape);
        String[] names = getResources().getStringArray(R.array.search_style_shape_entries);
        // With nothing stored, shape 1 (rounded) is shown as chosen.
        int shape = LauncherPrefs.getIntCustomDefault(this, 1, "ui_desktop_search_bar_background");
        for (int i = 0; i < names.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setText(names[i]);
            shapes.addView(button);
            // Checked before the group's listener is set, so the saved choice is not stored or
            // broadcast again.
            button.setChecked(i == shape);
        }
        shapes.setOnCheckedChangeListener((group, checkedId) -> {
            // The stored value is the button's position, which follows the entries' order, not its
            // view id.
            int index = group.indexOfChild(group.findViewById(checkedId));
            // A cleared group gives -1; nothing is stored then.
            if (index >= 0) {
                LauncherPrefs.putInt(this, index, "ui_desktop_search_bar_background");
                notifySearchWidgets();
            }
        });

        // The logos are the ones the widget draws, in the order of the stored index.
        LinearLayout logos = findViewById(R.id.search_style_logo);
        // Recycled once read; each logo keeps only its resource id.
        TypedArray logoIds = getResources().obtainTypedArray(R.array.pref_search_logo);
        for (int i = 0; i < logoIds.length(); i++) {
            ImageView logo = new ImageView(this);
            logo.setImageResource(logoIds.getResourceId(i, 0));
            logo.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            // A final copy for the lambda; the position is what gets stored.
            int index = i;
            logo.setOnClickListener(v -> {
                LauncherPrefs.putInt(this, index, "ui_desktop_search_bar_logo");
                // The highlight is read back from the prefs, so it shows what was saved.
                showSelectedLogo(logos);
                notifySearchWidgets();
            });
            logos.addView(logo);
        }
        logoIds.recycle();
        showSelectedLogo(logos);

        findViewById(R.id.search_style_color).setOnClickListener(v -> {
            ColorPickerPreference picker = new ColorPickerPreference(this);
            picker.setKey("ui_desktop_search_bar_color");
            picker.alphaSliderEnabled = true;
            picker.setColor(LauncherPrefs.getIntCustomDefault(this,
                    getResources().getColor(R.color.search_bar_default_color), "ui_desktop_search_bar_color"));
            // The picker stores the colour right after the listener agrees; the widgets read it
            // when the broadcast arrives, later on the main thread.
            picker.setOnPreferenceChangeListener((preference, newValue) -> {
                notifySearchWidgets();
                return true;
            });
            picker.showColorPicker();
        });
    }

    private void showSelectedLogo(LinearLayout logos) {
        // With nothing stored, logo 0 is shown as chosen.
        int selected = LauncherPrefs.getIntCustomDefault(this, 0, "ui_desktop_search_bar_logo");
        for (int i = 0; i < logos.getChildCount(); i++) {
            logos.getChildAt(i).setBackgroundColor(i == selected ? 0x333F7FFF : Color.TRANSPARENT);
        }
    }

    /** The widgets listen only to the app's own broadcasts. */
    private void notifySearchWidgets() {
        sendBroadcast(new Intent("search_style_action").setPackage(getPackageName()));
    }
}
