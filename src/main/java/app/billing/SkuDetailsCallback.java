/*
 * Receives the detail-query reply for a SkuDetailsQueryTask and forwards it to the task's listener
 * first. It then caches the reply in the manager: inapp replies replace skuDetails and subs
 * replies replace pendingQueries, each under that list's lock.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.i_2;
import com.android.billingclient.api.x_2;

import java.util.ArrayList;

import app.util.CollectionUtils;

public final class SkuDetailsCallback implements x_2 {

    public final SkuDetailsQueryTask query;

    public SkuDetailsCallback(final SkuDetailsQueryTask query) {
        this.query = query;
    }

    @Override
    public void a(final i_2 result, final ArrayList products) {
        final int responseCode = result.a;
        query.listener.a(result, products);
        // A reply that CollectionUtils.isNotEmpty rejects leaves both caches untouched, and types
        // other than inapp and subs are never cached.
        if (CollectionUtils.isNotEmpty(products)) {
            if (TextUtils.equals(query.skuType, "inapp")) {
                synchronized(query.client.skuDetails) {
                    query.client.skuDetails.clear();
                    query.client.skuDetails.addAll(products);
                }
            } else if (TextUtils.equals(query.skuType, "subs")) {
                synchronized(query.client.pendingQueries) {
                    query.client.pendingQueries.clear();
                    query.client.pendingQueries.addAll(products);
                }
            }
        }
    }

}
