/*
 * Runs one of five Launcher actions, chosen by kind. Kind 0 builds a hardware layer for each
 * workspace page. Kinds 1 and 2 call exitSpringLoadedDragModeDelayed with delays of 0 and 500 and
 * opposite final flags. Kind 3 requests focus from touch, and any other kind binds the launcher's
 * stored widget list.
 */
package com.p.launcher;

final class Launcher$1 implements Runnable {
    public final int kind;
    final Launcher launcher;

    public Launcher$1(int i, Launcher launcher) {
        this.kind = i;
        this.launcher = launcher;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Workspace mWorkspace = this.launcher.mWorkspace;
                if (mWorkspace != null) {
                    // Child layers are turned on before building and turned off afterwards, so the
                    // layers are built without staying enabled.
                    mWorkspace.updateChildrenLayersEnabled(true);
                    // A null window token means the workspace is not attached to a window, so
                    // building is skipped but the layers are still turned off.
                    if (mWorkspace.getWindowToken() != null) {
                        int childCount = mWorkspace.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            ((CellLayout) mWorkspace.getChildAt(i)).buildHardwareLayer();
                        }
                    }
                    mWorkspace.updateChildrenLayersEnabled(false);
                    return;
                }
                return;
            case 1:
                this.launcher.exitSpringLoadedDragModeDelayed(0, null, false);
                return;
            case 2:
                this.launcher.exitSpringLoadedDragModeDelayed(500, null, true);
                return;
            case 3:
                Launcher.getFocusView(this.launcher).requestFocusFromTouch();
                return;
            // Any kind other than 0 to 3 lands here.
            default:
                Launcher launcher = this.launcher;
                launcher.bindAllWidgets(launcher.mAllWidgets);
                return;
        }
    }
}
