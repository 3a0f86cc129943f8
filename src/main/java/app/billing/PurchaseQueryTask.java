/*
 * Sends up to two product queries through the manager's billingClient.d, one for inapp ids and one
 * for subs ids, each with its product list wrapped in ViewDelegate and TypedDelegate. Inapp
 * replies go through PurchasesUpdatedAdapter into pendingPurchases, and subs replies go through
 * PurchaseFailureCallback into consumedItems. Both reach listener.b, so listener may be called
 * zero, one or two times per run.
 */
package app.billing;

import com.android.billingclient.api.p_2;
import com.android.billingclient.api.s_2;

import app.core.ViewDelegate;
import app.wrapper.TypedDelegate;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseQueryTask implements Runnable {

    public final List inAppSkus;
    public final List subsSkus;
    public final p_2 listener;
    public final BillingManager client;

    public PurchaseQueryTask(final BillingManager client, final ArrayList skuList, final p_2 listener, final ArrayList subsList) {
        this.client = client;
        this.inAppSkus = skuList;
        this.listener = listener;
        this.subsSkus = subsList;
    }

    @Override
    public void run() {
        // An empty inapp list sends no query, so pendingPurchases keeps whatever an earlier reply
        // stored.
        if (!inAppSkus.isEmpty()) {
            final ArrayList products = new ArrayList();
            for (int i = 0; i < inAppSkus.size(); i++) {
                final s_2 product = new s_2((byte) 0);
                product.b = "inapp";
                product.a = (String)inAppSkus.get(i);
                products.add(product.b());
            }
            final ViewDelegate container = new ViewDelegate((byte) 0);
            container.setProducts(products);
            final TypedDelegate params = new TypedDelegate(container);
            client.billingClient.d(params, new PurchasesUpdatedAdapter(this));
        }

        // The subs query also needs a("subscriptions") to return a result whose a is 0; otherwise
        // consumedItems is left as it was.
        if (!subsSkus.isEmpty() && client.billingClient.a("subscriptions").a == 0) {
            final ArrayList products = new ArrayList();
            for (int i = 0; i < subsSkus.size(); i++) {
                final s_2 product = new s_2((byte) 0);
                product.b = "subs";
                product.a = (String)subsSkus.get(i);
                products.add(product.b());
            }
            final ViewDelegate container = new ViewDelegate((byte) 0);
            container.setProducts(products);
            final TypedDelegate params = new TypedDelegate(container);
            client.billingClient.d(params, new PurchaseFailureCallback(this));
        }
    }
}
