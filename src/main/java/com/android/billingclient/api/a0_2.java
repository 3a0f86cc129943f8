package com.android.billingclient.api;

import app.launcher.ResultCallback;

/**
 * A pool task that LauncherSettingsUtils.runAsync builds (kind 7): the work runs, then the
 * callback, when there is one, hears that it is done.
 */
public final class a0_2 implements Runnable {
    private final int kind;
    private final Object first;
    private final Object second;

    public a0_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                ((Runnable) first).run();
                // Reached only after the work returns; if it throws, the callback never hears.
                // back gets null, as no result is carried.
                if (second != null) {
                    ((ResultCallback) second).back(null);
                }
                break;
            default:
        }
    }
}
