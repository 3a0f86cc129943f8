/*
 * Tries to start a purchase for one sku and broadcasts a purchase-failure intent to a fixed
 * package when it can't. The path depends on whether billingClient.a("fff") answers with an a of
 * 0. If it does, the task reuses entries cached in pendingPurchases (inapp) or consumedItems
 * (other types), or first queries the product through SearchOrPurchaseHandler. If it doesn't, the
 * task reuses details cached in pendingQueries or skuDetails, or queries them through
 * PurchaseFailureCallback. The cached paths find matches only after the query tasks have filled
 * those lists.
 */
package app.billing;

import android.content.Intent;
import android.text.TextUtils;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.g;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.n_2;
import com.android.billingclient.api.s_2;
import com.android.billingclient.api.v_2;
import com.android.billingclient.api.w_2;

import java.util.ArrayList;
import java.util.Arrays;

import builders.PurchaseParamsBuilder;
import app.core.ViewDelegate;
import app.util.CollectionUtils;
import app.wrapper.TypedDelegate;

public final class PurchaseRestoreTask implements Runnable {

    public final BillingManager client;
    /**
     * Matched against cached entries' c or a(), and used as the id of any new query.
     */
    public final String sku;
    /**
     * Only "inapp" is told apart here. Any other value, including null, is treated as subs on the
     * first path, while the detail-query path throws IllegalArgumentException when it is null.
     */
    public final String skuType;

    public PurchaseRestoreTask(final BillingManager client, final String sku, final String skuType) {
        this.client = client;
        this.sku = sku;
        this.skuType = skuType;
    }

    @Override
    public void run() {
        // Filled on whichever path is taken, or handed to SearchOrPurchaseHandler to fill later;
        // f() turns it into the argument for c.
        final c_2 parameters = new c_2();
        final boolean isFeatureSupported = client.billingClient
                .a("fff").a == 0;
        if (isFeatureSupported) {
            // Queries afresh only when both caches are empty. If either holds anything, a miss in
            // the relevant list goes straight to the failure broadcast without a query. Example:
            // skuType "inapp", pendingPurchases empty and consumedItems non-empty, so no match is
            // found and the broadcast fires.
            if (client.pendingPurchases.isEmpty() && client.consumedItems.isEmpty()) {
                final ArrayList products = new ArrayList();
                final s_2 product = new s_2((byte) 0);
                product.b = TextUtils.equals("inapp", skuType) ? "inapp" : "subs";
                product.a = sku;
                products.add(product.b());
                final ViewDelegate container = new ViewDelegate((byte) 0);
                container.setProducts(products);
                final TypedDelegate params = new TypedDelegate(container);
                // The reply arrives in SearchOrPurchaseHandler.b, which builds the parameters and
                // makes the c call itself, so run ends here without broadcasting.
                client.billingClient.d(params, new SearchOrPurchaseHandler(this, parameters));
            } else {
                i_2 result = null;
                g billingParams = null;
                if (TextUtils.equals(skuType, "inapp")) {
                    int flag = 0;
                    for (int i = 0; i < client.pendingPurchases.size(); i++) {
                        final com.android.billingclient.api.o_2 purchase = (com.android.billingclient.api.o_2) client.pendingPurchases
                                .get(i);
                        if (TextUtils.equals(sku, purchase.c)) {
                            final ArrayList products = new ArrayList();
                            final PurchaseParamsBuilder p = new PurchaseParamsBuilder(1);
                            p.setProductDetails(purchase);
                            purchase.toString();
                            products.add(p.build());
                            parameters.a = new ArrayList(products);
                            flag = 1;
                            break;
                        }
                    }

                    if (flag != 0) {
                        billingParams = parameters.f();
                    }
                } else {
                    int flag = 0;
                    // Non-inapp types search consumedItems, which PurchaseFailureCallback.b fills
                    // from the subs query; the first entry whose c equals sku wins.
                    for (int j = 0; j < client.consumedItems.size(); j++) {
                        final com.android.billingclient.api.o_2 consumedItem = (com.android.billingclient.api.o_2) client.consumedItems
                                .get(j);
                        if (TextUtils.equals(sku, consumedItem.c)) {
                            flag = 1;
                            final ArrayList products = new ArrayList();
                            final PurchaseParamsBuilder p = new PurchaseParamsBuilder(1);
                            p.setProductDetails(consumedItem);
                            // Only the first offer entry's token is used. An empty token throws
                            // IllegalArgumentException out of run instead of broadcasting failure.
                            if (CollectionUtils.isNotEmpty(consumedItem.h)) {
                                final String offerToken = ((n_2) consumedItem.h.get(0)).a;
                                if (TextUtils.isEmpty(offerToken)) {
                                    throw new IllegalArgumentException("offerToken can not be empty");
                                }
                                p.offerToken = offerToken;
                            }
                            consumedItem.toString();
                            products.add(p.build());
                            parameters.a = new ArrayList(products);
                            break;
                        }
                    }

                    if (flag != 0) {
                        billingParams = parameters.f();
                    }
                }

                if (billingParams != null) {
                    result = client.billingClient.c(client.activity, billingParams);
                }

                // result stays null when no entry matched, so both a miss and a nonzero a from c
                // produce the broadcast.
                if (result == null || result.a != 0) {
                    Intent failureIntent = new Intent("com.welrovan.plauncher.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.plauncher");
                    client.activity.sendBroadcast(failureIntent);
                }
            }
        } else {
            boolean flag = false;
            // pendingQueries is preferred: when it has any entries, skuDetails is not searched,
            // even if the sku is missing from pendingQueries. The size checks run before locking,
            // and the loops hold the same list lock that SkuDetailsCallback takes while refilling.
            if (client.pendingQueries.size() > 0) {
                synchronized(client.pendingQueries) {
                    for (int i = 0; i < client.pendingQueries.size(); i++) {
                        if (TextUtils.equals(sku, ((v_2) client.pendingQueries.get(i)).a())) {
                            // This path fills field b of parameters with the single matching
                            // detail, where the other path fills field a.
                            parameters.b = new ArrayList(Arrays.asList(client.pendingQueries.get(i)));
                            flag = true;
                            break;
                        }
                    }
                }
            } else if (client.skuDetails.size() > 0) {
                synchronized(client.skuDetails) {
                    for (int i = 0; i < client.skuDetails.size(); i++) {
                        if (TextUtils.equals(sku, ((v_2) client.skuDetails.get(i)).a())) {
                            parameters.b = new ArrayList(Arrays.asList(client.skuDetails.get(i)));
                            flag = true;
                            break;
                        }
                    }
                }
            }

            // On a miss, details are requested for this single sku. PurchaseFailureCallback.a then
            // retries c with the reply or broadcasts failure, so run returns here.
            if (!flag) {
                final ArrayList products = new ArrayList();
                products.add(sku);
                final ArrayList skuList = new ArrayList(products);
                if (skuType == null) {
                    throw new IllegalArgumentException("SKU type must be set");
                }
                final w_2 skuDetailsParams = new w_2();
                skuDetailsParams.b = skuType;
                skuDetailsParams.a = skuList;
                client.billingClient.f(skuDetailsParams, new PurchaseFailureCallback(this));
                return;
            }

            if (!(client.billingClient.c(client.activity, parameters.f()).a == 0)) {
                final Intent failureIntent = new Intent("com.welrovan.plauncher.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.plauncher");
                client.activity.sendBroadcast(failureIntent);
            }
        }
    }
}
