/*
 * Pairs a mode code with two untyped slots, data and target, whose meaning depends on the
 * constructor used. The no-argument form makes them an ordered bucket list and a map of per-bucket
 * lists for ensureList. The context form builds a billing logger that attaches stored info to each
 * event and hands the entry to the m0_2 held in target. Other forms serve back, which switches on
 * mode.
 */
package app.core;

import android.content.Context;

import androidx.palette.graphics.Palette;

import com.android.billingclient.api.k0_2;
import com.android.billingclient.api.m0_2;
import com.android.billingclient.api.q0_2;
import com.da.config.activity.AppRecommendActivity;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;
import com.google.android.gms.internal.play_billing.zzgu;
import com.google.android.gms.internal.play_billing.zzhd;
import com.google.android.gms.internal.play_billing.zzhe;
import com.ironsource.yx;
import com.welrovan.theme.store.ThemeLatestView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.weather.setting.ClockTickRunnable;

import recents.RecentsStore;

import app.launcher.ResultCallback;

public final class TaskDispatcher implements k0_2, ResultCallback {
    public final int mode;
    public Object data;
    public Object target;

    public TaskDispatcher() {
        this.mode = 5;
        this.data = new ArrayList();
        this.target = new HashMap();
    }

    /**
     * Synchronized so the bucket list and the map change together. A bucket is recorded only once,
     * and repeat calls return the same list: ensureList("a") twice adds "a" once and gives back
     * one shared list.
     */
    public final synchronized List ensureList(String bucket) {
        if (!((ArrayList) this.data).contains(bucket)) {
            ((ArrayList) this.data).add(bucket);
        }
        List list = (List) ((HashMap) this.target).get(bucket);
        if (list == null) {
            list = new ArrayList();
            ((HashMap) this.target).put(bucket, list);
        }
        return list;
    }

    @Override
    public void back(String result) {
        // Mode 4 expects a ThemeLatestView target with an ArrayList of themes in data. Mode 7
        // expects an AppRecommendActivity target with a Context in data. Any other mode expects a
        // ClockTickRunnable target with a Palette array.
        switch (this.mode) {
            case 4:
                // The clear and refill run while holding the view's own theme list lock.
                synchronized (((ThemeLatestView) this.target).themes) {
                    ((ThemeLatestView) this.target).themes.clear();
                    ((ThemeLatestView) this.target).themes.addAll((ArrayList) this.data);
                }
                ThemeLatestView themeLatestView = (ThemeLatestView) this.target;
                themeLatestView.getClass();
                // The refresh is posted to the view's thread rather than run here.
                themeLatestView.post(new com.facebook.ads.TaskRunnable(themeLatestView, 5));
                return;
            case 7:
                AppRecommendActivity appRecommendActivity = (AppRecommendActivity) this.target;
                String name = appRecommendActivity.recommendApp.bigResource;
                // The file lookup runs on the calling thread, and only the follow-up is passed to
                // the UI thread.
                File file = RecentsStore.getFile((Context) this.data, name);
                appRecommendActivity.runOnUiThread(new q0_2(this, 9, file, false));
                return;
            default:
                ((ClockTickRunnable) this.target).clock.post(new yx(18, this, (Palette[]) this.data));
                return;
        }
    }

    /**
     * Null events are dropped. Any Throwable from building or sending the entry is caught and
     * logged, so logging never throws to the caller.
     */
    public void logEvent(zzga event) {
        if (event != null) {
            try {
                zzhd builder = zzhe.zzy();
                builder.zzn((zzgu) this.data);
                builder.zzl(event);
                ((m0_2) this.target).a((zzhe) builder.zzf());
            } catch (Throwable t) {
                zzb.zzl("BillingLogger", "Unable to log.", t);
            }
        }
    }

    /**
     * Same path as logEvent, but the event is set on the builder with zzm instead of zzl.
     */
    public void logPurchase(zzge event) {
        if (event != null) {
            try {
                zzhd builder = zzhe.zzy();
                builder.zzn((zzgu) this.data);
                builder.zzm(event);
                ((m0_2) this.target).a((zzhe) builder.zzf());
            } catch (Throwable t) {
                zzb.zzl("BillingLogger", "Unable to log.", t);
            }
        }
    }

    /**
     * Stores its arguments directly; the four-argument form differs only in parameter order and
     * ignores its boolean.
     */
    public TaskDispatcher(int mode, Object target, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    /**
     * Sets up the billing logger: target sends each entry, and data is the info attached to every
     * one.
     */
    public TaskDispatcher(Context context, zzgu info) {
        this.mode = 1;
        this.target = new m0_2(context);
        this.data = info;
    }

    public TaskDispatcher(Object data, int mode, Object target, boolean unused) {
        this.mode = mode;
        this.data = data;
        this.target = target;
    }
}
