package com.tortadex.edit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.tortadex.BaseConfigItem;
import com.tortadex.JalraRoItem;
import com.welrovan.plauncher.R;

import java.util.ArrayList;

import app.particles.FingerItemCatalog;
import app.util.WallpaperUtils;

/**
 * The effect catalogue under the editor: a tab per kind of effect, each a page of tiles. A wallpaper
 * holds at most one effect of each kind, so choosing a tile replaces the edited wallpaper's effect
 * of that kind ("none" removes it).
 */
public final class EffectContainerView extends LinearLayout implements Particle, TabLayout.OnTabSelectedListener {
    public final TabLayout tabLayout;
    public final FrameLayout pageFrame;
    public final ArrayList<JalraRoContainerView> containerViews = new ArrayList<>();
    /**
     * The edited wallpaper's items, shared with the editor.
     */
    public ArrayList effectItems = new ArrayList();
    public int currentIndex;

    public EffectContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pageFrame = new FrameLayout(context);
        addView(pageFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        WallpaperUtils lists = WallpaperUtils.INSTANCE;
        // Page order sets each page's tab index, which applyEffect uses to find the page's kind.
        addPage(R.string.live_effect_tab_rain, lists.getRainEffects());
        addPage(R.string.live_effect_tab_flower, lists.getFlowerEffects());
        addPage(R.string.live_effect_tab_leaf, lists.getLeafEffects());
        addPage(R.string.live_effect_tab_particle, lists.getParticleEffects());
        addPage(R.string.live_effect_tab_light, lists.getRgbEffects());
        addPage(R.string.live_effect_tab_breath, WallpaperUtils.getBreathLightEffects());
        addPage(R.string.live_effect_tab_picture, lists.getPictureEffects());
        addPage(R.string.live_effect_tab_fun, lists.getWaterDropEffects());
        addPage(R.string.live_effect_tab_cradle, lists.getNewtonCradleEffects());
        addPage(R.string.live_effect_tab_finger, new ArrayList<>(FingerItemCatalog.loadItems()));
        // Added after the tabs, so adding them triggers no page switch. showPage(0) makes the
        // first selection.
        tabLayout.addOnTabSelectedListener(this);
        showPage(0);
    }

    public void addPage(int titleRes, ArrayList items) {
        // The page's index is its position, taken before it is added.
        JalraRoContainerView page = new JalraRoContainerView(getContext(), items, containerViews.size(), this);
        containerViews.add(page);
        tabLayout.addTab(tabLayout.newTab().setText(titleRes), false);
    }

    public void showPage(int index) {
        currentIndex = index;
        pageFrame.removeAllViews();
        // Only one page is in the frame at a time.
        pageFrame.addView(containerViews.get(index));
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        // tab.select() calls onTabSelected, which ignores the current index, so this cannot loop.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }

    /**
     * Takes the edited items and marks on every page the effect they hold of that page's kind.
     */
    public void setEffectItems(ArrayList items) {
        effectItems = items;
        for (JalraRoContainerView page : containerViews) {
            EffectItemAdapter adapter = page.adapter;
            // Cleared first, so a page with no matching item marks nothing. When several items
            // match, the last one is marked.
            adapter.selectedName = null;
            for (Object item : items) {
                String name = ((JalraRoItem) item).getName();
                if (WallpaperUtils.INSTANCE.containsEffect(name, (ArrayList<JalraRoItem>) adapter.items)) {
                    adapter.selectedName = name;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Swaps the edited wallpaper's effect of the page's kind for item, then has the editor redraw.
     */
    @Override
    public void applyEffect(JalraRoItem item, int tabIndex) {
        ArrayList<JalraRoItem> kind = (ArrayList<JalraRoItem>) containerViews.get(tabIndex).adapter.items;
        // Runs backwards so removals don't shift items not yet visited.
        for (int i = effectItems.size() - 1; i >= 0; i--) {
            JalraRoItem current = (JalraRoItem) effectItems.get(i);
            // The user's own layers are only matched as the page's own tiles, so a photo or GIF
            // layer never goes because its name happens to be one of the page's.
            if (kind.contains(current) || !(current instanceof BaseConfigItem)
                    && WallpaperUtils.INSTANCE.containsEffect(current.getName(), kind)) {
                effectItems.remove(i);
            }
        }
        // "none" only removes and is never added.
        if (!TextUtils.equals(item.getName(), "none")) {
            effectItems.add(item);
        }
        // Outside the editor the list is changed in place only, with nothing marked or redrawn.
        if (getContext() instanceof EditActivity) {
            EditActivity activity = (EditActivity) getContext();
            activity.itemsChanged = true;
            activity.refreshItems(new ArrayList<>(effectItems));
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() != currentIndex) {
            showPage(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
