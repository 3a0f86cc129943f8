package com.midelor.launcherguide;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.welrovan.plauncher.R;

/**
 * Shown over the system's home request, settings or chooser screen that SettingsActivity.makeDefaultLauncherPre opens: tells the user to pick this launcher there.
 * It is a translucent overlay; any touch closes it so the system screen below can be used.
 */
public class GuideSetDefaultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_set_default_activity);
        TextView tip = findViewById(R.id.guide_tip);
        tip.setText(getString(R.string.guide_set_default_tip, getString(R.string.app_name)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The overlay closes when the finger lifts, not when it goes down.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            finish();
        }
        // Returning true for every event, ACTION_DOWN included, is what makes the later ACTION_UP
        // reach this view.
        return true;
    }
}
