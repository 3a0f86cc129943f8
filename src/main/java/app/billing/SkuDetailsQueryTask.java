/*
 * Requests details for a list of ids through billingClient.f, and SkuDetailsCallback handles and
 * caches the reply.
 */
package app.billing;

import com.android.billingclient.api.w_2;
import com.android.billingclient.api.x_2;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsQueryTask implements Runnable {

    public final List skus;
    public final String skuType;
    public final x_2 listener;
    public final BillingManager client;

    public SkuDetailsQueryTask(final BillingManager client,
                               final ArrayList skus,
                               final x_2 listener) {
        this.client = client;
        this.skus = skus;
        // The type is fixed to subs, so a non-empty reply lands in pendingQueries.
        this.skuType = "subs";
        this.listener = listener;
    }

    @Override
    public void run() {
        // Copying the list keeps later changes to skus out of the request.
        final ArrayList skuList = new ArrayList((ArrayList) skus);
        if (skuType == null) {
            throw new IllegalArgumentException("SKU type must be set");
        }
        final w_2 params = new w_2();
        params.b = skuType;
        params.a = skuList;
        client.billingClient.f(params, new SkuDetailsCallback(this));
    }

}
