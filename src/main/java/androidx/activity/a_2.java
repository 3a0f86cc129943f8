package androidx.activity;

import app.image2.ProgressSource;

import com.welrovan.theme.store.MineThemeView;

/**
 * App runnable that its shrunk build filed under androidx.activity; kind picks the job and the
 * type of target.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Each case casts target to the type the poster passed. Unknown kinds do nothing.
        switch (kind) {
            case 15:
                // The Mine page's list was refilled off the UI thread; the grid is told here.
                ((MineThemeView) target).notifyAdapterChanged();
                break;
            case 16:
                // A progress source read more bytes; its body's listener hears it on the main thread.
                ProgressSource source = (ProgressSource) target;
                // bytesRead is read when this runs, so it may already be past the read that posted
                // it.
                source.body.progressListener.onProgress(source.body.url, source.bytesRead,
                        source.body.contentLength());
                break;
            default:
                break;
        }
    }
}
