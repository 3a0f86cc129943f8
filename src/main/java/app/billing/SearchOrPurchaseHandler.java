/*
 * Serves two unrelated callbacks, and the meaning of handler and store depends on which one is in
 * use. As a billing reply callback, handler is a PurchaseRestoreTask and store is the parameter
 * object it passed; b turns the first queried product into purchase parameters and calls c,
 * broadcasting failure when that fails or nothing came back. As a ResultCallback, handler is a
 * SearchActivity and store a Context; back records a timestamp, passes the text to
 * AppUtils.writeFile, then posts a task to the UI thread.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.n_2;
import com.android.billingclient.api.p_2;
import com.example.search.SearchActivity;

import builders.PurchaseParamsBuilder;
import app.launcher.ResultCallback;
import app.util.CollectionUtils;

import wallpaper.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class SearchOrPurchaseHandler implements p_2, ResultCallback {

    /**
     * Both fields are typed Object because their types depend on the role; the casts in b and back
     * show what each role expects.
     */
    public final Object store;
    public final Object handler;

    /** Holds a list and a rect (the particles' bounds). */
    public SearchOrPurchaseHandler(int type) {
        store = new ArrayList<>();
        handler = new RectF();
    }

    @Override
    public void b(i_2 result, ArrayList purchases) {
        final int responseCode = result.a;
        final int count = purchases.size();
        // An empty reply goes straight to the failure broadcast. Only the first product is used,
        // and offerToken is added only when its d is "subs" and it lists offers; an empty token
        // throws.
        if (!purchases.isEmpty()) {
            final com.android.billingclient.api.o_2 product = (com.android.billingclient.api.o_2)purchases.get(0);
            final ArrayList products = new ArrayList();
            final PurchaseParamsBuilder p = new PurchaseParamsBuilder(1);
            p.setProductDetails(product);
            if (TextUtils.equals("subs", product.d)) {
                final List offerDetails = product.h;
                if (CollectionUtils.isNotEmpty(offerDetails)) {
                    final String offerToken = ((n_2)offerDetails.get(0)).a;
                    if (TextUtils.isEmpty(offerToken)) {
                        throw new IllegalArgumentException("offerToken can not be empty");
                    }
                    p.offerToken = offerToken;
                }
            }
            products.add(p.build());
            ((c_2)store).a = new ArrayList(products);
            if (((PurchaseRestoreTask)handler).client.billingClient.c(((PurchaseRestoreTask)handler).client.activity, ((c_2)store).f()).a == 0) {
                return;
            }

            final Intent failureIntent = new Intent("com.welrovan.plauncher.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.plauncher");
            ((PurchaseRestoreTask)handler).client.activity.sendBroadcast(failureIntent);
        } else {
            final Intent failureIntent = new Intent("com.welrovan.plauncher.SEND_PURCHASE_FAIL_INTENT").setPackage("com.welrovan.plauncher");
            ((PurchaseRestoreTask)handler).client.activity.sendBroadcast(failureIntent);
        }
    }

    @Override
    public void back(String path) {
        if (!TextUtils.isEmpty(path)) {
            // The pattern gives default-time-zone time to the second. It is stored as text under
            // hotwords_time with commit, which writes synchronously.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            String time = format.format(date);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences((Activity) handler).edit();
            editor.putString("hotwords_time",time).commit();
            AppUtils.writeFile((Context) store, path, "HotWord.txt");
        }
        ((SearchActivity) handler).runOnUiThread(new com.facebook.ads.TaskRunnable(this, 9));
    }

    public SearchOrPurchaseHandler(Object handler, Object store) {
        this.handler = handler;
        this.store = store;
    }


}
