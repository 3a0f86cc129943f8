/*
 * Wraps a Play Billing client for one Activity: the constructor builds the client and starts
 * connecting at once, startConnection binds to the Play Store billing service, processPurchases
 * checks each purchase's signature, requests acknowledgement of completed unacknowledged ones and
 * hands the accumulated list to the BillingListener, and handlePurchaseResult adds stored prime or
 * subscription flags and an optional toast on top. The client's state field links startConnection
 * and endConnection: it is set to 1 while connecting, reset to 0 after a failed bind and set to 3
 * once closed. A closed client refuses to reconnect, and endConnection nulls billingClient so
 * later handlePurchaseResult calls skip their work.
 */
package app.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.f0_2;
import com.android.billingclient.api.i0_2;
import com.android.billingclient.api.j0_2;
import com.android.billingclient.api.l0;
import com.android.billingclient.api.p0_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;
import com.welrovan.plauncher.R;
import com.p.launcher.setting.LauncherPrefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import security.IoUtils;
import wave.ResultCallback;

public final class BillingManager{
    public final Activity activity;
    public final BillingListener listener;
    public BillingClientImpl billingClient;

    /**
     * Signature-verified purchases from every successful processPurchases call; the shown code
     * only appends to it, and handlePurchaseResult tests membership in it.
     */
    public final ArrayList purchases = new ArrayList();
    public final ArrayList pendingPurchases;

    public final ArrayList consumedItems;
    public final ArrayList skuDetails;
    public boolean ready;
    public final ArrayList pendingQueries;
    /**
     * False by default; when true, handlePurchaseResult shows a toast after a successful result.
     */
    public boolean showToast=false;


    /**
     * A null client or a non-zero response code skips everything. Purchases are processed first,
     * so the membership check below only matches purchases whose signature passed.
     */
    public static void handlePurchaseResult(BillingManager manager, BillingResult result, List list) {
        if (manager.billingClient != null && result.a == 0) {
            manager.processPurchases(result, list);
            if (manager.showToast) {
                Activity activity = manager.activity;
                if (activity != null) {
                    Toast toast;
                    findPrime: {
                        for (int i = 0; i < list.size(); ++i) {
                            Purchase p = (Purchase) list.get(i);
                            // purchaseState 4 marks a pending purchase
                            if (manager.purchases.contains(p) && p.c.optInt("purchaseState", 1) != 4 && p.c.optBoolean("acknowledged", true)) {
                                // A match stores is_purchased, and the labelled break picks the
                                // prime toast and ends the search.
                                if (p.a().contains("oreo_p_prime_key")) {
                                    LauncherPrefs.putBoolean(activity, "is_purchased", true);
                                    toast = Toast.makeText(activity, R.string.prime_user, Toast.LENGTH_LONG);
                                    break findPrime;
                                }

                                if (p.a().contains("p_launcher_subs_per_year")) {
                                    LauncherPrefs.putBoolean(activity, "is_sub_user", true);
                                    Toast.makeText(activity, R.string.prime_user, Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        // Reached only when the loop ends without the prime branch breaking out.
                        toast = Toast.makeText(activity, R.string.prime_user_no_prime, Toast.LENGTH_LONG);
                    }

                    toast.show();
                }
            }

        } else {
            int responseCode = result.a;
        }
    }

    /**
     * The fields are assigned before the null check, but a null activity throws before any client
     * exists.
     */
    public BillingManager(Activity activity, BillingListener listener) {
        this.pendingPurchases = new ArrayList();
        this.consumedItems = new ArrayList();
        this.skuDetails = new ArrayList();
        this.pendingQueries = new ArrayList();
        this.activity = activity;
        this.listener = listener;
        common.ArrayBuffer toPurchasesUpdatedListener = new common.ArrayBuffer(2);

        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else {
            // Connects at once; the runnable passed to startConnection is handed on inside its
            // setup callback.
            this.billingClient = new BillingClientImpl(toPurchasesUpdatedListener, activity, this);
            this.startConnection(new com.facebook.ads.TaskRunnable(this, 4));
        }
    }

    /**
     * Does nothing unless a client exists and is ready; a client that is not ready stays in place
     * and billingClient is not cleared.
     */
    public final void endConnection() {
        BillingClientImpl client = this.billingClient;
        if (client != null && client.isReady()) {

                BillingClientImpl closing = client;
                closing.l(j0_2.c(12));

                // Teardown order: unregister both receivers, detach the service connection's
                // callback under its lock, unbind, then stop the executor.
                try {
                    if (closing.d != null) {
                        p0_2 receiverManager = closing.d;
                        receiverManager.d.b(receiverManager.a);
                        receiverManager.e.b(receiverManager.a);
                    }

                    if (closing.h != null) {
                        i0_2 serviceConnection = closing.h;
                        synchronized (serviceConnection.a) {
                            serviceConnection.c = null;
                            serviceConnection.b = true;
                        }
                    }

                    // Unbinding needs both the connection and g; the connection is then dropped so
                    // a second unbind cannot happen.
                    if (closing.h != null && closing.g != null) {
                        zzb.zzj("BillingClient","Unbinding from service.");
                        closing.e.unbindService(closing.h);
                        closing.h = null;
                    }

                    closing.g = null;
                    if (closing.B != null) {
                        closing.B.shutdownNow();
                        closing.B = null;
                    }
                } catch (Exception e) {
                    // Failures are logged rather than rethrown, and finally marks the client
                    // closed in every case.
                    zzb.zzl("BillingClient","There was an exception while ending connection!", e);
                } finally {
                    // 3 marks the client as closed
                    closing.a = 3;
                }

                // With the field null, handlePurchaseResult skips all work.
                this.billingClient = null;

        }
    }

    /**
     * A non-zero code does nothing and does not notify the listener; a zero code with a null list
     * still notifies it with the current list.
     */
    public final void processPurchases(BillingResult result, List list) {
        if (result.a == 0) {
            ArrayList verified = this.purchases;
            if (list != null) {
                Iterator iterator = list.iterator();

                while (iterator.hasNext()) {
                    Purchase purchase = (Purchase) iterator.next();
                    String originalJson = purchase.a;
                    String signature = purchase.b;

                    boolean valid;
                    try {
                        // An IOException counts as a failed check; failed purchases are skipped
                        // and never reach the list or the listener.
                        valid = IoUtils.verifyPurchase(originalJson, signature);
                    } catch (IOException e) {
                        Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
                        valid = false;
                    }

                    if (!valid) {
                        purchase.toString();
                        continue;
                    }

                    byte state;
                    // A missing purchaseState defaults to 1, so only an explicit 4 gives state 2.
                    // State 2 purchases skip acknowledgement but are still added below.
                    if (purchase.c.optInt("purchaseState", 1) != 4) {
                        state = 1;
                    } else {
                        state = 2;
                    }

                    if (state == 1) {
                        JSONObject json = purchase.c;
                        if (!json.optBoolean("acknowledged", true)) {
                            // Reads the token key first and falls back to purchaseToken.
                            String token = json.optString("token", json.optString("purchaseToken"));
                            if (token == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }

                            AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
                            params.a = token;

                            BillingClientImpl client = this.billingClient;
                            if (client != null) {
                                net.AndroidLogger responseListener = new net.AndroidLogger(7);
                                zzga logEntry;
                                // Each branch that cannot acknowledge builds a log entry with its
                                // own code and passes it to client.k; only the scheduled path can
                                // reach responseListener.
                                if (!client.isReady()) {
                                    logEntry = j0_2.a(2, 3, l0.l);
                                    client.k(logEntry);
                                } else if (TextUtils.isEmpty(params.a)) {
                                    zzb.zzk("BillingClient", "Please provide a valid purchase token.");
                                    logEntry = j0_2.a(26, 3, l0.i);
                                    client.k(logEntry);
                                } else if (client.n) {
                                    // client.n gates the scheduled request, which is given a 30000
                                    // ms argument and a second task; a null return from client.j
                                    // is logged as a failure.
                                    if (client.j(new f0_2(client, params, responseListener, 1), 30000L, new app.wallpaper2.BackgroundTask(client, 1, responseListener, false), client.g()) == null) {
                                        logEntry = j0_2.a(25, 3, client.i());
                                        client.k(logEntry);
                                    }
                                } else {
                                    logEntry = j0_2.a(27, 3, l0.b);
                                    client.k(logEntry);
                                }
                            }
                        }
                    }

                    purchase.toString();
                    // Pending purchases are added too, not only completed ones.
                    verified.add(purchase);
                }
            }

            // The listener gets the whole shared list, including purchases from earlier calls, not
            // just this batch.
            this.listener.onPurchasesUpdated(verified);
        }

    }
    /**
     * The outcome goes to setupCallback directly here for every case except a successful
     * bindService, where the callback travels with the new service connection and the method
     * returns early.
     */
    public final void startConnection(Runnable runnable) {
        String playStorePackage = "com.android.vending";
        String tag = "BillingClient";

        BillingClientImpl client = this.billingClient;
        ResultCallback setupCallback = new ResultCallback(this, 5, runnable, false);

        BillingResult result;
        zzga unavailableBuilder = null;
        // A ready client is not rebound; setup is reported with a success-style result at once.
        if (client.isReady()) {
            zzb.zzj(tag,"Service connection is valid. No need to re-initialize.");
            client.l(j0_2.c(6));
            result = l0.k;
        } else {
            int reason = 1;
            // state 1 means connecting, 3 means closed
            if (client.a == 1) {
                zzb.zzk(tag,"Client is already in the process of connecting to billing service.");
                result = l0.d;
                unavailableBuilder = j0_2.a(37, 6, result);
            } else if (client.a != 3) {
                // Marked as connecting before binding, so a call made meanwhile takes the branch
                // above.
                client.a = 1;
                zzb.zzj(tag,"Starting in-app billing setup.");
                client.h = new i0_2(client, setupCallback);
                // Only the Play Store package may answer; the first resolved service must belong
                // to it and have a name.
                Intent bindIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                bindIntent.setPackage(playStorePackage);

                List services = client.e.getPackageManager().queryIntentServices(bindIntent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = ((ResolveInfo) services.get(0)).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String serviceName = serviceInfo.name;
                        if (playStorePackage.equals(packageName) && serviceName != null) {
                            ComponentName component = new ComponentName(packageName, serviceName);
                            Intent explicitIntent = new Intent(bindIntent);
                            explicitIntent.setComponent(component);
                            explicitIntent.putExtra("playBillingLibraryVersion", client.b);
                            // Flag 1 is Context.BIND_AUTO_CREATE.
                            if (client.e.bindService(explicitIntent, client.h, 1)) {
                                zzb.zzj(tag,"Service was bonded successfully.");
                                return;
                            }

                            zzb.zzk(tag,"Connection to Billing service is blocked.");
                            // Each failure gets its own reason code: a refused bind is 39, a wrong
                            // package or unnamed service 40, no service 41, and a null serviceInfo
                            // keeps 1.
                            reason = 39;
                        } else {
                            zzb.zzk(tag,"The device doesn't have valid Play Store.");
                            reason = 40;
                        }
                    }
                } else {
                    reason = 41;
                }

                // Any failed bind resets the state to 0, so a later call can try again.
                client.a = 0;
                zzb.zzj(tag,"Billing service unavailable on device.");
                result = l0.c;
                unavailableBuilder = j0_2.a(reason, 6, result);
            } else {
                // State 3 comes from endConnection; a closed client cannot be reused.
                zzb.zzk(tag,"Client was already closed and can\'t be reused. Please create another instance.");
                result = l0.l;
                unavailableBuilder = j0_2.a(38, 6, result);
            }

            client.k(unavailableBuilder);
        }

        // Reached for every outcome except a successful bind.
        setupCallback.onBillingSetupFinished(result);
    }
}
