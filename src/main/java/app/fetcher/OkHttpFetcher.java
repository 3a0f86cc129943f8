package app.fetcher;

import android.util.Log;

import com.bumptech.glide.Priority;

import data.FetchCallback;
import data.Fetcher;

import errors.RequestException;

import http.CallFactory;
import http.DownloadBody;
import http.HttpCall;
import http.HttpCallback;
import http.HttpClient;
import http.PrefsHelper;
import http.Request2;
import http.Response2;

import model.ImageUrl;

import net.HeaderBuilder;

import stream.ContentLengthInputStream;

import wallpaper.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

/**
 * Streams one image URL over HTTP for one load; cleanup closes whatever stream and body that load
 * opened.
 */
public final class OkHttpFetcher implements Fetcher, HttpCallback {
    public final CallFactory client;
    /**
     * Volatile so that cancel, which may run on another thread, sees the call that loadData
     * stored.
     */
    public volatile HttpCall call;
    public FetchCallback callback;
    public DownloadBody responseBody;
    public ContentLengthInputStream streamSource;
    public final ImageUrl glideUrl;

    public OkHttpFetcher(CallFactory client, ImageUrl url) {
        this.client = client;
        this.glideUrl = url;
    }

    @Override
    public Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {
        // The stream is closed before the body, and a close error is ignored because the data is
        // no longer needed.
        try {
            InputStream inputStream = this.streamSource;
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException unused) {
        }
        DownloadBody responseBody = this.responseBody;
        if (responseBody != null) {
            responseBody.close();
        }
        this.callback = null;
    }

    @Override
    public void onLoadFailed(IOException e) {
        Log.isLoggable("OkHttpFetcher", 3);
        this.callback.onLoadFailed(e);
    }

    @Override
    public void cancel() {
        HttpCall call = this.call;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void loadData(Priority priority, FetchCallback callback) {
        // Every header attached to the image URL is copied onto the request.
        PrefsHelper builder = new PrefsHelper(0);
        builder.url(this.glideUrl.toUrlString());
        for (Map.Entry entry : (Set<Map.Entry>) this.glideUrl.headers.getHeaders().entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            ((HeaderBuilder) builder.headers).add(key, value);
        }
        Request2 request = builder.build();

        // The callback is stored before the call is enqueued, because the response may arrive on
        // another thread as soon as the call is queued.
        this.callback = callback;
        CallFactory okHttpClient = this.client;
        // The client must be an HttpClient, or this cast throws ClassCastException.
        HttpClient httpClient = (HttpClient) okHttpClient;
        this.call = HttpCall.newCall(httpClient, request);

        this.call.enqueue(this);
    }

    @Override
    public int getDataSource() {
        return 2;
    }

    @Override
    public void onResponse(Response2 response) {
        DownloadBody body = response.body;
        // The body is kept even on failure so that cleanup can close it.
        this.responseBody = body;

        boolean isSuccessful = response.isSuccessful();
        if (isSuccessful) {
            AppUtils.requireNonNullWithMessage(body, "Argument must not be null");
            long contentLength = body.contentLength();
            ContentLengthInputStream inputStream =
                    new ContentLengthInputStream(this.responseBody.byteStream(), contentLength);

            this.streamSource = inputStream;
            this.callback.onDataReady(inputStream);
            return;
        }
        // A non-success response fails with its HTTP status and no stream is opened, but cleanup
        // still closes the body.
        this.callback.onLoadFailed(new RequestException(response.status, 0));
    }
}
