package com.p.launcher.welcomeguide;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.motion.widget.b;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.welrovan.plauncher.R;
import com.gallerio.compat.LiveWallpaperDisplayView;
import com.p.launcher.setting.LauncherPrefs;
import com.p.launcher.util.OsUtil;
import com.tortadex.wallpaper.WallpaperItem;

import app.launcher.TaskExecutor;

/**
 * The welcome guide shown on the launcher's first run (pref_first_run_welcome): a live preview
 * behind WallpaperSelectFragment's list of wallpapers. Choosing a card shows it in the preview and
 * stores it as the launcher's wallpaper; "next" or "skip" ends the guide.
 */
public class QuickSettingActivity extends AppCompatActivity implements View.OnClickListener,
        AndroidFragmentApplication.Callbacks {
    /** The compose clock widget the default layout placed, for the guide's clock choices. */
    public static int sComposeClockWidgetId = -1;

    private WallpaperSelectFragment mFragment;
    private TextView mSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_setting_activity);
        mSkip = findViewById(R.id.quick_setting_skip);
        mSkip.setOnClickListener(this);

        // The bundled wallpaper is unpacked once, off the main thread; the fragment shows its
        // spinner until the copy reports done and then picks it.
        TaskExecutor.execute(new b(21, getApplicationContext(), getApplicationContext()));
        // The list request starts before the fragment is built, so its items may arrive after the
        // list is already on screen.
        WallpaperSelectFragment.addMoreWallpaperItems(getApplicationContext());

        // The preview is handed over before the fragment builds its view, which reads it.
        LiveWallpaperDisplayView preview = findViewById(R.id.quick_setting_preview);
        mFragment = (WallpaperSelectFragment) getSupportFragmentManager()
                .findFragmentById(R.id.quick_setting_container);
        // After a restore, the fragment manager already holds the fragment. It is reused here,
        // because adding another would stack a second list in the container.
        if (mFragment == null) {
            mFragment = new WallpaperSelectFragment();
            mFragment.setPreviewView(preview);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.quick_setting_container, mFragment).commit();
        } else {
            // The preview view belongs to this activity instance, so a restored fragment is handed
            // the new preview too.
            mFragment.setPreviewView(preview);
        }
    }

    @Override
    public void onClick(View v) {
        // Only theme_select_goto checks the chosen wallpaper; any other click, such as skip, ends
        // the guide at once.
        if (v.getId() == R.id.theme_select_goto) {
            Object selected = mFragment.getWallpaperSelected();
            // Wallpapers marked prime in the guide config are offered only to Prime users.
            if (selected instanceof WallpaperItem && ((WallpaperItem) selected).prime
                    && OsUtil.showPremiumDialog(this, "guide")) {
                // When showPremiumDialog returns true, the guide stays open and
                // pref_first_run_welcome keeps its value.
                return;
            }
        }
        // The flag is cleared before finish(), so the guide is not shown again on a later start.
        LauncherPrefs.putBoolean(this, "pref_first_run_welcome", false);
        finish();
    }

    /** The preview's libGDX fragment (JalraRoFragment) asks its host to end the app here. */
    @Override
    public void exit() {
        // Unlike next and skip, this leaves pref_first_run_welcome unchanged.
        finish();
    }

    /** Light text over dark wallpapers, dark over the light one. */
    public void updateTextViewColor(boolean light) {
        // Only the skip label is recoloured.
        mSkip.setTextColor(light ? Color.WHITE : Color.BLACK);
    }
}
