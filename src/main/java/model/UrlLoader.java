package model;

import app.fetcher.OkHttpFetcher;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

import okhttp3.Call;

/**
 * Glide model loader chosen by kind. Kind 1, the one app.fetcher.OkHttpUrlLoaderFactory builds,
 * loads the stream behind an image URL with OkHttp, through an OkHttpFetcher on the given client.
 */
public final class UrlLoader implements ModelLoader<GlideUrl, InputStream> {
    /**
     * Must be an OkHttp Call.Factory, or buildLoadData throws ClassCastException.
     */
    public final Object client;
    public final int kind;

    public UrlLoader(Object client, int kind) {
        // Any kind other than 1 fails here, at construction, rather than on the first load.
        if (kind != 1) {
            throw new IllegalArgumentException("Unknown loader kind " + kind);
        }
        this.client = client;
        this.kind = kind;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
        // The whole image is fetched whatever size is asked for; Glide scales it after decoding.
        return new LoadData<>(url, new OkHttpFetcher((Call.Factory) client, url));
    }

    /**
     * Every GlideUrl is accepted.
     */
    @Override
    public boolean handles(GlideUrl url) {
        return true;
    }
}
