/*
 * Forwarding source that adds up the bytes read from a response and, whenever the total has
 * changed and the body has a listener, posts a report to the main thread.
 */
package app.image2;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;

public final class ProgressSource extends ForwardingSource {
    public final ProgressBody body;
    public long bytesRead;
    public long lastReportedBytes;

    public ProgressSource(ProgressBody body, BufferedSource bufferedSource) {
        super(bufferedSource);
        this.body = body;
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        // Reads at most 8192 bytes whatever byteCount asks for; -1 means end of stream, adds 0 to
        // the total and is returned unchanged.
        long s = delegate().read(sink, 8192);
        long readCount = 0;
        if (s != -1) {
            readCount = s;
        }
        this.bytesRead += readCount;
        // Comparing with lastReportedBytes skips a post when nothing new arrived; for example, the
        // end-of-stream read after 500 bytes leaves bytesRead at 500 and posts nothing.
        if (body.progressListener != null && this.lastReportedBytes != this.bytesRead) {
            this.lastReportedBytes = this.bytesRead;
            // Report progress on the main thread
            ProgressBody.mainHandler.post(new androidx.activity.a_2(this, 16));
        }
        return s;
    }
}
