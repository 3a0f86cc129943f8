package com.p.launcher.allapps;

/**
 * Posted when the finger leaves the A-Z ruler (kind 0): the ruler fades back unless it always
 * shows, and the A-Z tip returns.
 */
public class RulerResetRunnable implements Runnable {
    private final int mKind;
    private final AllAppsContainerView mContainer;

    public RulerResetRunnable(int kind, AllAppsContainerView container) {
        mKind = kind;
        mContainer = container;
    }

    @Override
    public void run() {
        // Only kind 0 has an action; any other kind does nothing.
        switch (mKind) {
            case 0:
                // With showAZDirect the ruler stays visible; the tip is only changed when a ruler
                // exists.
                if (!mContainer.showAZDirect && mContainer.getRulerView() != null) {
                    mContainer.getRulerView().setAlpha(0f);
                    mContainer.getTipAToZ().setAlpha(1f);
                }
                break;
        }
    }
}
