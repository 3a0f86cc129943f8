/*
 * Adapts one untyped owner object to several callback interfaces. Each callback casts owner to the
 * type it needs, so only the callback that matches the constructor's argument may be called. The
 * callbacks handle a color pick for an RGB light setting, app-install changes passed on to
 * listeners, billing purchase results, and an alternative-billing result that finishes its proxy
 * activity. setProducts instead replaces owner with a list built from the products.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.ResultReceiver;
import android.os.UserManager;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.r_2;
import com.android.billingclient.api.t_2;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.tortadex.rgbLight.RGBLightSettingActivity;
import com.p.launcher.allapps.AllAppsContainerView;

import app.colorpicker.BaseItemAdapter;
import app.imageselector.ItemClickListener;

import app.billing.BillingManager;

import com.welrovan.sidebar.SidebarRunnable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.launcher.ResultCallback;

import records.AppChangeListener;
import records.AppRecordManager;
import app.theme.task.CompletionCallback;
import corner.settings.CornerViewHolder;

public class ViewDelegate implements ActivityResultCallback, r_2, BaseItemAdapter, ResultCallback, CompletionCallback {
    public Object owner;

    /**
     * The default owner is a fresh ValueAnimator.
     */
    public ViewDelegate() {
        this.owner = new ValueAnimator();
    }

    @Override
    public void onColorSelected(int color) {
        // Owner must be an ItemClickListener whose item is the swatch ImageView and whose target
        // is the RGB light activity.
        ItemClickListener itemClickListener = (ItemClickListener) this.owner;
        ((ImageView) itemClickListener.item).setImageDrawable(new ColorDrawable(color));
        RGBLightSettingActivity activity = (RGBLightSettingActivity) itemClickListener.target;
        activity.colors[itemClickListener.index] = color;
        // The first color is copied into the last slot too. For example, picking red at index 0 of
        // a four-color array sets slots 0 and 3, and then the whole array is pushed to the effect.
        if (itemClickListener.index == 0) {
            activity.colors[activity.colors.length - 1] = color;
        }
        activity.effectView.getRgbLightEffect().setColors(activity.colors);
    }

    @Override
    public void back(String result) {
        // Each registered listener is cast to AllAppsContainerView, so the list must hold only
        // such views.
        Iterator it = ((ArrayList) ((AppRecordManager) this.owner).listeners).iterator();
        while (it.hasNext()) {
            ((AllAppsContainerView) ((AppChangeListener) it.next())).onAppInstallChange();
        }
    }

    @Override
    public void c(i_2 result, List list) {
        // Owner must be a SidebarRunnable whose object is the BillingManager that handles the
        // result.
        BillingManager.handlePurchaseResult((BillingManager) ((SidebarRunnable) this.owner).object, result, list);
    }

    public void setProducts(ArrayList products) {
        // An empty list is rejected before any type check.
        if (products.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet productTypes = new HashSet();
        Iterator it = products.iterator();
        while (it.hasNext()) {
            t_2 product = (t_2) it.next();
            // Play Pass subscriptions are left out of the type check. So two items of one type
            // plus a play_pass_subs item pass, while two different other types throw.
            if (!"play_pass_subs".equals(product.b)) {
                productTypes.add(product.b);
            }
        }
        if (productTypes.size() <= 1) {
            this.owner = zzai.zzj(products);
            return;
        }
        throw new IllegalArgumentException("All products should be of the same product type.");
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.owner;
        proxyBillingActivityV2.getClass();
        Intent data = activityResult.getData();
        // The receiver gets the billing response code and the intent's extras, or null extras when
        // no intent came back.
        int responseCode = zzb.zze(data, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.c;
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, data == null ? null : data.getExtras());
        }
        // Only RESULT_OK (-1) together with response code 0 counts as success, and anything else
        // is logged. The activity finishes either way.
        if (!(activityResult.getResultCode() == -1 && responseCode == 0)) {
            zzb.zzk("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + activityResult.getResultCode() + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivityV2.finish();
    }

    // A tapped corner row: its check box is not clickable itself, so the row's ripple flips it.
    @Override
    public void onComplete() {
        CornerViewHolder holder = (CornerViewHolder) this.owner;
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
    }

    /**
     * Runs the empty byte constructor first, then keeps the system user service as owner; "user"
     * is the Context.USER_SERVICE name.
     */
    public ViewDelegate(Context context) {
        this((byte) 0);
        this.owner = (UserManager) context.getSystemService("user");
    }

    public ViewDelegate(Object obj) {
        this.owner = obj;
    }

    /**
     * Leaves owner null; the byte argument only picks this overload.
     */
    public ViewDelegate(byte marker) {
    }
}
