/*
 * Builds Glide model loaders in one of two modes picked by kind: kind 0 wraps a Call.Factory in a
 * UrlLoader, and any other kind wraps Resources in a ResourceLoader that delegates to the
 * Uri-to-InputStream loader from the multi-factory. The no-argument constructor uses kind 0 with
 * one lazily created OkHttpClient shared by all such factories.
 */
package app.fetcher;

import android.content.res.Resources;
import android.net.Uri;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;

import model.UrlLoader;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import java.io.InputStream;

public final class OkHttpUrlLoaderFactory implements ModelLoaderFactory {

    /**
     * Volatile so the double-checked locking below hands other threads a fully built client.
     */
    public volatile static OkHttpClient sharedClient;
    /**
     * Holds a Call.Factory when kind is 0 and Resources otherwise; build casts it by kind, so a
     * mismatched pair throws ClassCastException.
     */
    public final Object resource;

    public OkHttpUrlLoaderFactory() {
        this(getSharedClient(), 0);
    }

    // Lazily creates the client shared by factories built with the no-argument constructor.
    private static OkHttpClient getSharedClient() {
        // The first check skips locking once the client exists; the second, under the lock, stops
        // two threads from each creating one.
        if (sharedClient == null) {
            synchronized (OkHttpUrlLoaderFactory.class) {
                if (sharedClient == null) {
                    sharedClient = new OkHttpClient();
                }
            }
        }
        return sharedClient;
    }

    public OkHttpUrlLoaderFactory(Object obj, int kind) {
        this.kind = kind;
        this.resource = obj;
    }

    public final int kind;

    @Override
    public final ModelLoader build(MultiModelLoaderFactory multiFactory) {
        switch (this.kind) {
            case 0:
                Call.Factory client = (Call.Factory) this.resource;
                return new UrlLoader(client, 1);
            default:
                Resources resources = (Resources) this.resource;
                // Resource ids are turned into Uris and loaded by whichever loader is registered
                // for Uri to InputStream.
                return new ResourceLoader(resources, multiFactory.build(Uri.class, InputStream.class));
        }
    }

    @Override
    public final void teardown() {
        // Nothing to release: this factory owns neither the client nor the resources.
    }
}
