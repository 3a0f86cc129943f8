/*
 * Process-wide static state for the image loader: a synchronized map, the listener object that
 * ProgressInterceptor attaches to each ProgressBody, and a settable OkHttpClient.
 */
package app.image2;

import java.util.Collections;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public abstract class SharedState {
    public static final Map cache = Collections.synchronizedMap(new HashMap());
    public static final androidx.constraintlayout.core.state.d layoutState = new androidx.constraintlayout.core.state.d();
    public static OkHttpClient callback;
}
