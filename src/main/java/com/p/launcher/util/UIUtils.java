package com.p.launcher.util;

import android.content.Context;
import android.os.SystemClock;

import androidx.appcompat.app.AlertDialog;

import com.welrovan.plauncher.R;

/**
 * The desktop lock ("ui_desktop_lock_desktop"): while it is on, editing the home screen needs an
 * unlock, which then holds for five minutes.
 */
public class UIUtils {
    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    private static final long UNLOCK_PERIOD = 5 * 60 * 1000L;
    /** When the desktop was last unlocked; 0 until the first unlock. */
    private static long sUnlockTime;

    public static boolean isUnlockOver5Minute() {
        // 0 means never unlocked, so the lock holds from process start. elapsedRealtime ignores
        // wall-clock changes, and the static value is lost with the process, which locks the
        // desktop again.
        return sUnlockTime == 0 || SystemClock.elapsedRealtime() - sUnlockTime > UNLOCK_PERIOD;
    }

    /** Tells that the desktop is locked and offers to unlock it. */
    public static void showDesktopLockDialog(Context context) {
        // Cancel leaves the unlock time as it was, so an earlier unlock keeps running out on its
        // own.
        new AlertDialog.Builder(context)
                .setTitle(R.string.desktop_locked_title)
                .setMessage(R.string.desktop_locked_message)
                .setPositiveButton(R.string.desktop_unlock, (dialog, which) -> sUnlockTime = SystemClock.elapsedRealtime())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
