package androidx.appcompat.widget;

import com.welrovan.sidebar.SidebarBroadcastReceiver;
import com.welrovan.sidebar.SidebarContainerView;

/**
 * App runnable posted by the sidebar's broadcast receiver; kind picks the job and the type of
 * target.
 */
public final class b implements Runnable {
    public final Object target;
    public final int kind;

    public b(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind but 14 does nothing.
        switch (kind) {
            case 14:
                // action_update_sidebar (the sidebar settings closed): the cards are laid out
                // again as sidebar_pref now says.
                ((SidebarContainerView) ((SidebarBroadcastReceiver) target).target).reloadItems();
                break;
            default:
                break;
        }
    }
}
