package androidx.constraintlayout.helper.widget;

import app.launcher.TimeChangeListener;
import app.launcher.WallpaperListener;

/**
 * App runnable posted by several parts; kind picks the job and the type of target.
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object target;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Each case casts target to the type its poster passed. Unknown kinds do nothing.
        switch (kind) {
            case 18:
                // The Mine page's downloaded themes, read from disk off the UI thread.
                com.welrovan.theme.store.MineThemeView.loadThemes((com.welrovan.theme.store.MineThemeView) target);
                break;
            case 24:
                // Time or time zone change, from SystemChangeReceiver.
                ((TimeChangeListener) target).onTimeChange();
                break;
            case 25:
                ((WallpaperListener) target).onWallpaperChange();
                break;
            case 26:
                // The once-a-minute TIME_TICK.
                ((TimeChangeListener) target).onTimeTick();
                break;
            default:
                break;
        }
    }
}
