/*
 * Finishes a widget drop. If the drop succeeded, it hides the widgets view (8 is View.GONE) and
 * shows the workspace with the completion runnable. Otherwise it only leaves spring-loaded drag
 * mode. In either case it then calls afterWidgetDrop.
 */
package com.p.launcher;

final class Launcher$30 implements Runnable {
    final Launcher launcher;
    final Runnable onCompleteRunnable;
    final boolean successfulDrop;

    public Launcher$30(Launcher launcher, boolean z, Runnable runnable) {
        this.launcher = launcher;
        this.successfulDrop = z;
        this.onCompleteRunnable = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z = this.successfulDrop;
        Launcher launcher = this.launcher;
        if (z) {
            launcher.mWidgetsView.setVisibility(8);
            launcher.showWorkspace(this.onCompleteRunnable, true);
        } else {
            launcher.exitSpringLoadedDragMode();
        }
        Launcher.afterWidgetDrop(launcher);
    }
}
