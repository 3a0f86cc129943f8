/*
 * Overview-button listener that opens the store tab host activity on its "THEME" tab, with false
 * as the flag, whenever the button is clicked.
 */
package com.p.launcher;

import android.view.View;

import com.welrovan.theme.store.KKStoreTabHostActivity;

final class Launcher$15 extends OverviewButtonClickListener {
    final Launcher launcher;

    public Launcher$15(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override // com.p.launcher.OverviewButtonClickListener
    public final void handleViewClick(View view) {
        KKStoreTabHostActivity.startTabHost(this.launcher, "THEME", false);
    }
}
