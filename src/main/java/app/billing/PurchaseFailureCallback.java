/*
 * Receives replies for two kinds of billing request and routes each back to the task it was built
 * with. Method a answers a PurchaseRestoreTask detail lookup by retrying the purchase call with
 * the first returned entry. Method b answers a PurchaseQueryTask subs query by caching the reply
 * in consumedItems and forwarding it.
 */
package app.billing;

import android.content.Intent;
import android.text.TextUtils;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.g;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.v_2;
import com.android.billingclient.api.x_2;

import java.util.ArrayList;

public final class PurchaseFailureCallback implements p_2, x_2 {

    public final Runnable callback;

    public PurchaseFailureCallback(final Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void a(final i_2 result, final ArrayList skuDetails) {
        // Works only when callback is a PurchaseRestoreTask, and proceeds only if result.a is 0
        // and the first entry's a() equals the requested sku.
        final int responseCode = result.a;
        final PurchaseRestoreTask caller = (PurchaseRestoreTask)callback;
        if (responseCode == 0 && skuDetails != null && skuDetails.size() > 0 && TextUtils.equals(caller.sku, ((v_2)skuDetails.get(0)).a())) {
            final ArrayList products = new ArrayList();
            products.add(skuDetails.get(0));
            final c_2 parameters = new c_2();
            parameters.b = products;
            final g billingParams = parameters.f();
            // A 0 from c skips the failure broadcast; any other outcome reaches it, including an
            // empty or mismatched reply.
            if (caller.client.billingClient.c(caller.client.activity, billingParams).a == 0) {
                return;
            }
        }

        final Intent failureIntent = new Intent("com.welrovan.plauncher.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.plauncher");
        caller.client.activity.sendBroadcast(failureIntent);
    }

    @Override
    public void b(final i_2 result, final ArrayList list) {
        final int responseCode = result.a;
        final int count = list.size();
        // Requires callback to be a PurchaseQueryTask. The list is replaced, not appended, under
        // its own lock, so a later restore sees only the latest reply.
        synchronized(((PurchaseQueryTask)callback).client.consumedItems) {
            ((PurchaseQueryTask)callback).client.consumedItems.clear();
            ((PurchaseQueryTask)callback).client.consumedItems.addAll(list);
        }
        ((PurchaseQueryTask)callback).listener.b(result, list);
    }

}
