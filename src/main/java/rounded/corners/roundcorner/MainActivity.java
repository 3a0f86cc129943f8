package rounded.corners.roundcorner;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.tortadex.edit.CornerRadiusListener;
import com.welrovan.plauncher.R;

import corner.settings.ColorPreferenceChangeListener;
import corner.settings.CornerAdapter;
import corner.settings.CornerRenderer;
import corner.settings.OverlayPermissionListener;
import corner.settings.SingleChoiceListener;
import corner.settings.ThemeActionReceiver;
import wallpaper.AppUtils;

/**
 * Rounded screen corners: a switch puts the corner overlay over the whole screen (once overlay
 * permission is given), and rows below choose which corners, their radius, colour and style. Each
 * choice is stored at once and the overlay redrawn from the stored settings.
 */
public class MainActivity extends AppCompatActivity {
    private static CornerRenderer sRenderer;
    public CornerRenderer cornerRenderer;
    public SwitchCompat enableSwitch;
    private ThemeActionReceiver enableReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corner_main_activity);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // One overlay for the process: it stays up after this screen closes, and a new screen
        // must not put up a second one.
        if (sRenderer == null) {
            sRenderer = new CornerRenderer(this);
        }
        cornerRenderer = sRenderer;
        // A stored "on" counts only while overlay permission still holds. Below API 23 there is no
        // runtime grant, so it is not checked. If the permission was revoked, the switch opens
        // off.
        boolean enabled = prefs.getBoolean("pref_enable_corner", false)
                && (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this));
        enableSwitch = findViewById(R.id.corner_enable_switch);
        enableSwitch.setChecked(enabled);
        // Set after restoring the state, so opening the screen asks for nothing.
        enableSwitch.setOnCheckedChangeListener(new OverlayPermissionListener(this));
        if (enabled) {
            cornerRenderer.show();
        }
        // The rows are greyed to match the switch as restored, before any listener can change it.
        updateCornerState(enabled);

        findViewById(R.id.corner_choose).setOnClickListener(v -> {
            CornerAdapter adapter = new CornerAdapter(this, getResources().getStringArray(R.array.corner_positions));
            ListView list = new ListView(this);
            list.setAdapter(adapter);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.corner_choose)
                    .setView(list)
                    .setPositiveButton(android.R.string.ok, new SingleChoiceListener(0, this, adapter))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        });

        SeekBar radius = findViewById(R.id.corner_radius_seekbar);
        TextView radiusLabel = findViewById(R.id.corner_radius_value);
        // The default is 20 when no radius is stored. The progress is set before the listener is
        // attached, so restoring it stores and redraws nothing.
        radius.setProgress(prefs.getInt("pref_corner_radius", 20));
        radiusLabel.setText(String.valueOf(radius.getProgress()));
        radius.setOnSeekBarChangeListener(new CornerRadiusListener(this, radiusLabel, 1));

        findViewById(R.id.corner_color).setOnClickListener(v -> {
            ColorPickerPreference picker = new ColorPickerPreference(this);
            picker.setKey("pref_corner_color");
            // The picker opens on the colour in use, not on its own default.
            picker.setColor(AppUtils.getCornerColor(this));
            picker.setOnPreferenceChangeListener(new ColorPreferenceChangeListener(this));
            picker.showDialog();
        });

        findViewById(R.id.corner_style).setOnClickListener(
                v -> startActivity(new Intent(this, CornerStyleActivity.class)));

        // Another part of the app may switch the corners on or off; the switch follows it.
        enableReceiver = new ThemeActionReceiver(this, 0);
        // The action name carries the package name. RECEIVER_NOT_EXPORTED lets only this app's
        // broadcasts reach the receiver.
        ContextCompat.registerReceiver(this, enableReceiver,
                new IntentFilter(getPackageName() + ".action_enable_corner"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // CornerStyleActivity stores the style; the overlay takes it up on return.
        if (cornerRenderer.cornerView != null) {
            cornerRenderer.cornerView.setStyle(
                    PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_style_selected", 0));
            cornerRenderer.cornerView.invalidate();
        }
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onCreate. The shared overlay in sRenderer is left
        // up.
        unregisterReceiver(enableReceiver);
        super.onDestroy();
    }

    /** The corner settings only apply while the corners are on. */
    public void updateCornerState(boolean enabled) {
        int[] rows = {R.id.corner_choose, R.id.corner_radius_seekbar, R.id.corner_color, R.id.corner_style};
        for (int id : rows) {
            findViewById(id).setEnabled(enabled);
            // Disabled rows stay visible at 40% opacity rather than hidden.
            findViewById(id).setAlpha(enabled ? 1f : 0.4f);
        }
    }
}
