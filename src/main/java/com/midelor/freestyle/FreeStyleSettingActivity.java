package com.midelor.freestyle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.midelor.freestyle.util.ShapeView;
import com.welrovan.plauncher.R;
import com.welrovan.sidebar.SidebarClickListener2;

import app.freestyle.widget.AppLaunchItem;
import app.freestyle.widget.FreeStyleHelper;
import app.wrapper.TypedDelegate;
import freestyle.ui.FreeStyleAdapter;
import freestyle.ui.SettingListCallback;

import java.util.ArrayList;

/**
 * Settings of one free-style widget: previews the chosen style (a downloaded one or a built-in
 * shape) with the widget's apps, and saves it for the widget on OK.
 */
public class FreeStyleSettingActivity extends Activity {
    // The style position last opened from the style list.
    public static int sSelectedStyle = -1;

    // The widget id; every saved setting is keyed by it.
    public int styleId;
    public ArrayList appInfos;
    public AppLaunchItem adapter;
    public boolean showTitle = true;
    public ShapeView previewView;
    public final ArrayList styleItems = new ArrayList();
    /**
     * The same list object as styleItems, so filling either one fills the list the style adapter
     * shows.
     */
    public final ArrayList styleList = styleItems;
    public RecyclerView recyclerView;
    // A tapped slot changes the shape's apps, so the preview is laid out again.
    public final Runnable listener = new Runnable() {
        @Override
        public void run() {
            previewView.refresh();
        }
    };

    /**
     * sSelectedStyle is set before the activity starts; the widget id comes from
     * FreeStyleSelectStyleActivity.sWidgetId, not from a parameter.
     */
    public static void start(Context context, int selectedPosition, int itemSize, int position, FreeStyleItemBean bean) {
        sSelectedStyle = position;
        Intent intent = new Intent(context, FreeStyleSettingActivity.class);
        intent.putExtra("appWidgetId", FreeStyleSelectStyleActivity.sWidgetId);
        intent.putExtra("extra_is_create_setting", true);
        intent.putExtra("extra_select_position", selectedPosition);
        intent.putExtra("extra_desktop_icon_size", itemSize);
        intent.putExtra("item_name", bean);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 when the intent carries no widget id; the apps and the saved config are then looked
        // up under -1.
        styleId = getIntent().getIntExtra("appWidgetId", -1);
        appInfos = FreeStyleHelper.loadAppInfos(this, styleId);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        previewView = new ShapeView(this);
        // A square preview half the screen wide; for example, 1080 px wide gives 540 x 540.
        int side = getResources().getDisplayMetrics().widthPixels / 2;
        root.addView(previewView, new LinearLayout.LayoutParams(side, side));

        TypedDelegate styleDelegate = new TypedDelegate(this, 0);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        FreeStyleAdapter styleAdapter = new FreeStyleAdapter(styleItems, 0, 3);
        styleAdapter.listener = styleDelegate;
        recyclerView.setAdapter(styleAdapter);
        // A height of 0 with weight 1 gives the list whatever height the preview and the button
        // leave.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        Button ok = new Button(this);
        ok.setId(R.id.ok);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new SidebarClickListener2(this, 3));
        root.addView(ok);
        setContentView(root);

        // The style handed in from the list wins; otherwise the widget's saved style (or its
        // shape pattern) is shown again.
        FreeStyleItemBean bean = (FreeStyleItemBean) getIntent().getSerializableExtra("item_name");
        if (bean == null) {
            String config = FreeStyleHelper.getFreeStyleConfig(this, styleId);
            if (!TextUtils.isEmpty(config)) {
                bean = new Gson().fromJson(config, FreeStyleItemBean.class);
            }
        }
        // The preview shows the current pick before the style list has loaded.
        styleDelegate.onSelected(FreeStyleHelper.getSwitchPattern(this, styleId), bean);
        FreeStyleSelectStyleActivity.loadStyles(this, new SettingListCallback(this));
    }

    // The widget on the home screen reads what was saved for it again (FreeStyleWidgetView listens).
    @Override
    public void finish() {
        // This runs on every call to finish(), whether or not OK saved anything. setPackage keeps
        // the broadcast inside this app.
        sendBroadcast(new Intent("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")
                .setPackage(getPackageName()).putExtra("appWidgetId", styleId));
        super.finish();
    }
}
