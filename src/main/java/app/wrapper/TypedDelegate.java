/*
 * Implements eight callback interfaces in one class, and the int chosen at construction decides
 * what target holds. Each callback casts target to the one class it expects, so calling a method
 * whose class does not match the target throws ClassCastException. The int-only constructor picks
 * a container by type: HashMap for 1, int[1] for 9, nothing for 17, and SparseArray for any other
 * value. getInstance lazily creates one shared type-0 instance.
 */
package app.wrapper;

import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.profileinstaller.MultiTaskRunnable;

import com.android.billingclient.api.t_2;
import com.bumptech.glide.o_2;
import com.example.search.SearchActivity;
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
import app.launcher.ResultCallback;
import app.picker.LaunchRegistry;
import app.picker.PickerHolder;
import app.picker.UriCallback;
import freestyle.ui.OnStyleSelectedListener;
import app.transition.CrossFadeTransition;
import app.transition.NoTransition;
import app.transition.TransitionProvider;
import app.transition.ViewTransition;

import wallpaper.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TypedDelegate implements
        UriCallback,
        ItemListCallback,
        OnStyleSelectedListener,
        OnApplyWindowInsetsListener,
        ActivityResultCallback,
        ResultCallback,
        TransitionProvider,
        IconLoadTask {

    public final int type;
    public volatile static TypedDelegate instance = null;
    /**
     * Stays mutable because getTransition may fill it after construction.
     */
    public Object target;

    public TypedDelegate(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public TypedDelegate(int type) {
        this.type = type;
        if (type == 1) {
            target = new HashMap<>();
        } else if (type == 9) {
            target = new int[1];
        } else if (type == 17) {

        } else {
            target = new SparseArray();
        }
    }

    /**
     * Uses double-checked locking. The volatile field makes a fully built instance visible to
     * threads that skip the synchronized block.
     */
    public static TypedDelegate getInstance() {
        if (instance == null) {
            synchronized (TypedDelegate.class) {
                if (instance == null) {
                    instance = new TypedDelegate(0);
                }
            }
        }
        return instance;
    }

    public TypedDelegate(ViewDelegate delegate) {
        this.type = 3;
        // Type 3 stores the delegate's owner cast to zzai, which getFirstTokenValue later reads.
        target = (zzai) delegate.owner;
    }

    @Override
    public String toString() {
        // Only type 11 expects a Fragment target to print.
        if (type == 11) {
            return super.toString() + "{fragment=" + ((Fragment) target) + "}";
        }
        return super.toString();
    }

    @Override
    public boolean setEffectIndex(String index) {
        // A non-numeric string throws NumberFormatException before the activity changes. For
        // example, "3" sets effectIndex to 3, then the preview and the views are refreshed, in
        // that order.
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
        // A null or empty string skips the file write, but the UI-thread task below is posted in
        // either case.
        if (sites != null && !sites.equals("")) {
            AppUtils.writeFile(context, sites, "TopSites.txt");
        }
        ((SearchActivity) target).runOnUiThread(new o_2(this, 15));
    }

    @Override
    public void onSelected(int pos, FreeStyleItemBean pkg) {
        // pos and pkg are captured in a runnable that runs on the activity's UI thread.
        MultiTaskRunnable task = new MultiTaskRunnable(this, pos, pkg, 2);
        ((FreeStyleSettingActivity) target).runOnUiThread(task);
    }

    @Override
    public void onItemsChanged(ArrayList items) {
        VideoSelectorActivity activity = (VideoSelectorActivity) target;
        // The items are stored before posting, so the UI-thread task sees the new list.
        activity.loadedItems = items;
        activity.runOnUiThread(new o_2(this, 7));
    }

    /**
     * The Toolbar's top margin becomes the stable top inset, and the insets are returned
     * unconsumed. The toolbar's layout params must be MarginLayoutParams or the cast throws.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        ((ViewGroup.MarginLayoutParams) (((Toolbar) target).getLayoutParams())).topMargin = insets.getStableInsetTop();
        return insets;
    }

    public String getFirstTokenValue() {
        // Reads element 0, so an empty container throws.
        return ((t_2) ((zzai) target).get(0)).a();
    }

    @Override
    public void onActivityResult(Object o) {
        List list = (List) o;
        EditActivity editActivity = (EditActivity) target;
        PickerHolder holder = (PickerHolder) LaunchRegistry.registry.get(editActivity);
    }

    @Override
    public void onUriPicked(Uri uri) {
        // A null Uri, such as from a cancelled pick, leaves the list unchanged.
        if (uri != null) {
            GifItem item = new GifItem();
            item.isBuiltIn = false;
            item.fromUri = true;
            item.uri = uri;
            EditActivity mEditActivity = (EditActivity) target;
            mEditActivity.effectItems.add(item);

            // Removes only the first BackgroundItem. The break matters because removal shifts
            // later elements down. For example, [Background, Gif, newGif] becomes [Gif, newGif].
            // An element that is not a JalraRoItem makes the cast throw.
            for (int i = 0; i < mEditActivity.effectItems.size(); i++) {
                JalraRoItem itm = (JalraRoItem) (mEditActivity.effectItems.get(i));
                if (itm instanceof BackgroundItem) {
                    mEditActivity.effectItems.remove(itm);
                    break;
                }
            }

            ((EditActivity) target).itemsChanged = true;
            // The activity receives a copy, so it does not share the live effectItems list.
            mEditActivity.refreshItems(new ArrayList<>(mEditActivity.effectItems));
        }
    }

    @Override
    public ViewTransition getTransition(int type, boolean forward) {
        // Here type is the parameter, not the field, and forward is not read. Type 5 gets the
        // shared NoTransition. Every other type gets one CrossFadeTransition, created on first use
        // and reused afterward.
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
