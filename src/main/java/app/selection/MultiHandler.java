package app.selection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import appinfo.AppInfoItem;
import base.BaseHandler;
import ui.lighteffect.ColorSwatchClickListener;
import callback.CallBack;
import chain.ChainEntry;
import effects.WallpaperListListener;
import app.util.WallpaperUtils;
import freestyle.ui.OnStyleSelectedListener;
import jalraro.view.EffectController;
import jalraro.ValueChangeListener;
import app.colorpicker.BaseItemAdapter;

import com.facebook.ads.internal.api.AdComponentFrameLayout;
import com.facebook.ads.internal.api.AdComponentViewParentApi;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.theme.store.MineWallpaperView;
import com.gallerio.compat.ParallaxWallpaperActivity;
import com.gallerio.compat.views.BottomTabView;
import com.midelor.freestyle.FreeStyleSelectStyleActivity;
import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.tortadex.PictureEffectSettingActivity;
import com.tortadex.preview.PreviewActivity;
import com.tortadex.rgbLight.BreathLightSettingActivity;
import com.tortadex.wallpaper.WallpaperItem;

import wallpaper.LikeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedList;

// One handler type serving several callbacks; delegate is the object each callback works on.
public final class MultiHandler
        implements u.c_2, AdComponentViewParentApi, WallpaperListListener, e0.k_2, u.f_2, OnStyleSelectedListener,
                CallBack, BaseItemAdapter, ValueChangeListener, BottomTabView.OnTabSelectListener {

    public final Object delegate;

    // type 8 starts a handler chain, any other type a 4-byte buffer for cache keys
    public MultiHandler(int type) {
        switch (type) {
            case 8: {
                LinkedList list = new LinkedList<>();
                delegate = list;
                list.add(0, new ChainEntry(new BaseHandler()));
                return;
            }
            default:
                // The 4-byte buffer holds one int for the cache-key digest in b().
                delegate = ByteBuffer.allocate(4);
                return;
        }
    }

    public MultiHandler(Object delegate) {
        this.delegate = delegate;
    }

    // ===== AdComponentViewParentApi =====
    @Override
    public void addView(View child) { AdComponentFrameLayout.access$901((AdComponentFrameLayout) delegate, child); }
    @Override
    public void addView(View child, int index) { AdComponentFrameLayout.access$1001((AdComponentFrameLayout) delegate, child, index); }
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) { AdComponentFrameLayout.access$801((AdComponentFrameLayout) delegate, child, index, params); }
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) { AdComponentFrameLayout.access$1101((AdComponentFrameLayout) delegate, child, params); }
    @Override
    public void addView(View child, int width, int height) { AdComponentFrameLayout.access$1201((AdComponentFrameLayout) delegate, child, width, height); }

    @Override
    public void bringChildToFront(View child) { AdComponentFrameLayout.access$501((AdComponentFrameLayout) delegate, child); }
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) { AdComponentFrameLayout.access$001((AdComponentFrameLayout) delegate, layoutParams); }
    @Override
    public void onAttachedToWindow() { AdComponentFrameLayout.access$201((AdComponentFrameLayout) delegate); }
    @Override
    public void onDetachedFromWindow() { AdComponentFrameLayout.access$301((AdComponentFrameLayout) delegate); }
    @Override
    public void onMeasure(int widthSpec, int heightSpec) { AdComponentFrameLayout.access$101((AdComponentFrameLayout) delegate, widthSpec, heightSpec); }
    @Override
    public void onVisibilityChanged(View view, int visibility) { AdComponentFrameLayout.access$701((AdComponentFrameLayout) delegate, view, visibility); }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) { AdComponentFrameLayout.access$601((AdComponentFrameLayout) delegate, hasFocus); }
    @Override
    public void setMeasuredDimension(int width, int height) { AdComponentFrameLayout.access$401((AdComponentFrameLayout) delegate, width, height); }

    // ===== SelectAppsActivity title =====
    public void updateTitle() {
        // A null list leaves the title unchanged; an empty title also suppresses the count.
        if (SelectAppsActivity.allApps == null) return;
        SelectAppsActivity activity = (SelectAppsActivity) delegate;
        if (!TextUtils.isEmpty(activity.title)) {
            int selectedCount = 0;
            for (int i = 0; i < SelectAppsActivity.allApps.size(); i++) {
                if (((AppInfoItem) SelectAppsActivity.allApps.get(i)).selected) selectedCount++;
            }
            // For example, 3 of 40 apps selected gives "Apps (3/40)".
            activity.titleView.setText(activity.title + " (" + selectedCount + "/" + SelectAppsActivity.allApps.size() + ")");
        }
    }

    // ===== InputStream reading =====
    public int readFully(byte[] buff, int len) throws IOException {
        InputStream inputStream = (InputStream) delegate;
        int count = 0, read = 0;
        while (count < len && (read = inputStream.read(buff, count, len - count)) != -1) {
            count += read;
        }
        // Read returns -1 on end of stream, so read == -1 with count 0 means no bytes at all were
        // available.
        if (count == 0 && read == -1) throw new e0.j_2();
        return count;
    }

    @Override
    public short k() throws IOException {
        int v = ((InputStream) delegate).read();
        if (v != -1) return (short) v;
        throw new e0.j_2();
    }

    @Override
    public int c() throws IOException { return k() << 8 | k(); }

    @Override
    public long skip(long total) throws IOException {
        // A negative request skips nothing and reports 0.
        if (total < 0) return 0;
        long toSkip = total;
        InputStream inputStream = (InputStream) delegate;
        while (toSkip > 0) {
            long skipped = inputStream.skip(toSkip);
            // skip may return 0 before the end, so a single read tells whether data remains; -1
            // ends the loop and the shortfall is reported.
            if (skipped > 0) toSkip -= skipped;
            else if (inputStream.read() != -1) toSkip--;
            else break;
        }
        return total - toSkip;
    }

    // ===== cache key =====
    @Override
    public void b(byte[] keyBytes, Object value, MessageDigest digest) {
        Integer integer = (Integer) value;
        // A null value adds nothing to the digest, not even the key bytes.
        if (integer != null) {
            digest.update(keyBytes);
            // The shared buffer is rewound and refilled under its lock so concurrent callers do
            // not mix their ints.
            synchronized ((ByteBuffer) delegate) {
                ((Buffer) (ByteBuffer) delegate).position(0);
                digest.update(((ByteBuffer) delegate).putInt(integer.intValue()).array());
            }
        }
    }

    // ===== stream encoding =====
    @Override
    public boolean f(Object source, File file, u.h options) {
        InputStream is = (InputStream) source;
        j.c_2 pool = (j.c_2) delegate;
        // The 64 KiB buffer comes from the pool and is handed back in finally on every path.
        byte[] buffer = (byte[]) pool.d(byte[].class, 65536);
        boolean success = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int n;
            while ((n = is.read(buffer)) != -1) os.write(buffer, 0, n);
            // Closing inside try lets a failed flush count as failure; the second close in finally
            // is then harmless.
            os.close();
            success = true;
        } catch (IOException e) {
            Log.isLoggable("StreamEncoder", Log.DEBUG);
        } finally {
            if (os != null) try { os.close(); } catch (IOException ignored) {}
            pool.k(buffer);
        }
        return success;
    }

    // ===== OnStyleSelectedListener =====
    @Override
    public void onStyleSelected(int i, FreeStyleItemBean freeStyleItemBean) {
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
        int index = selection.index;
        int[] colors = selection.colors;
        // Writes into the shared array in place, so the same array passed to setColors carries the
        // new color.
        colors[index] = color;
        BreathLightSettingActivity activity = selection.activity;
        if (activity.effectView.getBreathLightEffect() != null) {
            activity.effectView.getBreathLightEffect().setColors(colors);
        }
    }

    // ===== ValueChangeListener =====
    @Override
    public boolean onValueChanged(String value) {
        // A non-numeric value throws NumberFormatException before any state changes.
        int parsed = Integer.parseInt(value);
        PictureEffectSettingActivity activity = (PictureEffectSettingActivity) delegate;
        activity.effectValue = parsed;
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

    // ===== CallBack =====
    @Override
    public void ctsCallBack(int status) {
        ((PreviewActivity) delegate).downloadButton.setProgress("", status);
    }

    @Override
    public void ctsCallBackArrivalFail() {
        PreviewActivity activity = (PreviewActivity) delegate;
        activity.downloadButton.setClickable(true);
        activity.downloadButton.setState(0);
        // The duration 1 equals Toast.LENGTH_LONG.
        Toast.makeText(activity, "error", 1).show();
    }

    @Override
    public void ctsCallBackArrivalLut(ArrayList list) {
        PreviewActivity activity = (PreviewActivity) delegate;
        activity.downloadButton.setClickable(true);
        activity.downloadButton.setState(3);
        WallpaperItem item = activity.wallpaperItem;
        ArrayList effects = WallpaperUtils.loadEffects(activity, item.type, item.name);
        boolean isParticleWallpaper = WallpaperUtils.hasParticleEffects(effects);
        EffectController controller = activity.effectController;
        if (controller != null) {
            controller.setItems(effects);
        }
        // Particle effects go only to the controller and the others only to the preview layout;
        // each side gets null for the set it does not show.
        activity.previewLayout.showEffects(isParticleWallpaper ? null : effects);
        EffectController controller2 = activity.effectController;
        if (controller2 != null) {
            controller2.setItems(isParticleWallpaper ? effects : null);
        }
        activity.setLoading(false);
        activity.wallpaperItem.downloaded = true;
        // The item is marked downloaded and given its thumb directory before saving, so the saved
        // record includes both.
        String thumbDir = WallpaperUtils.getThumbDir(activity, activity.wallpaperItem.name);
        activity.wallpaperItem.thumbDir = thumbDir;
        WallpaperUtils.saveMineWallpaper(activity, activity.wallpaperItem);
        if (LikeUtils.isLikeWallpaper(activity, activity.wallpaperItem.name)) {
            WallpaperUtils.saveFavoriteWallpaper(activity, activity.wallpaperItem);
        }
    }

}
