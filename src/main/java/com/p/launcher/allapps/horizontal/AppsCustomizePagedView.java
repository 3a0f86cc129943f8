/*
 * Pages the drawer's apps sideways. mApps holds the ordered visible apps and mSuggestApps the
 * suggestion row. updatePageCountsAndInvalidateData rebuilds every page from both as new icon
 * containers and then notifies the PagerAdapter, which hands out those prebuilt pages by position.
 * setApps always redraws, updateSuggestAppInfos redraws on request, and addApps and removeApps
 * redraw only when told the drawer is horizontal. setDataIsNotReady makes the adapter report no
 * pages until the next rebuild finishes.
 */
package com.p.launcher.allapps.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.p.launcher.AppInfo;
import com.p.launcher.BubbleTextView;
import com.p.launcher.Launcher;
import com.p.launcher.ShortcutAndWidgetContainer;
import com.p.launcher.SuggestAppInfo;
import com.p.launcher.allapps.AllAppsContainerView;
import com.p.launcher.allapps.AlphabeticalAppsList;
import com.p.launcher.setting.LauncherPrefs;
import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;

import app.wallpaper.WallpaperUtils;

/**
 * The horizontal drawer (ui_drawer_style "horizontal"): the apps by label on pages of the
 * drawer grid's size, swiped sideways, the suggested apps first; a text line shows the page.
 */
public class AppsCustomizePagedView extends ViewPager {
    /**
     * Kept in the order returned by AlphabeticalAppsList.orderedVisibleApps. Suggestions are held
     * apart so they can go before these apps.
     */
    private final ArrayList<AppInfo> mApps = new ArrayList<>();
    /**
     * Wrapped as SuggestAppInfo and laid out ahead of every app in mApps.
     */
    private final ArrayList<AppInfo> mSuggestApps = new ArrayList<>();
    /**
     * One container per page, all thrown away and made anew on each rebuild.
     */
    private final ArrayList<ShortcutAndWidgetContainer> mPages = new ArrayList<>();
    private View.OnLongClickListener mIconLongClickListener;
    private TextView mPageIndicator;
    /** Set while the apps are being replaced, so a layout in between draws no half-made pages. */
    private boolean mDataReady;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagesAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePageIndicator();
            }
        });
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Reporting 0 makes the pager drop every page while the lists are being replaced.
            return mDataReady ? mPages.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the view is its own key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = mPages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and re-create every page on each notify. This
            // is needed because a rebuild leaves only new views in mPages, so old pages would
            // otherwise stay on screen.
            return POSITION_NONE;
        }
    }

    public void setOnIconLongClickListener(View.OnLongClickListener listener) {
        mIconLongClickListener = listener;
    }

    /** "page / pages" under the pages; made on first use beside this view. */
    public View getPageIndicator() {
        // Returns null until this view has a ViewGroup parent. The -2 values are wrap_content.
        if (mPageIndicator == null && getParent() instanceof ViewGroup) {
            mPageIndicator = new TextView(getContext());
            ((ViewGroup) getParent()).addView(mPageIndicator, new android.widget.FrameLayout.LayoutParams(
                    -2, -2, android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
            updatePageIndicator();
        }
        return mPageIndicator;
    }

    private void updatePageIndicator() {
        if (mPageIndicator != null) {
            // For example, the second of 3 pages reads "2 / 3"; with no pages the text is blank.
            mPageIndicator.setText(mPages.isEmpty() ? "" : (getCurrentItem() + 1) + " / " + mPages.size());
        }
    }

    public void setDataIsNotReady() {
        mDataReady = false;
        // Notifying right away lets the pager see a count of 0 before any layout runs.
        getAdapter().notifyDataSetChanged();
    }

    public void setApps(List<AppInfo> apps) {
        mApps.clear();
        mApps.addAll(apps);
        filterAppsWithoutInvalidate();
        updatePageCountsAndInvalidateData();
    }

    public void addApps(ArrayList<AppInfo> apps, boolean isHorizontal) {
        for (AppInfo app : apps) {
            // contains relies on AppInfo.equals, so an app already listed by that test is not
            // added twice.
            if (!mApps.contains(app)) {
                mApps.add(app);
            }
        }
        filterAppsWithoutInvalidate();
        if (isHorizontal) {
            updatePageCountsAndInvalidateData();
        }
    }

    public void removeApps(ArrayList<AppInfo> apps, boolean isHorizontal) {
        for (AppInfo app : apps) {
            // Matched by component and user rather than by object, so a different AppInfo for the
            // same app is still removed.
            mApps.removeIf(a -> a.componentName.equals(app.componentName) && a.user.equals(app.user));
        }
        if (isHorizontal) {
            updatePageCountsAndInvalidateData();
        }
    }

    public void updateApps(ArrayList<AppInfo> apps) {
        // Removes and re-adds the given apps so updated entries replace the old ones, with at most
        // one redraw, and only when the drawer is horizontal.
        removeApps(apps, false);
        addApps(apps, AllAppsContainerView.mIsHorizontalDrawer);
    }

    /** Leaves out the hidden apps and orders the rest as the vertical list does, without redrawing the pages. */
    public void filterAppsWithoutInvalidate() {
        // The contents are replaced in place, so mApps remains the same list object.
        List<AppInfo> ordered = AlphabeticalAppsList.orderedVisibleApps(getContext(), mApps);
        mApps.clear();
        mApps.addAll(ordered);
    }

    public void updateSuggestAppInfos(ArrayList<AppInfo> apps, boolean invalidate) {
        mSuggestApps.clear();
        for (AppInfo app : apps) {
            mSuggestApps.add(new SuggestAppInfo(app));
        }
        if (invalidate) {
            updatePageCountsAndInvalidateData();
        }
    }

    private int perPage() {
        // Floored at 1 so the modulo and division below never divide by zero. For example, a 4 by
        // 5 grid gives 20 per page, and a grid set to 0 rows gives 1.
        return Math.max(1, WallpaperUtils.getDrawerGridRow(getContext()) * WallpaperUtils.getDrawerGridColumn(getContext()));
    }

    /** Lays the suggested apps and then the apps out on pages of the drawer grid's size. */
    public void updatePageCountsAndInvalidateData() {
        int columns = Math.max(1, WallpaperUtils.getDrawerGridColumn(getContext()));
        // Suggestions come first. For example, 3 suggestions and 45 apps at 20 per page make 48
        // icons, with new pages at indices 0, 20 and 40: three pages, the last holding 8.
        ArrayList<AppInfo> all = new ArrayList<>(mSuggestApps);
        all.addAll(mApps);
        mPages.clear();
        Launcher launcher = Launcher.getLauncher(getContext());
        // If the long-click listener also handles clicks, it takes taps too; otherwise the
        // Launcher handles them.
        View.OnClickListener click = mIconLongClickListener instanceof View.OnClickListener
                ? (View.OnClickListener) mIconLongClickListener : launcher;
        for (int i = 0; i < all.size(); i++) {
            if (i % perPage() == 0) {
                mPages.add(new ShortcutAndWidgetContainer(getContext(), columns));
            }
            BubbleTextView icon = new BubbleTextView(getContext());
            AppInfo app = all.get(i);
            icon.applyFromShortcutInfo(app.makeShortcut());
            // The drawer's text colour, which the background style's choice stores.
            icon.setTextColor(LauncherPrefs.getIntCustomDefault(getContext(),
                    getContext().getColor(R.color.allapps_icon_text_color), "ui_drawer_color"));
            // The tag is the AppInfo, or the SuggestAppInfo wrapper for a suggestion.
            // updateChildSelected compares it against the selected infos.
            icon.setTag(app);
            icon.setOnClickListener(click);
            icon.setOnLongClickListener(mIconLongClickListener);
            // Each icon goes onto the page most recently added.
            mPages.get(mPages.size() - 1).addView(icon);
        }
        // Set only after every page is filled, so the adapter never hands out a half-built page.
        mDataReady = true;
        getAdapter().notifyDataSetChanged();
        updatePageIndicator();
    }

    /** Turns to the page of the app at appIndex (in the label order; count apps share its letter). */
    public void jumpToPositionForLetterInApps(int appIndex, int count) {
        if (appIndex < 0) {
            return;
        }
        // Shifted by the suggestion count because suggestions come first. For example, appIndex 37
        // with 3 suggestions at 20 per page gives 40 / 20, page 2, shown without animation.
        setCurrentItem((appIndex + mSuggestApps.size()) / perPage(), false);
    }

    public void clearSelected() {
        for (ShortcutAndWidgetContainer page : mPages) {
            for (int i = 0; i < page.getChildCount(); i++) {
                // Clears the mark on every icon of every page, suggestions included.
                page.getChildAt(i).setSelected(false);
            }
        }
    }

    /** Marks the icons of the apps selected in the drawer's select mode. */
    public void updateChildSelected() {
        AllAppsContainerView container = Launcher.getLauncher(getContext()).mAppsView;
        for (ShortcutAndWidgetContainer page : mPages) {
            for (int i = 0; i < page.getChildCount(); i++) {
                View child = page.getChildAt(i);
                // Checked against each icon's tag. Nothing stays selected when the launcher has no
                // drawer view.
                child.setSelected(container != null && container.mApps.getSelectedInfos().contains(child.getTag()));
            }
        }
    }

    public ArrayList<ShortcutAndWidgetContainer> getAllShortcutAndWidgetContainers() {
        // This is the live list, which every rebuild clears and refills.
        return mPages;
    }
}
