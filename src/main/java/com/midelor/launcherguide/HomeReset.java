package com.midelor.launcherguide;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second home activity, disabled in the manifest. SettingsActivity enables it for a moment
 * before opening the system's home settings or chooser: with two home activities in the package
 * the system drops its remembered default and asks again. It is never meant to stay on screen.
 */
public class HomeReset extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes at once without a layout, so if the system opens it as home, nothing stays on
        // screen.
        finish();
    }
}
