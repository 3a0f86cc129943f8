/*
 * Turns libGDX touch callbacks into Android MotionEvents and hands each one to the service's touch
 * handler, together with a shared two-int position array. touchDown records the down time that
 * later drag and up events reuse as their event down time, and touchUp resets it to -1. Each
 * callback returns false, so libGDX sees the input as not handled.
 */
package app.cache;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.InputAdapter;
import com.tortadex.wallpaper.GlLiveWallpaperServices;

public final class TouchForwarder extends InputAdapter {
    public final GlLiveWallpaperServices service;
    public long downTime = -1;
    public final int[] touchPos = new int[2];

    public TouchForwarder(GlLiveWallpaperServices service) {
        super();
        this.service = service;
    }

    @Override
    public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
        downTime = SystemClock.uptimeMillis();
        // Action 0 is ACTION_DOWN (drag below uses 2, ACTION_MOVE, and up uses 1, ACTION_UP);
        // pointer and button are not carried into the event.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), 0, (float) screenX, (float) screenY, 0);
        service.touchHandler.handleTouch(event, touchPos);
        return false;
    }

    @Override
    public final boolean touchDragged(int screenX, int screenY, int pointer) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(),
                2, (float) screenX, (float) screenY, 0);
        service.touchHandler.handleTouch(event, touchPos);
        return false;
    }

    @Override
    public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(),
                1, (float) screenX, (float) screenY, 0);
        service.touchHandler.handleTouch(event, touchPos);
        downTime = -1;
        return false;
    }
}
