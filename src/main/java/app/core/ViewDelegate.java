package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.ResultReceiver;
import android.os.UserManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.r_2;
import com.android.billingclient.api.t_2;
import com.extra.preferencelib.preferences.SwitchCompatMDPreference;
import com.facebook.ads.internal.api.AdComponentViewParentApi;
import com.facebook.ads.internal.api.AdNativeComponentView;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.tortadex.rgbLight.RGBLightSettingActivity;
import com.material.widget.g;
import com.p.launcher.allapps.AllAppsContainerView;

import app.colorpicker.BaseItemAdapter;
import app.imageselector.ItemClickListener;

import app.billing.BillingManager;

import com.welrovan.sidebar.SidebarRunnable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import m9.y_2;
import m9.z_2;

import r0.o_2;

import u.h;

import x.k0_2;

import app.launcher.ResultCallback;

import records.AppChangeListener;
import records.AppRecordManager;
import app.theme.task.CompletionCallback;
import corner.settings.CornerViewHolder;

public class ViewDelegate implements ActivityResultCallback, g, AdComponentViewParentApi, r_2, j0.c_2, y_2, BaseItemAdapter, ResultCallback, CompletionCallback {
    public Object owner;

    public ViewDelegate() {
        this.owner = new ValueAnimator();
    }

    @Override
    public void onColorSelected(int color) {
        ItemClickListener itemClickListener = (ItemClickListener) this.owner;
        ((ImageView) itemClickListener.item).setImageDrawable(new ColorDrawable(color));
        RGBLightSettingActivity activity = (RGBLightSettingActivity) itemClickListener.target;
        activity.colors[itemClickListener.index] = color;
        // The first and last color slots are kept equal, so editing slot 0 also updates the end of
        // the array.
        if (itemClickListener.index == 0) {
            activity.colors[activity.colors.length - 1] = color;
        }
        activity.effectView.getRgbLightEffect().setColors(activity.colors);
    }

    @Override
    public void addView(View view) {
        AdNativeComponentView.access$901((AdNativeComponentView) this.owner, view);
    }

    @Override
    public k0_2 b(k0_2 resource, h options) {
        // A null resource stays null instead of being wrapped.
        return resource == null ? null : new e0.c_2((Resources) this.owner, resource);
    }

    @Override
    public void back(String result) {
        Iterator it = ((ArrayList) ((AppRecordManager) this.owner).listeners).iterator();
        while (it.hasNext()) {
            ((AllAppsContainerView) ((AppChangeListener) it.next())).onAppInstallChange();
        }
    }

    @Override
    public void bringChildToFront(View view) {
        AdNativeComponentView.access$501((AdNativeComponentView) this.owner, view);
    }

    @Override
    public void c(i_2 result, List list) {
        BillingManager.handlePurchaseResult((BillingManager) ((SidebarRunnable) this.owner).target, result, list);
    }

    @Override
    public z_2 create(m9.l_2 call) {
        // Every call receives the same stored instance regardless of the call argument.
        return (z_2) this.owner;
    }

    // Pushes the node unless it is already in the chain; returns true if the chain was empty.
    public boolean pushNode(k.a_2 node) {
        boolean wasEmpty = false;
        // Linear scan of the chain through p; pushing a node already present leaves the chain
        // unchanged and returns false.
        for (k.a_2 current = (k.a_2) this.owner; current != null; current = current.p) {
            if (current == node) {
                return false;
            }
        }
        k.a_2 head = (k.a_2) this.owner;
        if (head == null) {
            wasEmpty = true;
        }
        // The new node becomes the head and links to the old head.
        node.p = head;
        this.owner = node;
        return wasEmpty;
    }

    public void setProducts(ArrayList products) {
        // Empty input is rejected before any type check.
        if (products.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet productTypes = new HashSet();
        Iterator it = products.iterator();
        while (it.hasNext()) {
            t_2 product = (t_2) it.next();
            // Play Pass subscriptions are excluded from the type check, so they may be mixed with
            // any single other type.
            if (!"play_pass_subs".equals(product.b)) {
                productTypes.add(product.b);
            }
        }
        // Zero or one remaining type is accepted; the list is stored as an immutable copy via zzj.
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
        // The billing response code is read from the result intent even when the intent is null.
        int responseCode = zzb.zze(data, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.c;
        // The receiver gets the response code before the activity finishes; a missing receiver is
        // skipped.
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, data == null ? null : data.getExtras());
        }
        // Only logged, not treated as an error: anything but RESULT_OK together with response code
        // 0.
        if (!(activityResult.getResultCode() == -1 && responseCode == 0)) {
            zzb.zzk("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + activityResult.getResultCode() + " and billing's responseCode: " + responseCode);
        }
        // The activity finishes in every case, so the caller relies on the receiver for the
        // outcome.
        proxyBillingActivityV2.finish();
    }

    @Override
    public void onAttachedToWindow() {
        AdNativeComponentView.access$301((AdNativeComponentView) this.owner);
    }

    // A tapped corner row: its check box is not clickable itself, so the row's ripple flips it.
    @Override
    public void onComplete() {
        CornerViewHolder holder = (CornerViewHolder) this.owner;
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        ((SwitchCompatMDPreference) this.owner).setChecked(checked);
    }

    @Override
    public void onDetachedFromWindow() {
        AdNativeComponentView.access$401((AdNativeComponentView) this.owner);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AdNativeComponentView.access$101((AdNativeComponentView) this.owner, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onVisibilityChanged(View view, int visibility) {
        AdNativeComponentView.access$701((AdNativeComponentView) this.owner, view, visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        AdNativeComponentView.access$601((AdNativeComponentView) this.owner, hasFocus);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        AdNativeComponentView.access$001((AdNativeComponentView) this.owner, layoutParams);
    }

    @Override
    public void setMeasuredDimension(int width, int height) {
        AdNativeComponentView.access$201((AdNativeComponentView) this.owner, width, height);
    }

    @Override
    public void addView(View view, int index) {
        AdNativeComponentView.access$1001((AdNativeComponentView) this.owner, view, index);
    }

    @Override
    public void addView(View view, int width, int height) {
        AdNativeComponentView.access$1201((AdNativeComponentView) this.owner, view, width, height);
    }

    @Override
    public void addView(View view, int index, ViewGroup.LayoutParams layoutParams) {
        AdNativeComponentView.access$801((AdNativeComponentView) this.owner, view, index, layoutParams);
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams layoutParams) {
        AdNativeComponentView.access$1101((AdNativeComponentView) this.owner, view, layoutParams);
    }

    public ViewDelegate(int size) {
        char[] chars = o_2.a;
        // Pre-fills the deque with size fresh objects; a size of 0 gives an empty deque.
        this.owner = new ArrayDeque(size);
        for (int i = 0; i < size; i++) {
            ((ArrayDeque) this.owner).offer(new com.bumptech.glide.d());
        }
    }

    public ViewDelegate(Context context) {
        // The byte constructor does nothing; owner is set right after.
        this((byte) 0);
        this.owner = (UserManager) context.getSystemService("user");
    }

    public ViewDelegate(Object obj) {
        this.owner = obj;
    }

    public ViewDelegate(byte marker) {
    }
}
