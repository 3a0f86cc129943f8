/*
 * Handles the inapp query reply of a PurchaseQueryTask: it replaces the manager's pendingPurchases
 * with the returned list under that list's lock, then forwards result and list unchanged to the
 * task's listener.
 */
package app.billing;

import com.android.billingclient.api.i_2;
import com.android.billingclient.api.p_2;

import java.util.ArrayList;

public final class PurchasesUpdatedAdapter implements p_2 {

    public final PurchaseQueryTask handler;

    public PurchasesUpdatedAdapter(final PurchaseQueryTask handler) {
        this.handler = handler;
    }

    @Override
    public void b(final i_2 result, final ArrayList purchases) {
        final int responseCode = result.a;
        final int count = purchases.size();
        // An empty reply clears pendingPurchases.
        synchronized(handler.client.pendingPurchases) {
            handler.client.pendingPurchases.clear();
            handler.client.pendingPurchases.addAll(purchases);
        }
        handler.listener.b(result, purchases);
    }

}
