package com.android.billingclient.api;

import android.content.Context;
import android.content.Intent;

/**
 * One of the app's posted jobs under a library-like name; kind picks the job. Kind 5: starts the set-default guide over the system's home-role request, posted so that it lands after that screen.
 */
public final class DelayedIntentRunnable implements Runnable {
    public final int kind;
    public final Context context;
    public final Intent intent;

    public DelayedIntentRunnable(int kind, Context context, Intent intent) {
        this.kind = kind;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                try {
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
