/*
 * Runs one of six loader or binding jobs, chosen by kind. Kinds 3 and 4 coordinate through the
 * shared LauncherModel.mBindCompleteRunnables list and the loader's mIsLoadingAndBindingWorkspace
 * flag. While the flag is set, kind 3 queues runnables; kind 4 clears the flag and dispatches
 * everything queued. Other kinds bind restored widgets or deep shortcuts, remove an animator
 * listener, or add copied shortcuts to a folder.
 */
package com.p.launcher;

import android.animation.ValueAnimator;

import com.p.launcher.util.MultiHashMap;

import java.util.ArrayList;

final class Launcher$41 implements Runnable {
    public final int kind;
    final Object target;
    final Object widgets;

    public Launcher$41(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.widgets = obj2;
    }

    /**
     * Finishes binding only if tryGetCallbacks returns a current callbacks object for the stored
     * one. The loading flag is cleared and the queue drained either way.
     */
    private final void completeBinding() {
        LauncherModel.Callbacks callbacks = ((LauncherModel.LoaderTask) this.target).tryGetCallbacks((LauncherModel.Callbacks) this.widgets);
        if (callbacks != null) {
            ((Launcher) callbacks).finishBindingItems();
        }
        ((LauncherModel.LoaderTask) this.target).mIsLoadingAndBindingWorkspace = false;
        ArrayList<Runnable> arrayList = LauncherModel.mBindCompleteRunnables;
        if (!arrayList.isEmpty()) {
            synchronized (arrayList) {
                for (Runnable runnable : arrayList) {
                    LauncherModel.dispatchRunnable(runnable);
                }
                // The list is cleared under the same lock that guards adding, so the runnables
                // drained above are not dispatched again.
                LauncherModel.mBindCompleteRunnables.clear();
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((Launcher) this.target).bindWidgetsRestored((ArrayList) this.widgets);
                return;
            case 1:
                ((ValueAnimator) this.widgets).removeUpdateListener((FirstFrameAnimatorHelper) this.target);
                return;
            case 2:
                LauncherModel.Callbacks callback = ((LauncherModel) this.target).getCallback();
                // Deep shortcuts are bound only if the model still has a callback; otherwise the
                // map is dropped.
                if (callback != null) {
                    MultiHashMap multiHashMap = (MultiHashMap) this.widgets;
                    ((Launcher) callback).bindDeepShortcutMap(multiHashMap);
                    return;
                }
                return;
            case 3:
                // Defers the runnable until workspace binding completes
                if (((LauncherModel.LoaderTask) this.target).mIsLoadingAndBindingWorkspace) {
                    ArrayList<Runnable> arrayList = LauncherModel.mBindCompleteRunnables;
                    // Locks the same list that completeBinding drains, so adding and draining
                    // don't interleave.
                    synchronized (arrayList) {
                        arrayList.add((Runnable) this.widgets);
                    }
                    return;
                }
                LauncherModel.dispatchRunnable((Runnable) this.widgets);
                return;
            case 4:
                completeBinding();
                return;
            default:
                // Kind 5, set by the two-argument constructor. Each entry is wrapped in a new
                // ShortcutInfo, so setting container to -1 changes the new object and not the list
                // entry.
                for (int i = 0; i < ((ArrayList) this.widgets).size(); i++) {
                    ShortcutInfo shortcutInfo = new ShortcutInfo((ShortcutInfo) ((ArrayList) this.widgets).get(i));
                    shortcutInfo.container = -1L;
                    ((FolderInfo) this.target).add(shortcutInfo, false);
                }
                return;
        }
    }

    /**
     * Constructor for adding shortcuts to a folder: it fixes kind 5, with the folder as target and
     * the list as widgets.
     */
    public Launcher$41(FolderInfo folderInfo, ArrayList arrayList) {
        this.kind = 5;
        this.widgets = arrayList;
        this.target = folderInfo;
    }
}
