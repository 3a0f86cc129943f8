package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.internal.http.RealInterceptorChain;

public class NetInterceptor implements Interceptor {

    public final Context context;

    public NetInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request r = realChain.request();
        Request.Builder rb = r.newBuilder();
        // header() replaces any existing value rather than adding a second one.
        rb.header("platform", "android");
        String model = Build.MODEL;
        rb.header("device_model", model);

        r = rb.build();
        //这个chain里面包含了request
        Response response = realChain.proceed(r);
        //拦截器获取response将其进行修改后生效
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //检查是否有网络连接
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // With no network, the response keeps the cache headers the server sent.
        if (netInfo != null && netInfo.isAvailable()) {
            Response.Builder rb1 = response.newBuilder();
            rb1.removeHeader("Pragma");
            rb1.header("Cache-Control", "public,max-age=0");
            response = rb1.build();
        }
        return response;
    }

}
