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
import cache.WriteLock;
import app.core.DecoderPool;
import launcher.ResultCallback;
import app.util.CollectionUtils;

import wallpaper.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import http.CacheControl;
import http.Request2;
import http.Response2;

/**
 * One class, several roles decided by the constructor used; store and handler are cast by each
 * method. Calling a method on an instance built for another role throws ClassCastException.
 */
public final class SearchOrPurchaseHandler implements p_2, ResultCallback {

    public final Object store;
    public final Object handler;

    /**
     * Type 4 builds the lock map and pool used by release; any other value gives a list and a
     * rect.
     */
    public SearchOrPurchaseHandler(int type) {
        switch (type) {
            case 4:
                store = new HashMap<>();
                handler = new DecoderPool(11);
                break;
            default:
                store = new ArrayList<>();
                handler = new RectF();
                break;
        }
    }

    /**
     * Decides whether a response may be stored in the HTTP cache.
     */
    public static boolean isCacheable(Request2 request, Response2 response) {
        switch (response.code) {
            case 200:
            case 203:
            case 204:
            case 300:
            case 301:
            case 308:
            case 404:
            case 405:
            case 410:
            case 414:
            case 501:
                break;
            // A temporary redirect is cacheable only with explicit freshness or visibility;
            // without it control falls into default and returns false.
            case 302:
            case 307:
                if (response.header("Expires") != null
                        || response.cacheControl().maxAgeSeconds != -1
                        || response.cacheControl().isPublic
                        || response.cacheControl().isPrivate) break;
            default:
                return false;
        }

        // A 'no-store' directive on request or response prevents the response from being cached.
        return !response.cacheControl().noStore
                && !((request.cacheControl != null)
                ? request.cacheControl
                : (request.cacheControl = CacheControl.parse(request.headers))).noStore;
    }

    @Override
    public void b(i_2 result, ArrayList purchases) {
        final int responseCode = result.a;
        final int count = purchases.size();
        if (!purchases.isEmpty()) {
            final com.android.billingclient.api.o_2 product = (com.android.billingclient.api.o_2)purchases.get(0);
            final ArrayList products = new ArrayList();
            final PurchaseParamsBuilder p = new PurchaseParamsBuilder(1);
            p.setProductDetails(product);
            // Subscriptions need an offer token; the first offer is taken. A present but empty
            // token throws instead of launching.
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
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            String time = format.format(date);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences((Activity) handler).edit();
            editor.putString("hotwords_time",time).commit();
            AppUtils.writeFile((Context) store, path, "HotWord.txt");
        }
        ((SearchActivity) handler).runOnUiThread(new com.facebook.ads.TaskRunnable(this, 9));
    }

    /**
     * Drops one holder of the keyed lock. The entry is removed and returned to the pool when the
     * count reaches zero.
     */
    public void release(String safeKey) {
        WriteLock lock;
        synchronized (this) {
            lock = (WriteLock) ((HashMap)store).get(safeKey);
            AppUtils.requireNonNullWithMessage(lock, "Argument must not be null");
            // Releasing more often than acquiring throws, so counts never go negative.
            if (lock.interestedThreads < 1) {
                throw new IllegalStateException(
                        "Cannot release a lock that is not held"
                                + ", safeKey: "
                                + safeKey
                                + ", interestedThreads: "
                                + lock.interestedThreads);
            }
            lock.interestedThreads--;
            if (lock.interestedThreads == 0) {
                final WriteLock removed = (WriteLock) ((HashMap)store).remove(safeKey);
                if (!removed.equals(lock)) {
                    throw new IllegalStateException(
                            "Removed the wrong lock, expected to remove: "
                                    + lock
                                    + ", but actually removed: "
                                    + removed
                                    + ", safeKey: "
                                    + safeKey);
                }
                ((DecoderPool)handler).releaseBuilder(removed);
            }
        }
        // Unlocks outside the monitor so waiting threads are not blocked on this object meanwhile.
        lock.lock.unlock();
    }

    public SearchOrPurchaseHandler(Object handler, Object store) {
        this.handler = handler;
        this.store = store;
    }

    public SearchOrPurchaseHandler(Request2 request, Response2 response) {
        this.store = request;
        this.handler = response;
    }

}
