package app.image2;

import android.os.Handler;
import android.os.Looper;

import m9.a1_2;
import m9.h0_2;

import x9.i_2;
import x9.w_2;

/**
 * Wraps a response body and passes type and length through unchanged so only the reading is
 * observed.
 */
public final class ProgressBody extends a1_2 {
    /**
     * Progress callbacks are posted through this handler to the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public w_2 bufferedSource;
    public final String url;
    public final androidx.constraintlayout.core.state.d progressListener;
    public final a1_2 responseBody;

    public ProgressBody(String str, androidx.constraintlayout.core.state.d listener, a1_2 responseBody) {
        this.url = str;
        this.progressListener = listener;
        this.responseBody = responseBody;
    }

    @Override
    public final h0_2 contentType() {
        return this.responseBody.contentType();
    }

    @Override
    public final long contentLength() {
        return this.responseBody.contentLength();
    }

    @Override
    public final i_2 source() {
        // Created once and reused, so every reader shares the same counting source and byte total.
        if (this.bufferedSource == null) {
            this.bufferedSource = new w_2(new ProgressSource(this, this.responseBody.source()));
        }
        return this.bufferedSource;
    }
}
