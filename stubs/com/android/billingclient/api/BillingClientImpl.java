// Stands in for the Google Play Billing Library, which isn't served here. Names as the app calls them,
// shrunk ones included.
// Nothing is ever bought here: the purchase flow ends cancelled, no product or SKU details are
// known, and a purchase query returns only what a test recorded through recordPurchaseForTest.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The billing client. The app connects it itself (binding the Play Store's billing service through
 * h) and reads and writes its state fields directly, as the shrunk library let it.
 */
public class BillingClientImpl extends b {
    /** The answer to every purchase flow here. */
    private static final i_2 USER_CANCELED = new i_2(1);

    private static final List<Purchase> testPurchases = new ArrayList<>();

    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed for good. */
    public int a;
    /** The library version the billing service is told about when binding. */
    public String b = "6.0.1";
    public p0_2 d;
    public Context e;
    /** The bound billing service, once connected. */
    public IBinder g;
    public i0_2 h;
    /** Whether the connected service takes acknowledgements. */
    public boolean n;
    public ExecutorService B;

    public BillingClientImpl(Object pendingPurchasesParams, Context context, Object purchasesUpdatedListener) {
        // The listener is dropped, so no purchase update is ever delivered; the library keeps it
        // and reports each purchase flow's result to it.
        this.e = context.getApplicationContext();
    }

    /**
     * Lets a test give the store one purchase, as Play would report it: its original JSON and the
     * signature over it. Nothing else ever adds one.
     */
    public static void recordPurchaseForTest(String originalJson, String signature) throws JSONException {
        synchronized (testPurchases) {
            testPurchases.add(new Purchase(originalJson, signature));
        }
    }

    public static void clearPurchasesForTest() {
        synchronized (testPurchases) {
            testPurchases.clear();
        }
    }

    public boolean isReady() {
        return a == 2 && h != null;
    }

    /** Failed-request log entries; this client keeps no log. */
    @Override
    public void k(zzga failure) {
    }

    /** Successful-request log entries; this client keeps no log. */
    public void l(zzge success) {
    }

    /** The result a request gets while the client can't serve it. */
    public i_2 i() {
        return l0.l;
    }

    /** Where callbacks and timeouts are posted. */
    public Handler g() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Runs a request off the calling thread; if it is still running after the timeout, it is
     * cancelled and onTimeout runs on the handler.
     */
    public Future j(Callable request, long timeoutMillis, Runnable onTimeout, Handler handler) {
        if (B == null) {
            B = Executors.newSingleThreadExecutor();
        }
        Future future = B.submit(request);
        handler.postDelayed(() -> {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMillis);
        return future;
    }

    /** isFeatureSupported under its shrunk name. */
    public i_2 a(String feature) {
        // Every feature counts as supported once connected; the library answers each feature from
        // what the service supports.
        return isReady() ? l0.k : l0.l;
    }

    public BillingResult isFeatureSupported(String feature) {
        return a(feature);
    }

    /** launchBillingFlow: no purchase can be made here, so every flow ends as if cancelled. */
    public i_2 c(Activity activity, g params) {
        return isReady() ? USER_CANCELED : l0.l;
    }

    /** queryProductDetailsAsync: no product is known here. */
    public void d(Object params, p_2 listener) {
        i_2 result = isReady() ? l0.k : l0.l;
        g().post(() -> listener.b(result, new ArrayList()));
    }

    /** queryPurchasesAsync: only what a test recorded, whatever the product type asked for. */
    public void e(Object params, r_2 listener) {
        ArrayList purchases = new ArrayList();
        if (isReady()) {
            synchronized (testPurchases) {
                purchases.addAll(testPurchases);
            }
        }
        i_2 result = isReady() ? l0.k : l0.l;
        g().post(() -> listener.c(result, purchases));
    }

    /** querySkuDetailsAsync: no SKU is known here. */
    public void f(w_2 params, x_2 listener) {
        i_2 result = isReady() ? l0.k : l0.l;
        g().post(() -> listener.a(result, new ArrayList()));
    }
}
