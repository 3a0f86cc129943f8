/*
 * Checks connectivity before each request. When offline, it forces the request to be answered from
 * the cache and marks the response as usable from cache with up to thirty days of staleness. When
 * online, it forwards the request untouched.
 */
package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.internal.http.RealInterceptorChain;

public class NoNetInterceptor implements Interceptor {

    public final Context context;

    public NoNetInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both count as offline.
        boolean isNetworkAvailable = false;
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                isNetworkAvailable = networkInfo.isConnected();
            }
        }
        Request r = realChain.request();
        if (!isNetworkAvailable) {
            Request.Builder rb = r.newBuilder();
            String cacheControl = CacheControl.FORCE_CACHE.toString();
            // FORCE_CACHE renders as only-if-cached with the largest max-stale, so the header
            // branch is the one that runs; removal only matters for an empty directive set.
            if (cacheControl.isEmpty()) {
                rb.removeHeader("Cache-Control");
            } else {
                rb.header("Cache-Control", cacheControl);
            }
            r = rb.build();
            Response response = realChain.proceed(r);
            Response.Builder rb2 = response.newBuilder();
            // 60*60*24*30 = 2592000 seconds, which is thirty days.
            rb2.header("Cache-Control", "public, only-if-cached, max-stale=" + 60*60*24*30);
            rb2.removeHeader("Pragma");
            response = rb2.build();
            return response;
        }
        return realChain.proceed(r);
    }

}
