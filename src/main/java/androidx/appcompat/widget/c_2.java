package androidx.appcompat.widget;

import app.launcher.TimeChangeListener;

/**
 * App runnable posted by several parts; kind picks the job and the type of target.
 */
public final class c_2 implements Runnable {
    public final int kind;
    public final Object target;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 19:
                // Posted by the sidebar's receiver for the home key: home shows the home screen,
                // so an open sidebar closes.
                com.p.launcher.Launcher.getLauncher(((com.welrovan.sidebar.SidebarContainerView)
                        ((com.welrovan.sidebar.SidebarBroadcastReceiver) target).target).getContext()).mSlidingMenu.showContent();
                break;
            case 29:
                // Posted by SystemChangeReceiver for a date change.
                ((TimeChangeListener) target).onDateChange();
                break;
            default:
                break;
        }
    }
}
