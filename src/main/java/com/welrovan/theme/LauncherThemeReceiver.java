package com.welrovan.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.p.launcher.LauncherAppState;
import com.p.launcher.LauncherModel;

/**
 * The launcher's side of applying a store theme. The store screens set the theme package and its
 * wallpaper themselves, broadcast <pkg>.ACTION_APPLY_THEME and wait for
 * <pkg>_THEME_APPLY_FINISH_ACTION: here the home screen takes the theme (its colours and icons
 * are made again) and answers.
 */
public final class LauncherThemeReceiver extends BroadcastReceiver {
    /** Derives the icon colours again from the theme in use (the launcher's colour job). */
    public final Runnable refreshColors;

    public LauncherThemeReceiver(Runnable refreshColors) {
        this.refreshColors = refreshColors;
    }

    /**
     * The action carries the package name, so each build of the app hears only its own apply.
     */
    public static IntentFilter filter(Context context) {
        return new IntentFilter(context.getPackageName() + ".ACTION_APPLY_THEME");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String themePackage = intent.getStringExtra("EXTRA_THEME_PKG");
        // Without a theme package no answer is sent, so a waiting screen gets no finish broadcast.
        if (TextUtils.isEmpty(themePackage)) {
            return;
        }
        // The screens store it first; an apply sent by another part of the app may not have.
        ThemeConstants.setThemePackageName(context, themePackage);
        // The colour job is queued on the model's worker thread, not run on the main thread where
        // onReceive runs.
        LauncherModel.runOnWorkerThread(refreshColors);
        // Reloading the model builds the home screen's icons again under the new theme.
        LauncherAppState.getInstance(context).getModel().forceReload();
        Intent done = new Intent(context.getPackageName() + "_THEME_APPLY_FINISH_ACTION");
        // The screens' receivers take only this app's own answer (they compare the package).
        done.setPackage(context.getPackageName());
        // The answer names the package it applied, so the screen can tell which apply finished.
        done.putExtra("EXTRA_THEME_PKG", themePackage);
        context.sendBroadcast(done);
    }
}
