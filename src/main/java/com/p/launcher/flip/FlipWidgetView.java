/*
 * A launcher widget that stacks several app widgets as pages in a vertical RecyclerView that snaps
 * to one page at a time, with a dot per page and a trailing page for adding another widget. The
 * page list for each widget id is stored in private SharedPreferences as text: saveFlipWidget
 * writes it, getFlipWidget parses it, and configFlipWidget rebuilds the page views, dots and
 * adapter from it. A stored component picks a built-in custom widget by class name, while a
 * missing component means a system app widget looked up by id. The widget also observes the
 * workspace's current page so it can fade out its dots, and it sets a static flag while a touch is
 * in progress.
 */
package com.p.launcher.flip;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.plauncher.R;
import com.p.launcher.ItemInfo;
import com.p.launcher.Launcher;
import com.p.launcher.LauncherAppWidgetHost;
import com.p.launcher.LauncherAppWidgetProviderInfo;
import com.p.launcher.Workspace;
import com.p.launcher.compat.AppWidgetManagerCompat;
import com.p.launcher.widget.custom.BasicWidget;
import com.p.launcher.widget.custom.ComposeClockWeatherWidget;
import com.p.launcher.widget.custom.DigitalClockWidget;
import com.p.launcher.widget.custom.FlipWidget;
import com.p.launcher.widget.custom.ParallaxWallpaperDisplayWidget;
import com.p.launcher.widget.custom.ParallaxWeatherWidget;
import com.p.launcher.widget.custom.SamsungClockWidget;
import com.p.launcher.widget.custom.SearchWidget;
import com.p.launcher.widget.custom.WeatherWidget;
import com.p.launcher.widget.custom.freestyle.FreeStyle4x1Widget;
import com.p.launcher.widget.custom.freestyle.FreeStyleWidget;

import java.util.Objects;

import java.util.ArrayList;

public class FlipWidgetView extends BasicWidget implements SharedPreferences.OnSharedPreferenceChangeListener, Observer<Integer> {
    /**
     * Makes each fling or drag settle on exactly one page, and getCurrentWidget uses it to find
     * that page.
     */
    final PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
    /**
     * Static, so one flag is shared by every flip widget instance. It is true from a down event
     * until the matching up or cancel event.
     */
    public static boolean sFlipWidgetTouch;
    final RecyclerView rv;

    final FrameLayout mWidgetContainer;
    FlipWidgetAdapter adapter;
    private final SharedPreferences sp;
    /**
     * Tallest page height, cached across measure passes. A value of zero or less makes onMeasure
     * compute it again.
     */
    private int containerHeight;
    /**
     * Pages in display order. After configFlipWidget the last entry is always the empty "add
     * widget" page.
     */
    final ArrayList<View> views = new ArrayList<>();
    /**
     * Key suffix for this widget's stored page list. Only values above zero load any stored pages.
     */
    private int widgetId = -1;
    final LinearLayout pageIndicator;
    /**
     * Set to 2.8% of the shorter display side, for example 1080 * 0.028 = 30.24, which becomes 30
     * px. It is used as the indicator width and as each dot's size.
     */
    private final int paddingStartEnd;
    /**
     * Fixed at 1 in the constructor, so openFlipWidgetConfig falls back to a 4x1 span unless the
     * tag supplies spans.
     */
    private final int size;
    private final Launcher mLauncher;

    public FlipWidgetView(Context context, int widgetId) {
        super(context, null);
        // The context must be the Launcher activity, or this cast throws.
        mLauncher = (Launcher) context;
        LayoutInflater.from(mLauncher).inflate(R.layout.flip_widget_view, this, true);
        mWidgetContainer = findViewById(R.id.widget_container);
        pageIndicator = findViewById(R.id.flip_widget_indicator);
        rv = findViewById(R.id.flip_rv);
        View blurView = findViewById(R.id.flip_blur);
        adapter = new FlipWidgetAdapter(this);

        final int gridSize = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        paddingStartEnd = (int) (gridSize * .028f);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) blurView.getLayoutParams();

        layoutParams = (ViewGroup.MarginLayoutParams) pageIndicator.getLayoutParams();
        layoutParams.width = paddingStartEnd;

        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rv.setAdapter(adapter);
        rv.addItemDecoration(new FlipWidgetItemDecoration());
        pagerSnapHelper.attachToRecyclerView(rv);
        rv.addOnScrollListener(new FlipWidgetScrollListener(this));
        setId(R.id.flip_widget);
        // widgetId has to be set before configFlipWidget runs; with the initial -1, only the empty
        // page would be built.
        this.widgetId = widgetId;
        size = 1;
        configFlipWidget();
        sp = context.getSharedPreferences("flip_widget_config_pref", Context.MODE_PRIVATE);
        setOnClickListener(new FlipWidgetClickListener(0));
    }

    /**
     * Deletes this widget's stored page list. The entries are parsed first, then the preference
     * key is removed synchronously with commit.
     */
    public static void removeFlipWidget(Context context, int widgetId) {
        ArrayList<ComponentName> names = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();
        getFlipWidget(context, names, ids, widgetId);
        boolean match = names.size() == ids.size();
        if (match) for (int i = 0; i < names.size(); i++) {
            ComponentName name = names.get(i);
            int id = ids.get(i);
        }


        context.getSharedPreferences("flip_widget_config_pref", Context.MODE_PRIVATE).edit().remove("flip_widget_cfg_widget_key_" + widgetId).commit();
    }

    /**
     * Parses the stored page list into the two lists in matching order. Each entry is
     * "id;component" and entries are joined by ";;". For example "12;null;;34;com.x/.Y;;" splits
     * into two entries. The text "null" has no '/', so unflattenFromString gives null for it,
     * which marks a system widget. An empty or missing value yields a single piece of length 1,
     * which is skipped. An entry whose id is not an integer is dropped without adding to either
     * list, so the lists stay the same length.
     */
    public static void getFlipWidget(Context context, ArrayList<ComponentName> names, ArrayList<Integer> ids, int widgetId) {
        String s = context.getSharedPreferences("flip_widget_config_pref", Context.MODE_PRIVATE)
                .getString("flip_widget_cfg_widget_key_" + widgetId, "");
        String[] components = s.split(";;");
        for (String component : components) {
            String[] pair = component.split(";");
            if (pair.length == 2) try {
                Integer id = Integer.valueOf(pair[0]);
                ComponentName name = ComponentName.unflattenFromString(pair[1]);
                ids.add(id);
                names.add(name);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /**
     * Maps a stored component to one of the built-in custom widgets by checking whether its class
     * name contains a known name, then creates a host view for it under the given id. The order of
     * the checks matters: "WeatherWidget" is contained in the two longer weather class names, so
     * those are tested first. A name that matches nothing gets a DigitalClockWidget.
     */
    public static AppWidgetHostView getCustomWidgetView(Launcher launcher, LauncherAppWidgetHost appWidgetHost,
                                                 ComponentName name, int id) {
        AppWidgetProviderInfo info = null;
        String classNameString = name.getClassName();
        if (classNameString.contains(ComposeClockWeatherWidget.class.getSimpleName())) {
            info = new LauncherAppWidgetProviderInfo(launcher, new ComposeClockWeatherWidget());
        } else if (classNameString.contains(SearchWidget.class.getSimpleName())) {
            info = new LauncherAppWidgetProviderInfo(launcher, new SearchWidget());
        } else if (classNameString.contains(ParallaxWallpaperDisplayWidget.class.getSimpleName())) {
            info = new LauncherAppWidgetProviderInfo(launcher, new ParallaxWallpaperDisplayWidget());
        } else if (classNameString.contains(FlipWidget.class.getSimpleName())) {
            info = new LauncherAppWidgetProviderInfo(launcher, new FlipWidget(launcher, 1));
        } else if (classNameString.contains(SamsungClockWidget.class.getSimpleName())) {
            info = new LauncherAppWidgetProviderInfo(launcher, new SamsungClockWidget());
        } else if (classNameString.contains(ParallaxWeatherWidget.class.getName())) {
            info = new LauncherAppWidgetProviderInfo(launcher, new ParallaxWeatherWidget());
        } else if (classNameString.contains(FreeStyle4x1Widget.class.getName())) {
            info = new LauncherAppWidgetProviderInfo(launcher, new FreeStyle4x1Widget(launcher));
        } else if (classNameString.contains(FreeStyleWidget.class.getName())) {
            info = new LauncherAppWidgetProviderInfo(launcher, new FreeStyleWidget(launcher));
        } else if (classNameString.contains(WeatherWidget.class.getSimpleName())) {
            info = new LauncherAppWidgetProviderInfo(launcher, new WeatherWidget());
        } else {
            info = new LauncherAppWidgetProviderInfo(launcher, new DigitalClockWidget());
        }

        AppWidgetHostView hostView = appWidgetHost.createView(launcher, id, info);
        return hostView;
    }

    /**
     * Serialises the pages into the format that getFlipWidget reads and commits it under this
     * widget's key. If the two lists differ in length, nothing is written.
     */
    public static void saveFlipWidget(Context context, ArrayList<ComponentName> names, ArrayList<Integer> appWidgetIds, int id) {
        SharedPreferences sp = context.getSharedPreferences("flip_widget_config_pref", Context.MODE_PRIVATE);
        if (names.size() != appWidgetIds.size()) return;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < appWidgetIds.size(); i++) {
            // A null component is appended as the text "null", which getFlipWidget reads back as a
            // null ComponentName, meaning a system widget.
            String compString = names.get(i) == null ? null : names.get(i).flattenToShortString();
            builder.append(appWidgetIds.get(i)).append(";").append(compString).append(";;");
        }
        String writeValueAsString = new String(builder);
        sp.edit().putString("flip_widget_cfg_widget_key_" + id, writeValueAsString).commit();
    }

    /**
     * Rebuilds the pages from preferences. The dots are cleared and refilled along with the views.
     * A dot is added only when a page view was actually created, so dots and pages stay one to
     * one.
     */
    public final synchronized void configFlipWidget() {
        views.clear();
        ArrayList<ComponentName> names = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();
        pageIndicator.removeAllViews();
        if (widgetId > 0) {
            getFlipWidget(getContext(), names, ids, widgetId);
            LauncherAppWidgetHost appWidgetHost = mLauncher.getAppWidgetHost();
            AppWidgetManagerCompat manager = AppWidgetManagerCompat.getInstance(mLauncher);
            for (int i = 0; i < ids.size(); i++) {
                Integer id = ids.get(i);
                ComponentName compName = names.get(i);
                AppWidgetHostView view = null;
                // A stored component means a built-in custom widget; without one, the id must
                // resolve to installed provider info, or the page is skipped.
                if (compName != null) {
                    view = getCustomWidgetView(mLauncher, appWidgetHost, compName, id);
                } else {
                    LauncherAppWidgetProviderInfo info = manager.getLauncherAppWidgetInfo(id);

                    if (info != null) view = appWidgetHost.createView(mLauncher, id, info);
                }
                Objects.toString(compName);
                Objects.toString(view);
                if (view != null) {
                    views.add(view);
                    final int size = paddingStartEnd;
                    ImageView iv = new ImageView(mLauncher);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                    iv.setImageResource(R.drawable.ic_pageindicator_current);
                    pageIndicator.addView(iv, layoutParams);
                }
            }
        }
        // trailing page for adding a new widget
        View emptyView = LayoutInflater.from(mLauncher).inflate(R.layout.flip_widget_empty, this, false);
        // The empty page is appended last, after any stored widgets, and always gets its own dot.
        emptyView.setOnClickListener(new FlipWidgetEmptyClickListener(this));
        views.add(emptyView);

        final int size = paddingStartEnd;
        ImageView iv = new ImageView(mLauncher);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        iv.setImageResource(R.drawable.ic_pageindicator_current);
        pageIndicator.addView(iv, layoutParams);
        // A new adapter instance is set each time, so the RecyclerView rebinds to the new page
        // list.
        FlipWidgetAdapter localAdapter = new FlipWidgetAdapter(this);
        adapter = localAdapter;
        rv.setAdapter(localAdapter);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if ((mLauncher != null)) {
            Workspace workspace = mLauncher.mWorkspace;
            if (workspace != null) {
                // The observer is tied to the Launcher's lifecycle and is removed again in
                // onDetachedFromWindow, so a detached widget stops receiving page changes.
                workspace.getWorkspaceCurrentPageViewModel().currentPage.observe(mLauncher, this);
            }
        }
    }

    @Override
    public final void onChanged(Integer pageIndex) {
        if ((mLauncher != null)) {
            Workspace workspace = mLauncher.mWorkspace;
            if (workspace != null) {
                Object o = ((ViewGroup) getParent()).getTag();
                if (o instanceof ItemInfo) {
                    ItemInfo item = (ItemInfo) o;
                    int pageIndexFromScreenId = workspace.getPageIndexForScreenId(item.screenId);
                    pageIndicator.setAlpha(1f);
                    if (pageIndexFromScreenId == pageIndex)
                        pageIndicator.animate().alpha(0).setDuration(1200L).setStartDelay(500).start();
                }
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if ((mLauncher != null)) {
            Workspace workspace = mLauncher.mWorkspace;
            if (workspace != null) {
                workspace.getWorkspaceCurrentPageViewModel().currentPage.removeObserver(this);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (containerHeight <= 0) {
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            for (View view : views) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                view.requestLayout();
                view.measure(childWidthMeasureSpec, heightMeasureSpec);
                int measuredHeight = view.getMeasuredHeight();
                containerHeight = Math.max(containerHeight, measuredHeight);
            }
        }
        setMeasuredDimension(width, containerHeight);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWidgetContainer.getLayoutParams();
        layoutParams.height = containerHeight;
        layoutParams.width = width;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The container and the RecyclerView are both measured exactly at the full inner width and
        // the cached height, so every page gets the same box.
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width - getPaddingRight() - getPaddingLeft(), MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
        mWidgetContainer.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        rv.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            sFlipWidgetTouch = true;
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            sFlipWidgetTouch = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the page the snap helper considers centred. This can be null when nothing has been
     * laid out or when there is no RecyclerView.
     */
    public final View getCurrentWidget() {
        RecyclerView localRv = rv;
        View view = localRv;
        if (localRv != null) {
            view = pagerSnapHelper.findSnapView(localRv.getLayoutManager());
        }
        return view;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        boolean widgetIdChanged = TextUtils.equals(key, "flip_widget_cfg_widget_key_" + widgetId);
        if (widgetIdChanged) {
            configFlipWidget();
        }
    }

    public final void openFlipWidgetConfig() {
        Object tag = getTag();
        FlipWidgetConfigBottomSheet frame = null;
        int cellX = 4;
        int cellY = 1;
        // Default spans by size: 1 gives 4x1, 2 gives 4x2, and anything else gives 2x2. An
        // ItemInfo tag replaces them with the real spans.
        if (size == 1) {
            cellX = 4;
            cellY = 1;
        } else if (size == 2) {
            cellX = 4;
            cellY = 2;
        } else {
            cellX = 2;
            cellY = 2;
        }

        if (tag instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) tag;
            cellX = info.spanX;
            cellY = info.spanY;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        frame = new FlipWidgetConfigBottomSheet(mLauncher, widgetId, cellX, cellY, width, height, this);
        frame.show(mLauncher.getSupportFragmentManager(), "FlipWidgetFrame");
        // The observer is added after show, on the sheet's lifecycle, so it can react to the sheet
        // closing.
        frame.getLifecycle().addObserver(new FlipWidgetSheetLifecycleObserver(this, frame));
    }

    @Override
    public final void updateAppWidgetSize(Object newOptions, int minWidth, int minHeight, int maxWidth, int maxHeight) {
        containerHeight = 0;
        if (adapter != null) {

            adapter.notifyDataSetChanged();
        }
    }

}
