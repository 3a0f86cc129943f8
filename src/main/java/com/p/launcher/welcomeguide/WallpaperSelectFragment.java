/*
 * Shows a horizontal picker of wallpapers and drives a live preview view from the user's choice.
 * The list starts with a built-in slot, present only on parallax builds, followed by items parsed
 * from a JSON config. That config is loaded into a static list: from a cached file in the app
 * files directory if one is there, otherwise from a server, and the server copy is then cached. A
 * fragment that opens before the list is filled registers as a listener and receives onAddMore
 * when items arrive; onAddMore copies the static list and refreshes the adapter on the UI thread.
 * One position counts across both lists and tracks the selection, which updates the preview once
 * setPreviewView has supplied it.
 */
package com.p.launcher.welcomeguide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welrovan.auto.wallpaper.gallery.MultiActionClickListener;
import com.welrovan.plauncher.R;
import com.tortadex.wallpaper.WallpaperItem;
import com.p.launcher.Utilities;
import com.p.launcher.databinding.WallpaperSelectItemLayoutBinding;
import com.p.launcher.databinding.WallpaperSelectLayoutBinding;
import com.gallerio.compat.LiveWallpaperDisplayView;

import wallpaper.WallpaperUtils;
import app.launcher.BundleCallbackTask;
import app.launcher.TaskExecutor;
import app.util.CollectionUtils;
import app.util.FileUtils;
import net.ServerSetting;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpaperSelectFragment extends Fragment implements MoreWallpaperItemReqListener {

    /**
     * Polled by checkProgress, which waits for the first element to become true; a one-element
     * array lets the flag change behind a final reference.
     */
    public static final Boolean[] wallpaperCopyState = {false};
    public static final HashMap<String, WallpaperItem> wallpaperInfos = new HashMap<>();
    /**
     * Process-wide config items, appended under a lock on this list; onCreateView checks it under
     * the same lock.
     */
    public static final ArrayList<WallpaperItem> sWallpaperItems = new ArrayList<>();

    /**
     * Fragments that opened while sWallpaperItems was still empty; addMoreWallpaperItems calls
     * onAddMore on each one after appending items.
     */
    private static final HashSet<MoreWallpaperItemReqListener> sListener = new HashSet<>();

    /**
     * Returns at once when items are already loaded, so repeated calls do not duplicate entries.
     * With a null context the cache is not read, so the request always goes to the network and its
     * result is not cached.
     */
    public static void addMoreWallpaperItems(Context context) {
        if (!CollectionUtils.isNotEmpty(sWallpaperItems)) {
            String cfg = "";
            if (context != null) {
                cfg = FileUtils.readFileToString(WallpaperUtils.getAppFilesDir(context) + File.separator + "guide_wallpaper_cfg");
            }
            if (TextUtils.isEmpty(cfg)) {
                // The network callback does nothing on an empty response, leaving the list empty
                // so a later call tries again.
                TaskExecutor.execute(new BundleCallbackTask(ServerSetting.resolve("https://config-server.example/wp/guide/parallax.txt"), new Bundle(), cfg1 -> {
                    if (!TextUtils.isEmpty(cfg1)) {
                        ArrayList<WallpaperItem> tmp = new ArrayList<>();
                        parseWallpaperCfg(cfg1, tmp);
                        // Items are parsed into a local list first, then appended in one step
                        // under the lock, so a reader never sees a partly filled list.
                        synchronized (sWallpaperItems) {
                            sWallpaperItems.addAll(tmp);
                        }
                        // Listeners are notified only after the append, so onAddMore copies the
                        // complete list.
                        synchronized(sListener) {
                            Iterator iterator = sListener.iterator();
                            while (iterator.hasNext()){
                                ((WallpaperSelectFragment)iterator.next()).onAddMore();
                            }
                        }
                        // Only a non-empty response reaches here, so the cache file is never
                        // overwritten with empty text.
                        if (context != null) {
                            FileUtils.writeText(WallpaperUtils.getAppFilesDir(context)
                                    + File.separator + "guide_wallpaper_cfg", cfg1);
                        }
                    }
                }));
            } else {
                // On a cache hit, parsing and notification run at once on the caller's thread, not
                // in a task.
                ArrayList<WallpaperItem> tmp = new ArrayList<>();
                parseWallpaperCfg(cfg, tmp);
                synchronized (sWallpaperItems) {
                    sWallpaperItems.addAll(tmp);
                }
                synchronized(sListener) {
                    Iterator iterator = sListener.iterator();
                    while (iterator.hasNext()) {
                        ((WallpaperSelectFragment) iterator.next()).onAddMore();
                    }
                }
            }
        }
    }

    /**
     * Appends at most ten items to tmp and never clears it. name, url and preview are read with
     * getString, which throws when one is missing; the catch below then ends parsing, and items
     * added before the bad entry stay in tmp.
     */
    public static void parseWallpaperCfg(String cfg1, ArrayList<WallpaperItem> tmp) {
        try {
            JSONArray ja = new JSONArray(cfg1);
            String[] tabs = null;
            String[] tabs_cn = null;
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.getJSONObject(i);
                String title = jo.getString("name");
                WallpaperItem info = new WallpaperItem(title);
                String pkg = jo.getString("url");
                String preview = jo.getString("preview");
                int version = jo.optInt("version", 0);
                long size = jo.optLong("size", 0);
                int downloadCount = jo.optInt("downloads", 0);
                int upvoteCount = jo.optInt("upvote", 0);
                int wallpaperType = jo.optInt("type", 0);
                String authorName = jo.optString("category", "");
                String authorName_cn = jo.optString("category_cn", "");
                String fileUrl = jo.optString("hd_wallpaper", "");
                long hdSize = jo.optLong("hd_wallpaper_size", 0);
                boolean sp = jo.optInt("prime", 0) == 1;
                // Missing cfg_version counts as 1. Entries above 3 are skipped and do not count
                // toward the ten-item limit.
                int cfgVer = jo.optInt("cfg_version", 1);
                if (cfgVer <= 3) {
                    JSONArray ja_ = jo.optJSONArray("tab");
                    if (ja_ != null && ja_.length() > 0) {
                        int l = ja_.length();
                        tabs = new String[l];
                        for (int j = 0; j < l; j++) {
                            tabs[j] = ja_.getString(j);
                        }
                    }
                    ja_ = jo.optJSONArray("tab_cn");
                    if (ja_ != null && ja_.length() > 0) {
                        int l = ja_.length();
                        tabs_cn = new String[l];
                        for (int j = 0; j < l; j++) {
                            tabs_cn[j] = ja_.getString(j);
                        }
                    }

                    info.url = pkg;
                    info.preview = preview;
                    info.version = version;
                    info.size = size;
                    info.downloads = downloadCount;
                    info.upvote = upvoteCount;
                    info.tabs = tabs;
                    info.tabsCn = tabs_cn;
                    info.type = wallpaperType;
                    info.category = authorName;
                    info.categoryCn = authorName_cn;
                    info.hdWallpaperUrl = fileUrl;
                    info.hdWallpaperSize = hdSize;
                    info.prime = sp;

                    tmp.add(info);
                    // The check runs after each add, so with 15 accepted entries tmp stops at 10
                    // and the rest are never read.
                    if(tmp.size() > 9) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Built-in slots, holding zero or one entry; these take the first adapter positions.
     */
    private final ArrayList<WallpaperInfo> wallpaperInfoList = new ArrayList<>();

    /**
     * This fragment's copy of sWallpaperItems; its positions come after the built-in slots.
     */
    private final ArrayList<WallpaperItem> wallpaperCfgInfoList = new ArrayList<>();

    WallpaperSelectLayoutBinding binding;

    // variables
    public int selected = -1;
    private Adapter adapter;
    private LiveWallpaperDisplayView displayView;
    /**
     * Chooses white or black as the unselected tint in onBindViewHolder; updateTextViewStyle sets
     * it.
     */
    private boolean lightStyle = true;

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.wallpaper_select_layout, container, false);

        // Cleared because onCreateView can run again for the same fragment, which would otherwise
        // add a second built-in slot.
        wallpaperInfoList.clear();
        if (Utilities.IS_PARALLAX_LAUNCHER) wallpaperInfoList.add(new WallpaperInfo());

        // The constructor attaches the adapter and a horizontal layout manager to the RecyclerView
        // itself.
        adapter = new Adapter(this, binding.selectRv);

        // The check and the registration happen under the same lock that guards the append. An
        // empty list here means the append has not yet happened, so this fragment is registered
        // before the notify loop runs and cannot miss it.
        synchronized (sWallpaperItems) {
            if(CollectionUtils.isNotEmpty(sWallpaperItems)) {
                onAddMore();
            } else {
                synchronized (sListener) {
                    sListener.add(this);
                }
            }
        }

        // The host activity must implement View.OnClickListener, or this cast throws.
        View.OnClickListener listener = (View.OnClickListener) getActivity();
        binding.themeSelectGoto.setOnClickListener(listener);

        binding.styleToast.setOnClickListener(new MultiActionClickListener(this, 6));
        // Starts the once-a-second polling for the copy flag.
        checkProgress();
        updateTextViewStyle();
        return binding.getRoot();
    }

    private void checkProgress() {
        // This polls once a second until the copy flag is set, but only while the fragment is
        // added. Once the copy is done, the preview shows the bundled wallpaper, and its item, when
        // listed first (the parallax build), is selected.
        if(!wallpaperCopyState[0]) {
            if(isAdded()) {
                binding.loading.postDelayed(() -> checkProgress(), 1000L);
            }
        } else {
            binding.loading.setVisibility(View.GONE);
            selected = wallpaperInfoList.isEmpty() ? -1 : 0;
            // This name matches the title bound to the built-in slot in onBindViewHolder.
            displayView.setWallpaperByName("Dream bubble");
        }
    }

    /**
     * Can run on the network callback thread, so the copy is made under a lock on the snapshot,
     * and the refresh is posted to the UI thread. Without an activity the snapshot is still
     * updated, and the next bind shows it.
     */
    public final void onAddMore() {
        synchronized (wallpaperCfgInfoList) {
            wallpaperCfgInfoList.clear();
            wallpaperCfgInfoList.addAll(sWallpaperItems);
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (adapter != null) {
                        // The whole data set is reported, so the built-in slot and the items from
                        // the config are rebound and the new item count is picked up.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Writes every file entry under folderPath, creating parent folders as needed, then deletes
     * the zip. Directory entries are skipped; their folders appear through mkdirs on file paths.
     * If validateZipEntry throws, extraction stops: files already written remain and the zip is
     * kept.
     */
    public static void upZipFile(File zipFile, String folderPath) throws IOException {
        File desDir = new File(folderPath);
        if (!desDir.exists()) {
            desDir.mkdirs();
        }

        ZipFile zf = new ZipFile(zipFile);
        for (Enumeration<?> entries = zf.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = ((ZipEntry) entries.nextElement());

            if (!entry.isDirectory()) {
                File temp = new File(folderPath, entry.getName());
                try {
                    CollectionUtils.validateZipEntry(temp, folderPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                File targetFile = new File(desDir, entry.getName());
                if (!targetFile.getParentFile().exists()) {
                    Log.e("测试", "make=" + targetFile.getParentFile().getAbsolutePath());
                    targetFile.getParentFile().mkdirs();
                }
                InputStream is = zf.getInputStream(entry);
                BufferedInputStream bis = new BufferedInputStream(is);
                OutputStream os = new BufferedOutputStream(new FileOutputStream(targetFile));
                // Copies 1024 bytes at a time until read returns -1 at the end of the entry.
                int len = 0;
                byte[] buf = new byte[1024];
                while ((len = bis.read(buf, 0, 1024)) != -1) {
                    os.write(buf, 0, len);
                }
                bis.close();
                os.close();
            }
        }
        zf.close();
        // The zip is deleted only after every entry has been written.
        String path = zipFile.getAbsolutePath();
        try {
            File file = new File(path);
            file.delete();
        } catch (Exception e) {
        }
    }

    /**
     * Maps the single position onto the two lists. Example with one built-in slot and four config
     * items: selected 0 returns the WallpaperInfo, selected 3 returns wallpaperCfgInfoList.get(2),
     * and selected 5 returns null. The return type is Object because the two lists hold different
     * types.
     */
    public final Object getWallpaperSelected() {
        if (selected < 0) {
            return null;
        } else if (selected < wallpaperInfoList.size()) {
            return wallpaperInfoList.get(selected);
        } else if (selected - wallpaperInfoList.size() < wallpaperCfgInfoList.size()) {
            return wallpaperCfgInfoList.get(selected - wallpaperInfoList.size());
        } else {
            return null;
        }
    }

    /**
     * Until this is called, updateTextViewStyle does nothing and clicks leave the preview and text
     * colors unchanged.
     */
    public final void setPreviewView(LiveWallpaperDisplayView previewView) {
        this.displayView = previewView;
    }

    /**
     * Position 3 gets black text and a dark style; every other position gets white. Item tints are
     * not changed here; lightStyle takes effect on the next bind.
     */
    public final void updateTextViewStyle() {
        if(displayView != null) {
            if(selected == 3) {
                lightStyle = false;
                binding.chooseStyle.setTextColor(Color.BLACK);
                binding.styleToast.setColorFilter(Color.BLACK);
                if (getActivity() instanceof QuickSettingActivity) {
                    ((QuickSettingActivity) getActivity()).updateTextViewColor(false);
                }
            } else {
                lightStyle = true;
                if (getActivity() instanceof QuickSettingActivity) {
                    ((QuickSettingActivity) getActivity()).updateTextViewColor(true);
                }
                binding.chooseStyle.setTextColor(Color.WHITE);
                binding.styleToast.setColorFilter(Color.WHITE);
            }
        }
    }

    /**
     * Sizes every item once, after the RecyclerView's first layout, so that the tallest item fits
     * its height.
     */
    static final class Adapter extends RecyclerView.Adapter {

        final WallpaperSelectFragment fragment;
        int itemWidth = 0;
        int itemHeight = 0;
        int leftGap = 0;
        /**
         * 32 dp in pixels, from the system display density.
         */
        final int checkboxHeight = (int) (32 * Resources.getSystem().getDisplayMetrics().density);

        public Adapter(WallpaperSelectFragment fragment, RecyclerView recyclerView) {
            this.fragment = fragment;
            recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(this);
            // Width and height are zero before layout, so the sizes are computed in the first
            // pre-draw.
            recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int width = recyclerView.getWidth();
                    int height = recyclerView.getHeight();
                    // Starts at 66% of the width and shrinks in steps of 10 px until the item
                    // fits. Example: width 1080, height 1500, density 3 gives a checkbox of 96.
                    // 712 gives 1638 (too tall); stepping down, 652 gives 1508 (still too tall),
                    // and 642 gives 1486, which fits.
                    itemWidth = (int) (width * 0.66f);
                    itemHeight = (int) (2.166f * itemWidth + checkboxHeight);
                    while (itemHeight > height) {
                        itemWidth -= 10;
                        itemHeight = (int) (2.166f * itemWidth + checkboxHeight);
                    }
                    // Centers the item vertically; in the example, top = (1500 - 1486) / 2 = 7.
                    final int top = (height - itemHeight) / 2;
                    leftGap = (int) (32 * Resources.getSystem().getDisplayMetrics().density);
                    // Puts the full gap outside the first and last items and a quarter gap on each
                    // side between them. At density 3 that is 96 px at the ends and 48 px between
                    // neighbors.
                    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            final int position = parent.getChildAdapterPosition(view);
                            outRect.top = top;
                            if (position == 0) {
                                outRect.left = leftGap;
                                outRect.right = leftGap / 4;
                            } else if (position == fragment.wallpaperInfoList.size() + fragment.wallpaperCfgInfoList.size() - 1) {
                                outRect.left = leftGap / 4;
                                outRect.right = leftGap;
                            } else {
                                outRect.left = leftGap / 4;
                                outRect.right = leftGap / 4;
                            }
                        }
                    });
                    // Rebinds with the new sizes. Returning false cancels this frame, so the first
                    // drawn frame already uses them. The listener removes itself so the decoration
                    // is added only once.
                    notifyDataSetChanged();
                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            WallpaperSelectItemLayoutBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(fragment.getContext()),
                    R.layout.wallpaper_select_item_layout, parent, false);
            Holder holder = new Holder(itemBinding);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, @SuppressLint("RecyclerView") final int position) {
            final Holder holder = (Holder) vh;
            // set item width
            final ViewGroup.LayoutParams itemParams = holder.itemView.getLayoutParams();
            if (itemParams != null) {
                itemParams.width = itemWidth;
                itemParams.height = itemHeight;
            }
            WallpaperSelectItemLayoutBinding itemBinding = holder.itemBinding;
            final ViewGroup.LayoutParams layoutParams = itemBinding.themeSelectBg
                    .getLayoutParams();
            if(layoutParams != null) {
                layoutParams.width =itemWidth;
                layoutParams.height = itemHeight - checkboxHeight;
            }
            // set preview image & text style
            String title = "";
            if (fragment.wallpaperInfoList.size() > position) {
                // A recycled view may still have a pending image load from a config item; clearing
                // it stops that load from replacing the built-in drawable.
                Glide.with(fragment.getActivity()).clear(itemBinding.themeIv);
                itemBinding.themeIv.setImageResource(R.drawable.wallpaper_preview_aurora_light);
                itemBinding.themeCheckTv.setText(R.string.android_wallpaper_preview_name_1);
                title = "Dream bubble";
            } else if (fragment.wallpaperInfoList.size() + fragment.wallpaperCfgInfoList.size() > position) {
                WallpaperItem item = fragment.wallpaperCfgInfoList.get(position - fragment.wallpaperInfoList.size());
                ((RequestBuilder) Glide.with(fragment.getActivity()).load(ServerSetting.resolve(item.preview)).centerCrop()).into(itemBinding.themeIv);
                itemBinding.themeCheckTv.setText(item.name);
                title = item.name;
            }
            // set check box & check text style
            final int accentColor = fragment.getContext().getResources().getColor(R.color.colorAccent);
            // Checked and selected states use the accent color; the default state is white or
            // black depending on lightStyle. Image tint lists need API 21, so they are applied
            // only from Lollipop on.
            if (fragment.lightStyle) {
                int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{android.R.attr.state_selected}, new int[]{}};
                int[] colors = new int[]{accentColor, accentColor, Color.WHITE};
                ColorStateList colorStateList = new ColorStateList(states, colors);
                if (Utilities.ATLEAST_LOLLIPOP) {
                    itemBinding.themeCheckIv.setImageTintList(colorStateList);
                }
                itemBinding.themeCheckTv.setTextColor(colorStateList);
            } else {
                int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{android.R.attr.state_selected}, new int[]{}};
                int[] colors = new int[]{accentColor, accentColor, Color.BLACK};
                ColorStateList colorStateList = new ColorStateList(states, colors);
                itemBinding.themeCheckTv.setTextColor(colorStateList);
                if (Utilities.ATLEAST_LOLLIPOP) {
                    itemBinding.themeCheckIv.setImageTintList(colorStateList);
                }
            }
            // selected state
            itemBinding.themeSelectBg.setSelected(position == fragment.selected);
            itemBinding.themeIv.setSelected(position == fragment.selected);
            itemBinding.themeCheckIv.setSelected(position == fragment.selected);
            itemBinding.themeCheckTv.setSelected(position == fragment.selected);
            // click event
            final String finalTitle = title;
            itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position at click time rather than the bound one, so the check
                    // stays right after items shift.
                    if (holder.getAbsoluteAdapterPosition() == fragment.selected) return;
                    Holder selectedHolder = null;
                    // If the old selection is on screen its views are cleared directly; otherwise
                    // it is rebound so it shows as unselected when it scrolls back.
                    if (fragment.selected >= 0) {
                        selectedHolder = (Holder) fragment.binding.selectRv.findViewHolderForAdapterPosition(fragment.selected);
                    }
                    if (selectedHolder != null) {
                        WallpaperSelectItemLayoutBinding itemBinding = selectedHolder.itemBinding;
                        itemBinding.themeSelectBg.setSelected(false);
                        itemBinding.themeIv.setSelected(false);
                        itemBinding.themeCheckIv.setSelected(false);
                        itemBinding.themeCheckTv.setSelected(false);
                    } else {
                        notifyItemChanged(fragment.selected);
                    }
                    holder.itemBinding.themeIv.setSelected(true);
                    holder.itemBinding.themeSelectBg.setSelected(true);
                    holder.itemBinding.themeCheckIv.setSelected(true);
                    holder.itemBinding.themeCheckTv.setSelected(true);
                    fragment.selected = holder.getAbsoluteAdapterPosition();
                    // Without a preview view, only the selection changes. With one, the text style
                    // and preview update, and every item is rebound so the new lightStyle tints
                    // apply.
                    if(fragment.displayView != null) {
                        fragment.updateTextViewStyle();
                        fragment.displayView.setWallpaperByName(finalTitle);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Built-in slots and config items together; getItemOffsets and getWallpaperSelected
            // use the same sum.
            return fragment.wallpaperInfoList.size() + fragment.wallpaperCfgInfoList.size();
        }
    }
}
