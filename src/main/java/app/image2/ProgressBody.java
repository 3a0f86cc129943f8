/*
 * Wraps an OkHttp response body so that reading it passes through a ProgressSource that counts
 * bytes. Content type and length come straight from the wrapped body. The url and listener are
 * held for the ProgressSource to report against, and mainHandler lets it post those reports to the
 * main thread.
 */
package app.image2;

import android.os.Handler;
import android.os.Looper;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public final class ProgressBody extends ResponseBody {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public BufferedSource bufferedSource;
    public final String url;
    public final androidx.constraintlayout.core.state.d progressListener;
    public final ResponseBody responseBody;

    public ProgressBody(String str, androidx.constraintlayout.core.state.d listener, ResponseBody responseBody) {
        this.url = str;
        this.progressListener = listener;
        this.responseBody = responseBody;
    }

    @Override
    public final MediaType contentType() {
        return this.responseBody.contentType();
    }

    @Override
    public final long contentLength() {
        return this.responseBody.contentLength();
    }

    @Override
    public final BufferedSource source() {
        // Created lazily and cached, so repeated source calls share one buffer and one byte count;
        // a new wrapper on each call would restart the count.
        if (this.bufferedSource == null) {
            this.bufferedSource = Okio.buffer(new ProgressSource(this, this.responseBody.source()));
        }
        return this.bufferedSource;
    }
}
