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
        switch (kind) {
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
