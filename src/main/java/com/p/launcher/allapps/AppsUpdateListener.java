package com.p.launcher.allapps;

/**
 * Keeps the drawer's most-used row in step with the store: after the apps change, the most-used
 * keys are matched against the store again (a removed app drops out of the row).
 */
public class AppsUpdateListener implements AllAppsStore.OnUpdateListener {
    private final AllAppsContainerView mContainer;

    public AppsUpdateListener(AllAppsContainerView container) {
        mContainer = container;
    }

    @Override
    public void onAppsUpdated() {
        // Runs on every store notification: a load, an add, an update, a removal or a folder
        // change.
        mContainer.updateMostApps();
    }
}
