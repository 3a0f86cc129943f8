package androidx.browser.trusted;

import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.weather.setting.ClockTickRunnable;
import app.weather.setting.WallpaperPaletteCache;
import freestyle.ui.SettingListCallback;

/**
 * App runnable that its shrunk build filed under the browser library's package (it is not the
 * library's); kind picks the job. Kind 20: show a newly loaded free-style list in the setting
 * screen, on the UI thread. Kind 22: read the wallpaper's palette for a clock tick's recolouring.
 */
public final class d implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;

    public d(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 20:
                SettingListCallback callback = (SettingListCallback) target;
                // Refilled in place: the screen's adapter holds this same list.
                synchronized (callback.activity.styleItems) {
                    callback.activity.styleItems.clear();
                    // data must be an ArrayList. Because the list is cleared first, an empty data
                    // list leaves the screen empty.
                    callback.activity.styleItems.addAll((ArrayList) data);
                }
                RecyclerView recyclerView = callback.activity.recyclerView;
                // The screen may not have its list view or adapter yet; the list is refilled
                // either way.
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                break;
            case 22:
                // Off the main thread: the palette of the wallpaper behind a ticking clock, for
                // the tick's completion task to recolour it with.
                ((Palette[]) data)[0] = WallpaperPaletteCache.getInstance()
                        .getPalette(((ClockTickRunnable) target).clock.getContext());
                break;
            default:
                break;
        }
    }
}
