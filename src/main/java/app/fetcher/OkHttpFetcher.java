/*
 * Fetches a Glide URL over OkHttp and hands the response body to Glide as an InputStream. loadData
 * copies the URL and headers into a request, stores Glide's callback and enqueues the call with
 * this object as the OkHttp Callback, so onResponse or onFailure later reports to that stored
 * callback. The body and stream are kept in fields so cleanup can close them, and cancel aborts
 * the call in flight.
 */
package app.fetcher;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public final class OkHttpFetcher implements DataFetcher, Callback {
    public final Call.Factory client;
    /**
     * Volatile so a cancel made from another thread sees the call assigned in loadData.
     */
    public volatile Call call;
    public DataFetcher.DataCallback callback;
    public ResponseBody responseBody;
    public InputStream streamSource;
    public final GlideUrl glideUrl;

    public OkHttpFetcher(Call.Factory client, GlideUrl url) {
        this.client = client;
        this.glideUrl = url;
    }

    @Override
    public Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {
        // The stream is closed before the body, and an IOException from the stream is swallowed so
        // the body is still closed.
        try {
            InputStream inputStream = this.streamSource;
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException unused) {
        }
        ResponseBody responseBody = this.responseBody;
        if (responseBody != null) {
            responseBody.close();
        }
        // Cleared once the load is finished so the fetcher no longer references Glide's callback.
        this.callback = null;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.isLoggable("OkHttpFetcher", 3);
        // Network errors, and calls that OkHttp reports as canceled, reach Glide as load failures.
        this.callback.onLoadFailed(e);
    }

    @Override
    public void cancel() {
        // Read once into a local so the null check and cancel act on the same call.
        Call call = this.call;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback callback) {
        Request.Builder builder = new Request.Builder();
        builder.url(this.glideUrl.toStringUrl());
        // Every header carried by the GlideUrl is copied onto the request.
        for (Map.Entry<String, String> entry : this.glideUrl.getHeaders().entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            builder.addHeader(key, value);
        }
        Request request = builder.build();

        // Stored before enqueueing because OkHttp may invoke onResponse or onFailure on its own
        // thread as soon as the call is queued.
        this.callback = callback;
        Call.Factory okHttpClient = this.client;
        // The client must be an OkHttpClient, or this cast throws ClassCastException.
        OkHttpClient httpClient = (OkHttpClient) okHttpClient;
        this.call = httpClient.newCall(request);

        this.call.enqueue(this);
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        // Kept even for unsuccessful responses so cleanup closes the body in every case.
        this.responseBody = body;

        boolean isSuccessful = response.isSuccessful();
        if (isSuccessful) {
            Preconditions.checkNotNull(body, "Argument must not be null");
            long contentLength = body.contentLength();
            // Wraps the body's byte stream together with the length the server declared.
            InputStream inputStream =
                    ContentLengthInputStream.obtain(this.responseBody.byteStream(), contentLength);

            this.streamSource = inputStream;
            this.callback.onDataReady(inputStream);
            return;
        }
        // Status codes outside 200 to 299 fail the load with an HttpException carrying the code,
        // such as 404.
        this.callback.onLoadFailed(new HttpException(response.code()));
    }
}
