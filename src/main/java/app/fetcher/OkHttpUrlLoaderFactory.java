package app.fetcher;

import android.content.res.Resources;
import android.net.Uri;

import http.CallFactory;
import http.HttpClient;

import model.Loader;
import model.LoaderFactory;
import model.LoaderRegistry;
import model.ResourceIdLoader;
import model.UrlLoader;

import java.io.InputStream;

/**
 * kind selects the loader. 0 builds a URL loader from an HTTP client, and any other value builds a
 * resource loader, with resource cast to match.
 */
public final class OkHttpUrlLoaderFactory implements LoaderFactory {

    public volatile static HttpClient sharedClient;
    public final Object resource;

    public OkHttpUrlLoaderFactory() {
        this(getSharedClient(), 0);
    }

    // Lazily creates the client shared by factories built with the no-argument constructor.
    private static HttpClient getSharedClient() {
        // Double-checked locking. The volatile field makes the fully built client visible to
        // threads that skip the lock.
        if (sharedClient == null) {
            synchronized (OkHttpUrlLoaderFactory.class) {
                if (sharedClient == null) {
                    sharedClient = new HttpClient();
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
    public final Loader build(LoaderRegistry multiFactory) {
        switch (this.kind) {
            case 0:
                CallFactory client = (CallFactory) this.resource;
                return new UrlLoader(client, 1);
            default:
                // resource must be a Resources here, or the cast throws.
                Resources resources = (Resources) this.resource;
                return new ResourceIdLoader(resources, multiFactory.build(Uri.class, InputStream.class));
        }
    }
}
