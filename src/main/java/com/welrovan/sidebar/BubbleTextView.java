package com.welrovan.sidebar;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.widget.TextView;

import com.welrovan.plauncher.R;

import app.wallpaper.WallpaperUtils;

/**
 * A tool of the sidebar's toolbox (label and icon), and the system apps the first tools open:
 * music, camera, calculator and alarms. Each opens whichever app handles it; with none, a toast
 * says the phone doesn't support it.
 */
public class BubbleTextView extends TextView {
    public Context context;

    public BubbleTextView(Context context) {
        super(context);
        this.context = context;
    }

    public static void openMusicTool(Context context) {
        // A selector intent lets the system pick any app in the category, with no package named.
        start(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MUSIC));
    }

    public static void openCamera(Context context) {
        // Opens the camera in still-photo mode, with no result returned.
        start(context, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }

    public static void openCalculator(Context context) {
        start(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR));
    }

    /** The alarm tool: the clock app's alarm list. */
    public static void handleToolsClick(Context context) {
        start(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
    }

    private static void start(Context context, Intent intent) {
        // The sidebar's context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            WallpaperUtils.makeToastWithResId(context, R.string.unsupport, 0).show();
        }
    }
}
