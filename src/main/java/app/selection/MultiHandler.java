/*
 * One handler class serving several unrelated callbacks. Each constructor stores a single
 * delegate, and each callback casts it to the one type that callback needs, so a handler built for
 * one callback throws ClassCastException if used for another. The callbacks cover the app-chooser
 * title, a Glide cache-key updater and stream encoder, a style picker result, a color swatch, a
 * numeric effect value, a wallpaper pager tab and a wallpaper list.
 */
package app.selection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import appinfo.AppInfoItem;
import ui.lighteffect.ColorSwatchClickListener;
import effects.WallpaperListListener;
import app.util.WallpaperUtils;
import freestyle.ui.OnStyleSelectedListener;
import jalraro.ValueChangeListener;
import app.colorpicker.BaseItemAdapter;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.theme.store.MineWallpaperView;
import com.gallerio.compat.ParallaxWallpaperActivity;
import com.gallerio.compat.views.BottomTabView;
import com.midelor.freestyle.FreeStyleSelectStyleActivity;
import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.tortadex.PictureEffectSettingActivity;
import com.tortadex.rgbLight.BreathLightSettingActivity;

import wallpaper.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;

// One handler type serving several callbacks; delegate is the object each callback works on.
public final class MultiHandler
        implements Option.CacheKeyUpdater, WallpaperListListener, Encoder, OnStyleSelectedListener,
                BaseItemAdapter, ValueChangeListener, BottomTabView.OnTabSelectListener {

    /**
     * Holds whatever the chosen callback works on: an activity, a view, a listener, an array pool
     * or a byte buffer.
     */
    public final Object delegate;

    // The int form makes a 4-byte buffer for cache keys
    public MultiHandler(int type) {
        // The 4-byte buffer holds one int for the cache-key digest in update().
        delegate = ByteBuffer.allocate(4);
    }

    public MultiHandler(Object delegate) {
        this.delegate = delegate;
    }

    // ===== SelectAppsActivity title =====
    public void updateTitle() {
        // Nothing is shown until the shared app list exists.
        if (SelectAppsActivity.allApps == null) return;
        SelectAppsActivity activity = (SelectAppsActivity) delegate;
        // An empty title leaves the text unchanged.
        if (!TextUtils.isEmpty(activity.title)) {
            int selectedCount = 0;
            for (int i = 0; i < SelectAppsActivity.allApps.size(); i++) {
                if (((AppInfoItem) SelectAppsActivity.allApps.get(i)).selected) selectedCount++;
            }
            // Example: with title Apps and 3 of 40 items selected, the view shows Apps (3/40).
            activity.titleView.setText(activity.title + " (" + selectedCount + "/" + SelectAppsActivity.allApps.size() + ")");
        }
    }

    // ===== cache key =====
    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest digest) {
        Integer integer = (Integer) value;
        // A null value adds nothing to the digest, not even the key bytes.
        if (integer != null) {
            digest.update(keyBytes);
            // The shared 4-byte buffer is locked and rewound, so concurrent callers cannot
            // interleave writes. putInt writes big-endian, so the value 1 adds the bytes 0, 0, 0,
            // 1 to the digest.
            synchronized ((ByteBuffer) delegate) {
                ((Buffer) (ByteBuffer) delegate).position(0);
                digest.update(((ByteBuffer) delegate).putInt(integer.intValue()).array());
            }
        }
    }

    // ===== stream encoding =====
    @Override
    public boolean encode(Object source, File file, Options options) {
        InputStream is = (InputStream) source;
        ArrayPool pool = (ArrayPool) delegate;
        // Borrows a 64 KiB array from Glide's pool; the finally block returns it on every path.
        byte[] buffer = pool.get(65536, byte[].class);
        boolean success = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int n;
            while ((n = is.read(buffer)) != -1) os.write(buffer, 0, n);
            os.close();
            success = true;
        } catch (IOException e) {
            // On an IOException the result stays false.
            Log.isLoggable("StreamEncoder", Log.DEBUG);
        } finally {
            // This second close covers the error path; closing a FileOutputStream that is already
            // closed has no effect.
            if (os != null) try { os.close(); } catch (IOException ignored) {}
            pool.put(buffer);
        }
        return success;
    }

    // ===== OnStyleSelectedListener =====
    @Override
    public void onSelected(int i, FreeStyleItemBean freeStyleItemBean) {
        // The chosen position and style bean go back to the caller as RESULT_OK extras, and then
        // the picker closes.
        Intent intent = new Intent();
        intent.putExtra("extra_select_position", i);
        intent.putExtra("item_name", freeStyleItemBean);
        Activity activity = (FreeStyleSelectStyleActivity) delegate;
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    // ===== BaseItemAdapter =====
    @Override
    public void onColorSelected(int color) {
        ColorSwatchClickListener selection = (ColorSwatchClickListener) delegate;
        selection.swatch.setImageDrawable(new ColorDrawable(color));
        // The color is written into the listener's own colors array, so it stays at its index and
        // the whole array is passed to the effect.
        int index = selection.index;
        int[] colors = selection.colors;
        colors[index] = color;
        BreathLightSettingActivity activity = selection.activity;
        // If the effect view has no breath-light effect, only the swatch and the array change.
        if (activity.effectView.getBreathLightEffect() != null) {
            activity.effectView.getBreathLightEffect().setColors(colors);
        }
    }

    // ===== ValueChangeListener =====
    @Override
    public boolean onValueChanged(String value) {
        // parseInt throws NumberFormatException on non-numeric text, and nothing here catches it.
        int parsed = Integer.parseInt(value);
        PictureEffectSettingActivity activity = (PictureEffectSettingActivity) delegate;
        activity.effectValue = parsed;
        // The value is stored first, so applyValue and updateViews read the new number.
        activity.applyValue();
        activity.updateViews();
        return true;
    }

    // ===== BottomTabView.OnTabSelectListener =====
    @Override
    public void onTabSelected(int index) {
        // The pager's page change then marks the tab selected.
        ((ParallaxWallpaperActivity) delegate).viewPager.setCurrentItem(index);
    }

    // ===== WallpaperListListener =====
    @Override
    public void onWallpapersLoaded(ArrayList list) {
        ((MineWallpaperView) delegate).showWallpapers(list);
    }

}
