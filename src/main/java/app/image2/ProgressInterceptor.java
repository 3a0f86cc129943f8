package app.image2;

import java.io.IOException;

import m9.f0_2;
import m9.g0_2;
import m9.s0_2;
import m9.w0_2;
import m9.x0_2;

import q9.h;

/**
 * Network interceptor that passes the request on unchanged and swaps in a response body that
 * reports progress.
 */
public final class ProgressInterceptor implements g0_2 {
    @Override
    public final x0_2 intercept(f0_2 chain) throws IOException {
        h realInterceptorChain = (h) chain;
        s0_2 request2 = realInterceptorChain.f;
        x0_2 realResponse2 = realInterceptorChain.a(request2);
        w0_2 responseBuilder = new w0_2(realResponse2);

        // Wrap the response body so download progress can be tracked
        responseBuilder.g = new ProgressBody(
                request2.a.i,
                SharedState.layoutState,
                realResponse2.g
        );

        return responseBuilder.a();
    }
}
