package com.welrovan.sidebar;

import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The memory cleaner's screen; its install list is redrawn on this screen's thread
 * (SidebarRunnable kind 0, CleanerHandlerCallback) once SidebarHandler loaded an icon.
 */
public class CleanerActivity extends AppCompatActivity {
    public BaseAdapter mInstallAdapter;
    /**
     * Bound to the main looper, so posts from a background thread run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler getHandler(CleanerActivity activity) {
        return activity.handler;
    }
}
