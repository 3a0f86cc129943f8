/*
 * Handler callback that refreshes the cleaner activity's install adapter for every message,
 * whatever it holds, and returns true to mark it handled.
 */
package com.welrovan.sidebar;

import android.os.Handler;
import android.os.Message;

public final class CleanerHandlerCallback implements Handler.Callback {
    public final CleanerActivity activity;

    public CleanerHandlerCallback(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        activity.mInstallAdapter.notifyDataSetChanged();
        return true;
    }
}
