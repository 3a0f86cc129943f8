package com.midelor.freestyle;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.request.Request;

import app.selection.MultiHandler;
import freestyle.ui.FreeStyleAdapter;
import freestyle.ui.SelectStyleListCallback;

import java.util.ArrayList;

/**
 * The free-style widget's style list: shows the downloadable styles and hands the picked one on,
 * either back to the caller as a result or, for a widget just dropped on the home screen, to the
 * settings screen.
 */
public class FreeStyleSelectStyleActivity extends Activity {
    // The position of the style last handed to the settings screen.
    public static int sSelectedStyle = -1;
    // The widget the list was opened for; the settings screen started from a pick edits it.
    public static int sWidgetId = -1;

    // styleItems and styleList are the same list under the two names their readers use.
    public final ArrayList styleList = new ArrayList();
    public final ArrayList styleItems = styleList;
    public RecyclerView recyclerView;
    public ProgressBar progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is static, so a second open list overwrites the widget id of the first.
        sWidgetId = getIntent().getIntExtra("appWidgetId", -1);
        boolean isDropWidget = getIntent().getBooleanExtra("extra_is_drop_widget", false);
        // 10dp in pixels: at density 3.0 this is 30.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);

        FrameLayout root = new FrameLayout(this);
        recyclerView = new RecyclerView(this);
        // Two columns. The adapter is given the same count, so both must change together.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        FreeStyleAdapter adapter = new FreeStyleAdapter(styleList, padding, 2);
        // Without the extra, the adapter keeps its own default item size.
        adapter.itemSize = getIntent().getIntExtra("extra_desktop_icon_size", adapter.itemSize);
        // A dropped widget has no caller waiting for a result, so its pick opens the settings
        // screen (the adapter's own path when no listener is set).
        if (!isDropWidget) {
            adapter.listener = new MultiHandler(this);
        }
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        progressView = new ProgressBar(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = android.view.Gravity.CENTER;
        root.addView(progressView, lp);
        setContentView(root);
        loadStyles(this, new SelectStyleListCallback(this));
    }

    /**
     * Reads the style list from the widget store: the cached copy first, then the fresh one.
     */
    public static void loadStyles(Activity activity, final freestyle.ui.ListChangeCallback callback) {
        // The cached list and the fresh one both replace the shown items in the same way.
        Request.Companion.newRetrofitReqData(activity, "https://res.widgets.example/freestyle/", "free_style",
                "free-style", new Request.Callback() {
                    // Failures are dropped, and whatever list is already shown stays.
                    @Override
                    public void onFail(Throwable throwable) {
                    }

                    @Override
                    public void onResult(ArrayList list) {
                        callback.onItemsChanged(list);
                    }

                    // A newer list than the cached one replaces it just as onResult does.
                    @Override
                    public void onUpgrade(ArrayList list) {
                        callback.onItemsChanged(list);
                    }
                }, com.midelor.freestyle.bean.FreeStyleItemBean.class);
    }
}
