/*
 * Dialog button listener that ignores which button was pressed. It passes the stored launcher,
 * view and package name to Launcher.confirmPackageAction.
 */
package com.p.launcher;

import android.content.DialogInterface;
import android.view.View;

final class Launcher$26 implements DialogInterface.OnClickListener {
    final Launcher launcher;
    final String packageName;
    final View targetView;

    public Launcher$26(Launcher launcher, View view, String str) {
        this.launcher = launcher;
        this.targetView = view;
        this.packageName = str;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Launcher.confirmPackageAction(this.launcher, this.targetView, this.packageName);
    }
}
