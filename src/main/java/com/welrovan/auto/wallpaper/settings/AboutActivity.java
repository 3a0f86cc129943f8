package com.welrovan.auto.wallpaper.settings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrovan.plauncher.R;

/**
 * About screen of the auto wallpaper: what it does and which version is installed.
 */
public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Up goes through onSupportNavigateUp, which simply finishes.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView version = (TextView) findViewById(R.id.about_version);
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Cannot happen for the app's own package; the line is hidden below all the same.
        }
        // versionName may also be unset in the manifest. In both cases the line is hidden rather
        // than showing an empty version.
        if (versionName == null) {
            version.setVisibility(View.GONE);
        } else {
            version.setText(getString(R.string.about_version, versionName));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
