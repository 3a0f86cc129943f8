package app.ads2;

import android.content.Context;

/**
 * One ad unit's request, posted so that the units of a list request one after another rather than
 * all at once. Kind 1 (the preload) is a first load; kind 0 (a unit passed over while choosing an
 * ad to show) tries again.
 */
public final class DelayedAdLoader implements Runnable {
    public final AdItem adItem;
    public final Context context;
    public final int kind;

    public DelayedAdLoader(AdItem adItem, Context context, int kind) {
        this.adItem = adItem;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 1 is the first load; any other kind, not only 0, goes to retryLoad.
        if (kind == 1) {
            adItem.load(context);
        } else {
            adItem.retryLoad(context);
        }
    }
}
