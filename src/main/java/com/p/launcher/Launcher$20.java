/*
 * Runs one of three deferred jobs, chosen by kind. Kind 0 refreshes icon badges: it makes two
 * passes over workspace items, then updates the all-apps view with the same set of changed badges.
 * Kind 1 plays a collection of animators together in an AnimatorSet. Any other kind shows a view
 * and then runs a runnable, and either of the two may be null.
 */
package com.p.launcher;

import android.animation.AnimatorSet;
import android.view.View;

import com.p.launcher.setting.LauncherPrefs;
import com.p.launcher.util.PackageUserKey;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import io.IoUtils;

final class Launcher$20 implements Runnable {
    public final int kind;
    final Object target;
    final Object updatedBadges;

    /**
     * The first object goes into updatedBadges and the second into target. For kind 1, pass the
     * AnimatorSet first and the animator collection second.
     */
    public Launcher$20(int i, Object obj, Object obj2) {
        this.kind = i;
        this.updatedBadges = obj;
        this.target = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Launcher launcher = (Launcher) this.target;
                Workspace workspace = launcher.mWorkspace;
                // Throws NullPointerException here if the workspace is null, before any badge work
                // starts.
                workspace.getClass();
                PackageUserKey packageUserKey = new PackageUserKey(null);
                HashSet hashSet = new HashSet();
                // The preference falls back to a default string of semicolon-separated entries,
                // which is split into the array given to the badge operator.
                String[] ss = IoUtils.initStringData(LauncherPrefs.getStringCustomDefault(workspace.getContext(), "pref_more_missed_call_count_dock_default", "com.android.contacts;com.android.contacts.activities.DialtactsActivity;"));
                // The first pass, with the true flag, fills hashSet. The second pass reads it, so
                // the order of these two calls matters.
                workspace.mapOverItems(true, new BadgeUpdateOperator(packageUserKey, (Set) this.updatedBadges, ss, hashSet));
                workspace.mapOverItems(false, new WorkspaceBadgeOperator(workspace, hashSet));
                // The apps view gets the same changed-badge set, so its badges match the
                // workspace.
                launcher.mAppsView.updateIconBadges((Set) this.updatedBadges);
                return;
            case 1:
                Collection collection = (Collection) this.target;
                AnimatorSet animatorSet = (AnimatorSet) this.updatedBadges;
                animatorSet.playTogether(collection);
                animatorSet.start();
                return;
            default:
                View view = (View) this.updatedBadges;
                if (view != null) {
                    // Visibility 0 is View.VISIBLE, and the view is shown before the runnable
                    // runs.
                    view.setVisibility(0);
                }
                Runnable runnable = (Runnable) this.target;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
        }
    }

    /**
     * Constructor for badge refreshes: it always uses kind 0, with the launcher as target.
     */
    public Launcher$20(Launcher launcher, Set set) {
        this.kind = 0;
        this.target = launcher;
        this.updatedBadges = set;
    }
}
