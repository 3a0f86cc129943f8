package com.android.billingclient.api;

import android.content.Context;
import android.content.Intent;

/**
 * One of the app's posted jobs under a library-like name; kind picks the job. Kinds 2, 4, 5 and 7
 * start the set-default guide after the system screen it explains (home chooser, settings, home-role
 * request, resolver), posted so that the guide lands over it.
 */
public final class StartActivityRunnable implements Runnable {
    public final int kind;
    public final Context context;
    public final Intent intent;

    public StartActivityRunnable(int kind, Context context, Intent intent) {
        this.kind = kind;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        // Every other kind does nothing.
        switch (kind) {
            case 2:
            case 4:
            case 5:
            case 7:
                try {
                    // The intent is started as the poster built it, so any NEW_TASK a non-activity
                    // context needs must already be in it.
                    context.startActivity(intent);
                } catch (Exception e) {
                    // The guide is only a hint over the system screen; without it the user can
                    // still choose there.
                    e.printStackTrace();
                }
                break;
        }
    }
}
