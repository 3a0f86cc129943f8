/*
 * Hosts one free-style widget: it inflates a shape view and an edit prompt, builds a style for its
 * widget id, and fills that style from per-widget settings. Construction runs initViews, then
 * loadWidgetId, then applyStyle. Later, the app-list observer and saveApps re-enter loadWidgetId
 * with the stored widgetId. A broadcast receiver is registered only while the view is attached to
 * a window.
 */
package freestyle.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.welrovan.plauncher.R;
import com.midelor.compat.ComponentKey;
import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.midelor.freestyle.util.FreeStyleAppInfo;
import com.midelor.freestyle.util.ShapeView;

import app.freestyle.widget.AdapterConfig;
import app.freestyle.widget.AppLaunchItem;
import app.freestyle.widget.FreeStyleHelper;
import app.freestyle.widget.FreeStyleAdapter;
import app.freestyle.widget.WidgetHost;
import app.selection.MultiClickListener;
import app.wallpaper2.WallpaperEventReceiver;
import appinfo.AppInfoItem;
import viewmodel.AppsViewModel;

import java.util.ArrayList;

public final class FreeStyleWidgetView extends FrameLayout implements WidgetHost {

    public static FreeStyleWidgetView instance;
    public int appsCount;
    public boolean showTitle;
    public int iconSize;
    public ArrayList apps;

    public ShapeView shapeView;
    public TextView titleView;
    public final WallpaperEventReceiver createReceiver;

    /**
     * When true, loadWidgetId keeps the current style instead of rebuilding it from saved config;
     * this class never sets it.
     */
    public boolean configured;
    public int widgetId;
    public AdapterConfig style;

    public final void initViews(int id) {
        LayoutInflater.from(getContext()).inflate(R.layout.freestyle_widget_view, this, true);
        shapeView = findViewById(R.id.shape);
        titleView = findViewById(R.id.click_edit_free_style);
        loadWidgetId(id);
    }

    /**
     * Each key is stored with its list index as its order, so list order becomes saved order; a
     * null list skips saving but still reloads.
     */
    public final void saveApps(ArrayList apps) {
        if (apps != null) {
            ArrayList list = new ArrayList();
            for (int i = 0; i < apps.size(); i++) {
                list.add(new FreeStyleAppInfo(i, (ComponentKey) apps.get(i)));
            }
            FreeStyleHelper.saveAppInfos(getContext(), widgetId, list);
        }
        // If the views were never set up, inflate again rather than just reloading.
        if (shapeView == null) {
            initViews(widgetId);
        } else {
            loadWidgetId(widgetId);
        }
        instance = null;
    }

    public FreeStyleWidgetView(Context context, int id) {
        super(context);
        initViews(id);
        AppsViewModel viewModel = AppInfoItem.appsViewModel;
        // Observation is tied to the context's lifecycle, so a Context that is not a
        // LifecycleOwner gets no app-list updates.
        if (viewModel != null && (context instanceof LifecycleOwner)) {
            viewModel.apps.observe((LifecycleOwner) context, new FreeStyleChangeObserver(this, context));
        }
        this.createReceiver = new WallpaperEventReceiver(this, 4);
    }

    public final void applyStyle(AdapterConfig style) {
        this.style = style;
        // With no style, the edit prompt is shown with a click handler, and the shape view is left
        // untouched.
        if (style == null) {
            titleView.setVisibility(VISIBLE);
            titleView.setOnClickListener(new MultiClickListener(this, 5));
            return;
        }
        style.setEditMode(false);
        shapeView.setStyle(this.style);
        // Settings are read only for a positive widget id; otherwise the style gets no apps, count
        // or title setting.
        if (style != null && shapeView != null && widgetId > 0) {
            // All settings live in one preferences file, keyed by widget id plus a suffix, so
            // widget 7 reads "7free_style_apps_count". The defaults are 10 apps, no titles and
            // icon size 80.
            appsCount = getContext().getSharedPreferences("free_style_share_pre", 4).getInt(widgetId + "free_style_apps_count", 10);
            showTitle = getContext().getSharedPreferences("free_style_share_pre", 4).getBoolean(widgetId + "free_style_enable_app_title", false);
            apps = FreeStyleHelper.loadAppInfos(getContext(), widgetId);
            iconSize = getContext().getSharedPreferences("free_style_share_pre", 4).getInt(widgetId + "free_style_icon_size", 80);
            getContext().getSharedPreferences("free_style_share_pre", 4).getInt(widgetId + "free_style_shape_size", 100);
            // Only styles that are not a FreeStyleAdapter take the item count and an icon scale of
            // iconSize / 100, so 80 becomes 0.8.
            if (!(style instanceof FreeStyleAdapter)) {
                style.setItemCount(appsCount);
                ((AppLaunchItem) style).setIconScale(iconSize / 100.0f);
            }
            style.setApps(apps);
            style.setShowTitle(showTitle);
            ((AppLaunchItem) style).setIconScale(0.8f);
            shapeView.scale = 1.0f;
            shapeView.refresh();
            shapeView.invalidate();
            if (style instanceof AppLaunchItem) {
                ((AppLaunchItem) style).host = this;
            }
        }
        titleView.setVisibility(GONE);
    }

    public final void loadWidgetId(int id) {
        widgetId = id;
        if (!configured) {
            int switchMode = FreeStyleHelper.getSwitchPattern(getContext(), id);
            String json = FreeStyleHelper.getFreeStyleConfig(getContext(), id);
            // An empty config or the literal string "null" falls back to a shape built from the
            // switch pattern; anything else is parsed as one FreeStyleItemBean.
            if (TextUtils.isEmpty(json) || TextUtils.equals(json, "null")) {
                style = FreeStyleHelper.createShape(getContext(), switchMode);
            } else {
                style = new FreeStyleAdapter(getContext(), new Gson().fromJson(json, FreeStyleItemBean.class));
            }
        }
        applyStyle(style);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration errors are swallowed, so a failed register leaves the view without
        // broadcasts rather than crashing.
        try {
            ContextCompat.registerReceiver(getContext(), this.createReceiver, new IntentFilter("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE"), 4);
        } catch (Exception ignored2) {
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // This also swallows the error thrown when the receiver was never registered, for
            // example after a failed register on attach.
            getContext().unregisterReceiver(this.createReceiver);
        } catch (Exception ignored2) {
        }
    }
}
