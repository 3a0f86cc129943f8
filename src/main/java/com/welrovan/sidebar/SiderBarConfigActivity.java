/*
 * Settings screen for the sidebar. onCreate reads the enable preference into enabled and sets up
 * the toolbar. It wires the on/off switch to a SidebarCheckListener. It fills a RecyclerView with
 * five card titles through a SidebarConfigAdapter that starts with the same enabled state. Leaving
 * through back or the toolbar home button broadcasts "action_update_sidebar" within the app's own
 * package. MobclickAgent gets a paired pause and resume call for each lifecycle pause and resume.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.UiUtils;
import app.sidebar.SidebarConfigAdapter;
import corner.settings.TopInsetsListener;

import com.welrovan.plauncher.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SiderBarConfigActivity extends AppCompatActivity {
    /**
     * Set to 0 in the static block and never changed.
     */
    public static final int defaultValue;
    /**
     * A reference to this same instance, used below to reach resources.
     */
    public final SiderBarConfigActivity activity = this;
    public RecyclerView recyclerView;
    /**
     * Titles added in onCreate, in a fixed order, and passed to the adapter.
     */
    public final ArrayList titles = new ArrayList();
    public SidebarConfigAdapter adapter;
    /**
     * The preference value as read in onCreate; it seeds both the switch and the adapter.
     */
    public boolean enabled;
    public SwitchCompat sidebarSwitch;
    public Toolbar toolbar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.siderbar_config);
        UiUtils.setLightStatusBar(this, true);
        String key = "pref_desktop_enable_side_bar";
        // When the key is missing, the default comes from a boolean resource.
        this.enabled = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(key, getResources().getBoolean(R.bool.pref_desktop_enable_side_bar_default));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        // The action bar is set up only when the layout has a toolbar; it shows the home-as-up
        // arrow and hides its own title.
        if (!(toolbar == null)) {
            setSupportActionBar(this.toolbar);
            ActionBar supportActionBar = this.getSupportActionBar();
            if (!(supportActionBar == null)) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setDisplayShowTitleEnabled(false);
            }
        }

        this.recyclerView = (RecyclerView) this.findViewById(R.id.siderbar_recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.sidebarSwitch = findViewById(R.id.sidebar_switch);
        sidebarSwitch.setChecked(this.enabled);
        sidebarSwitch.setOnCheckedChangeListener(new SidebarCheckListener(this));
        View toolbarContainer = findViewById(R.id.toolbar_container);
        // Window insets arrive at the decor view and are handed to a TopInsetsListener for the
        // toolbar container.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new TopInsetsListener(toolbarContainer));
        // The order is favorites, memory, battery, storage, news.
        this.titles.add(this.activity.getResources().getString(R.string.favorites_app_text));
        this.titles.add(this.activity.getResources().getString(R.string.memory_card_text));
        this.titles.add(this.activity.getResources().getString(R.string.battery_card_text));
        this.titles.add(this.activity.getResources().getString(R.string.storage_card_text));
        this.titles.add(this.activity.getResources().getString(R.string.news_card_text));

        adapter = new SidebarConfigAdapter(this.titles, this.recyclerView);
        SidebarConfigAdapter adapter = this.adapter;
        // The adapter gets the enabled state before it is attached to the list.
        adapter.enabled = this.enabled;
        adapter.notifyDataSetChanged();
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public final void onBackPressed() {
        // The broadcast is sent after the default back handling; setPackage limits delivery to
        // receivers in this app.
        super.onBackPressed();
        Intent intent = new Intent();
        intent.setAction("action_update_sidebar");
        intent.setPackage(getPackageName());
        this.sendBroadcast(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button goes through onBackPressed, so it also sends the update
        // broadcast.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.toolbar.setTitle(R.string.siderbar_config_title);
        // The title is set on every resume, in color -1, which is opaque white.
        this.toolbar.setTitleTextColor(-1);
        MobclickAgent.onResume(this);
    }

    static {
        // Nothing else in the shown code assigns this value.
        defaultValue = 0;
    }
}
