package app.wrapper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.profileinstaller.c_2;

import com.android.billingclient.api.s_2;
import com.android.billingclient.api.t_2;
import com.bumptech.glide.o_2;
import com.example.search.SearchActivity;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.internal.api.AudienceNetworkActivityApi;
import com.gallery.imageselector.VideoSelectorActivity;
import com.google.android.gms.internal.play_billing.zzai;
import com.midelor.freestyle.FreeStyleSettingActivity;
import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.tortadex.BackgroundItem;
import com.tortadex.JalraRoItem;
import com.tortadex.PictureEffectSettingActivity;
import com.tortadex.edit.EditActivity;
import com.tortadex.gif.GifItem;

import theme.callbacks.ItemListCallback;
import app.core.ViewDelegate;
import effect.IconLoadTask;
import app.image.DataReader;
import app.image.ReadUnderflowException;
import app.launcher.ResultCallback;
import app.picker.LaunchRegistry;
import app.picker.PickerHolder;
import app.picker.UriCallback;
import freestyle.ui.OnStyleSelectedListener;
import sync.Monitor;
import app.transition.CrossFadeTransition;
import app.transition.NoTransition;
import app.transition.TransitionProvider;
import app.transition.ViewTransition;
import ui.EaseConstants;
import ui.FragmentEntry;

import wallpaper.AppUtils;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One class serving many unrelated callbacks; type picks the role and target holds its state, so
 * each method is only valid for the matching target type and otherwise fails on the cast.
 */
public final class TypedDelegate implements
        AudienceNetworkActivityApi,
        UriCallback,
        DataReader,
        ItemListCallback,
        OnStyleSelectedListener,
        EaseConstants,
        OnApplyWindowInsetsListener,
        ActivityResultCallback,
        ResultCallback,
        TransitionProvider,
        IconLoadTask {

    public final int type;
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully constructed object.
     */
    public volatile static TypedDelegate instance = null;
    public Object target;

    public TypedDelegate(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public TypedDelegate(int type) {
        this.type = type;
        // Type 1 stores a map, 9 a one-element int array, 17 leaves target null and every other
        // type a SparseArray.
        if (type == 1) {
            target = new HashMap<>();
        } else if (type == 9) {
            target = new int[1];
        } else if (type == 17) {

        } else {
            target = new SparseArray();
        }
    }

    public static TypedDelegate getInstance() {
        if (instance == null) {
            synchronized (TypedDelegate.class) {
                if (instance == null) {
                    // Shared instance uses type 0, which gets a SparseArray target.
                    instance = new TypedDelegate(0);
                }
            }
        }
        return instance;
    }

    public TypedDelegate(Context context) {
        this.type = 20;
        s_2 delegateBillingClientApi = new s_2(context, 9);
        target = delegateBillingClientApi;
    }

    public TypedDelegate(ViewDelegate delegate) {
        this.type = 3;
        target = (zzai) delegate.owner;
    }

    public TypedDelegate(ByteBuffer buffer) {
        this.type = 7;
        target = buffer;
        // Forces big-endian order on the caller's buffer, which readUnsignedShort depends on.
        buffer.order(ByteOrder.BIG_ENDIAN);
    }

    @Override
    public long skip(long n) {
        ByteBuffer buffer = (ByteBuffer) target;
        // Clamped to what remains, so skipping past the end stops at the limit; for example 4
        // bytes left and n = 10 moves 4 and returns 4. The narrowing cast is in range because the
        // minimum never exceeds remaining.
        int amount = (int) Math.min(buffer.remaining(), n);
        buffer.position(buffer.position() + amount);
        return amount;
    }

    @Override
    public short readUnsignedByte() throws ReadUnderflowException {
        ByteBuffer buffer = (ByteBuffer) target;
        // Checked before reading so an empty buffer raises the reader's own underflow exception
        // instead of the buffer's.
        if (buffer.remaining() < 1) {
            throw new ReadUnderflowException();
        }
        // Masking turns a signed byte such as -1 into 255.
        return (short) (buffer.get() & 0xFF);
    }

    @Override
    public int readUnsignedShort() throws ReadUnderflowException {
        // The high byte is read first; bytes 0x12 then 0x34 give 0x1234. If the second byte is
        // missing the first is already consumed.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    @Override
    public String toString() {
        if (type == 11) {
            return super.toString() + "{fragment=" + ((FragmentEntry) target) + "}";
        }
        return super.toString();
    }

    @Override
    public boolean setEffectIndex(String index) {
        // Throws NumberFormatException for non-numeric text before touching the activity.
        int idx = Integer.parseInt(index);
        PictureEffectSettingActivity activity = (PictureEffectSettingActivity) target;
        activity.effectIndex = idx;
        activity.updatePreview();
        activity.updateViews();
        return true;
    }

    @Override
    public void back(String sites) {
        SearchActivity context = (SearchActivity) target;
        // Only a non-empty list is written; the UI task runs either way.
        if (sites != null && !sites.equals("")) {
            AppUtils.writeFile(context, sites, "TopSites.txt");
        }
        ((SearchActivity) target).runOnUiThread(new o_2(this, 15));
    }

    @Override
    public void onSelected(int pos, FreeStyleItemBean pkg) {
        c_2 task = new c_2(this, pos, pkg, 2);
        ((FreeStyleSettingActivity) target).runOnUiThread(task);
    }

    public void lockTarget() {
        synchronized ((Monitor) target) {

        }
    }

    @Override
    public void onItemsChanged(ArrayList items) {
        VideoSelectorActivity activity = (VideoSelectorActivity) target;
        activity.loadedItems = items;
        activity.runOnUiThread(new o_2(this, 7));
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        ((ViewGroup.MarginLayoutParams) (((Toolbar) target).getLayoutParams())).topMargin = insets.getStableInsetTop();
        return insets;
    }

    public String getFirstTokenValue() {
        // Assumes the list has at least one element; an empty one throws.
        return ((t_2) ((zzai) target).get(0)).a();
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        AudienceNetworkActivity.access$1101((AudienceNetworkActivity) target,
                i, i1, intent);
    }

    @Override
    public void finish(int i) {
        AudienceNetworkActivity.access$601((AudienceNetworkActivity) target);
    }

    @Override
    public void dump(String s, FileDescriptor filedescriptor, PrintWriter printwriter, String as[]) {
        AudienceNetworkActivity.access$1201((AudienceNetworkActivity) target, s, filedescriptor, printwriter, as);
    }

    @Override
    public void onActivityResult(Object o) {
        List list = (List) o;
        EditActivity editActivity = (EditActivity) target;
        PickerHolder holder = (PickerHolder) LaunchRegistry.registry.get(editActivity);
    }

    @Override
    public void onUriPicked(Uri uri) {
        if (uri != null) {
            GifItem item = new GifItem();
            item.isBuiltIn = false;
            item.fromUri = true;
            item.uri = uri;
            EditActivity mEditActivity = (EditActivity) target;
            mEditActivity.effectItems.add(item);

            // Stops after the first background item, so at most one is removed and the new gif
            // stays.
            for (int i = 0; i < mEditActivity.effectItems.size(); i++) {
                JalraRoItem itm = (JalraRoItem) (mEditActivity.effectItems.get(i));
                if (itm instanceof BackgroundItem) {
                    mEditActivity.effectItems.remove(itm);
                    break;
                }
            }

            ((EditActivity) target).itemsChanged = true;
            // Passes a copy so the refresh does not share the activity's live list.
            mEditActivity.refreshItems(new ArrayList<>(mEditActivity.effectItems));
        }
    }

    @Override
    public void onBackPressed() {
        AudienceNetworkActivity.access$801((AudienceNetworkActivity) target);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        AudienceNetworkActivity.access$901((AudienceNetworkActivity) target, configuration);
    }

    @Override
    public void onCreate(Bundle bundle) {
        AudienceNetworkActivity.access$001((AudienceNetworkActivity) target, bundle);
    }

    @Override
    public void onDestroy() {
        AudienceNetworkActivity.access$701((AudienceNetworkActivity) target);
    }

    @Override
    public void onPause() {
        AudienceNetworkActivity.access$201((AudienceNetworkActivity) target);
    }

    @Override
    public void onResume() {
        AudienceNetworkActivity.access$301((AudienceNetworkActivity) target);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        AudienceNetworkActivity.access$501((AudienceNetworkActivity) target, bundle);
    }

    @Override
    public void onStart() {
        AudienceNetworkActivity.access$101((AudienceNetworkActivity) target);
    }

    @Override
    public void onStop() {
        AudienceNetworkActivity.access$401((AudienceNetworkActivity) target);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        return AudienceNetworkActivity.access$1001((AudienceNetworkActivity) target, motionevent);
    }

    @Override
    public ViewTransition getTransition(int type, boolean forward) {
        // Type 5 gets no animation; every other type reuses one cross-fade created lazily in
        // target, so this only works when target was null or already that transition.
        if (type == 5) {
            return NoTransition.INSTANCE;
        } else {
            if (target == null) {
                target = new CrossFadeTransition();
            }
            return (CrossFadeTransition) target;
        }
    }
}
