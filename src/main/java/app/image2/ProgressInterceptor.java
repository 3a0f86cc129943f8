/*
 * OkHttp interceptor that lets the request proceed, then rebuilds the response with its body
 * wrapped in a ProgressBody that carries the request URL and the shared listener from SharedState.
 */
package app.image2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.internal.http.RealInterceptorChain;

public final class ProgressInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        // The cast requires the chain to be OkHttp's RealInterceptorChain; any other Chain
        // implementation throws ClassCastException.
        RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        Request request2 = realInterceptorChain.request();
        Response realResponse2 = realInterceptorChain.proceed(request2);
        Response.Builder responseBuilder = realResponse2.newBuilder();

        // Wrap the response body so download progress can be tracked
        responseBuilder.body(new ProgressBody(
                request2.url().toString(),
                SharedState.layoutState,
                realResponse2.body()
        ));

        return responseBuilder.build();
    }
}
