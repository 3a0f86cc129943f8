package androidx.activity;

import com.welrovan.sidebar.SidebarContainerView;

/**
 * App runnable posted by the sliding menu's sidebar; kind picks the job and the type of target.
 */
public final class h implements Runnable {
    public final Object target;
    public final int kind;

    public h(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind but 26 does nothing.
        switch (kind) {
            case 26: {
                // The sidebar's first open: its cards are built a moment after the menu shows,
                // so the slide itself stays smooth, and the loading spinner then goes.
                SidebarContainerView container = (SidebarContainerView) target;
                container.reloadItems();
                // The spinner is hidden only after reloadItems returns, so it covers the whole
                // build.
                container.loadingView.setVisibility(android.view.View.GONE);
                break;
            }
            default:
                break;
        }
    }
}
