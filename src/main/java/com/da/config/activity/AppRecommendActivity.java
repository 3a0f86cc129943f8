package com.da.config.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.tortadex.edit.ActionClickListener;

import recents.RecentApp;

/**
 * The house ad: one of the app's own recommended apps (the "extra_data" RecentApp AdManager
 * picks), named with its description; a tap opens its store page (ActionClickListener kind 7).
 */
public class AppRecommendActivity extends Activity {
    /** 1 while the screen is shown, so the ad manager can tell. */
    public static int state;
    public RecentApp recommendApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recommendApp = (RecentApp) getIntent().getSerializableExtra("extra_data");
        // Nothing to recommend without the app the caller chose.
        if (recommendApp == null) {
            finish();
            return;
        }
        // This is set only once there is an app to show. An early finish leaves it as it was until
        // onDestroy.
        state = 1;
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        // The name goes on the first line and the description on the next.
        view.setText(recommendApp.appName + "\n" + recommendApp.description);
        view.setOnClickListener(new ActionClickListener(this, 7));
        setContentView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This also runs after the early finish, so state ends at 0 either way.
        state = 0;
    }
}
